/*
 * Keeps what the server returned about this device and the logged-in user as JSON strings in the
 * shared preferences. The net layer writes it after server calls, and the rest of the app reads
 * it. init must run first, because every read and write goes through SharePreferenceUtils and
 * HttpUtils reads the manifest through the context set here. Readers prefer the login over the
 * device user. The configs map is a single copy, overwritten by whichever save ran last.
 */
package com.bravador.world.net;

import android.content.Context;

import com.bravador.world.net.common.dto.UserDto;
import com.bravador.world.net.common.vo.LoginDataVO;
import com.bravador.world.net.common.vo.UserFeatureVO;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.constants.SysConfigEnum;
import com.bravador.world.net.util.GsonUtil;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * What the server told about this device and the logged-in user, kept as JSON in the shared preferences.
 */
public class CacheUtils {
    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_DATA = "device_data";
    private static final String LOGIN_DATA = "login_data";
    private static final String USER_PASSWORD = "user_password";
    private static final String CONFIGS = "configs";

    /**
     * Application context, so the static field keeps no activity alive; HttpUtils uses it to look
     * up the server URL.
     */
    static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        SharePreferenceUtils.init(context);
    }

    /**
     * The logged-in user's data, else the device user's, else an empty one.
     */
    public static LoginDataVO getLoginData() {
        LoginDataVO data = read(LOGIN_DATA, LoginDataVO.class);
        if (data == null) {
            data = read(DEVICE_DATA, LoginDataVO.class);
        }
        return data != null ? data : new LoginDataVO();
    }

    /**
     * The stored login; its user name is null when nobody is logged in.
     */
    public static UserDto getUserPassword() {
        UserDto user = read(USER_PASSWORD, UserDto.class);
        return user != null ? user : new UserDto(null, null);
    }

    public static void exitLogin() {
        // With the login removed, getLoginData and canUse fall back to the device user, whose
        // token HttpUtils then sends.
        save(LOGIN_DATA, null);
        save(USER_PASSWORD, null);
    }

    public static String getConfig(String key, String def) {
        // With no stored configs this gives null, so every key yields def.
        Map<String, String> configs = read(CONFIGS, new TypeToken<Map<String, String>>() {
        }.getType());
        String value = configs == null ? null : configs.get(key);
        return value != null ? value : def;
    }

    public static String getConfig(SysConfigEnum key) {
        return getConfig(key.name().toLowerCase(Locale.ROOT), "");
    }

    public static int getConfigInt(SysConfigEnum key) {
        // A missing key reads as "0"; a value that is not a whole number throws
        // NumberFormatException.
        return Integer.parseInt(getConfig(key.name().toLowerCase(Locale.ROOT), "0"));
    }

    /**
     * Throws NumberFormatException when the server's value is not a number.
     */
    public static boolean isNeedPay() {
        // A missing config counts as "1", so payment is required unless the server sends 0.
        return Integer.parseInt(getConfig("mapvr_need_pay", "1")) != 0;
    }

    /**
     * True until HomeFragment has stored a location fix.
     */
    public static boolean isNeedLocPermission() {
        return !(boolean) SharePreferenceUtils.get(Constant.LOCATION_PERMISSION, false);
    }

    /**
     * Whether the logged-in user or the device user holds the feature and it has not expired (0 = never).
     */
    public static boolean canUse(FeatureEnum feature) {
        long now = System.currentTimeMillis();
        for (String key : new String[]{LOGIN_DATA, DEVICE_DATA}) {
            LoginDataVO data = read(key, LoginDataVO.class);
            if (data == null || data.getFeatures() == null) {
                continue;
            }
            for (UserFeatureVO f : data.getFeatures()) {
                // Example: with now = 1000, expireTime 0 or 1500 grants the feature, but 1000 or
                // 900 does not, because an equal time counts as expired.
                if (feature.name().equals(f.getFeature()) && (f.getExpireTime() == 0 || f.getExpireTime() > now)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String getDeviceId() {
        // The id is made once and reused on later starts, so each newDeviceUser call sends the
        // same id until the preferences are cleared.
        String id = (String) SharePreferenceUtils.get(DEVICE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SharePreferenceUtils.put(DEVICE_ID, id);
        }
        return id;
    }

    static void saveDeviceData(LoginDataVO data) {
        save(DEVICE_DATA, data);
        // Device data also replaces the configs with its own; when it carries none, the stored
        // configs are removed.
        save(CONFIGS, data.getConfigs());
    }

    static void saveLogin(LoginDataVO data, UserDto user) {
        save(LOGIN_DATA, data);
        save(USER_PASSWORD, user);
        save(CONFIGS, data.getConfigs());
    }

    static void saveConfigs(Map<String, String> configs) {
        save(CONFIGS, configs);
    }

    private static <T> T read(String key, Type type) {
        String json = (String) SharePreferenceUtils.get(key, "");
        // An absent key reads as "", which means nothing is stored; saving null removes the key,
        // so cleared values come back here as null.
        return json.isEmpty() ? null : GsonUtil.<T>fromJson(json, type);
    }

    private static void save(String key, Object value) {
        SharePreferenceUtils.put(key, value == null ? null : GsonUtil.toJson(value));
    }
}

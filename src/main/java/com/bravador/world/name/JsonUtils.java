package com.bravador.world.name;

import android.text.TextUtils;

import com.bravador.world.net.util.GsonUtil;
import com.bravador.world.net.util.SharePreferenceUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Lists kept as JSON in the preferences, one key each.
 */
public class JsonUtils {
    public static void saveList(String key, List<?> list) {
        SharePreferenceUtils.put(key, GsonUtil.toJson(list));
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static <T> List<T> getList(String key, Type type) {
        String json = (String) SharePreferenceUtils.get(key, "");
        return TextUtils.isEmpty(json) ? null : GsonUtil.fromJson(json, type);
    }
}

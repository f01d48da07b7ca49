package com.bravador.world.net.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences; set up by CacheUtils.init in MyApplication.onCreate.
 */
public class SharePreferenceUtils {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object def) {
        Object value = prefs.getAll().get(key);
        return value != null ? value : def;
    }

    /**
     * Booleans keep their type; anything else is stored as a string, null removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}

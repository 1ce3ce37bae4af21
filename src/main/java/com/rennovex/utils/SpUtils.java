package com.rennovex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's preferences file "bachuang_sp_data" (the file LaucherActivity reads
 * the consent flag from). Creating an instance once with any Context sets up the static methods.
 */
public class SpUtils {
    private static final String FILE_NAME = "bachuang_sp_data";

    private static SharedPreferences sp;

    public SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Long or Float under its own type; any other object is
     * stored as its toString(). A null value removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public static String getString(String key, String def) {
        return sp.getString(key, def);
    }
}

package com.dorridex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */

public class Prefs {
    private static SharedPreferences preferences = null;
    private static Prefs instance = new Prefs();

    // 防止外界再创建
    private Prefs() {
    }

    /**
     * Must run before any put or get, or preferences is null. Every call rebinds the single shared
     * instance to the named file for all callers.
     */
    public static Prefs init(Context context, String config) {
        preferences = context.getSharedPreferences(config, Context.MODE_PRIVATE);
        return instance;
    }

    public void putString(String var, String value) {
        // apply() writes asynchronously, so the value is readable at once but may not yet be on
        // disk.
        preferences.edit().putString(var, value).apply();
    }

    public void putBoolean(String var, boolean value) {
        preferences.edit().putBoolean(var, value).apply();
    }

    public String getString(String var, String defValue) {
        // If reading throws, the caller gets an empty string, not defValue.
        String result = "";
        try {
            result = preferences.getString(var, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}

/*
 * Wraps one SharedPreferences file in a singleton: init opens the named file in private mode and
 * returns the shared instance, and it must run before any put, since preferences stays null until
 * then.
 */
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
     * Each call replaces the file for every holder of the instance, so the last name passed wins.
     */
    public static Prefs init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // Any exception from the read, such as a null preferences before init or a non-string
        // value under the key, yields "" rather than defValue.
        String result = "";
        try {
            result = preferences.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}

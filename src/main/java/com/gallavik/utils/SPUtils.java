/*
 * Reads and writes typed values in the private preference file xlab_sp, fetched through
 * Xlab.getContext() on every call. While no context is set, each put does nothing and each get
 * returns its default. Writes use apply, so they reach memory at once and disk later.
 */
package com.gallavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallavik.Xlab;

/**
 * 本地存储（系统已缓存 SharedPreferences），Xlab.getContext() 可用前读取返回默认值
 */
public class SPUtils {
    private static final String SP_NAME = "xlab_sp";

    private static SharedPreferences getSp() {
        Context context = Xlab.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit() {
        SharedPreferences s = getSp();
        return s == null ? null : s.edit();
    }

    public static void put(String key, String value) {
        SharedPreferences.Editor e = edit();
        // apply writes asynchronously and reports no failure; a get right after it already sees
        // the new value.
        if (e != null) e.putString(key, value).apply();
    }

    public static void put(String key, int value) {
        SharedPreferences.Editor e = edit();
        if (e != null) e.putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        SharedPreferences.Editor e = edit();
        if (e != null) e.putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        SharedPreferences.Editor e = edit();
        if (e != null) e.putBoolean(key, value).apply();
    }

    /**
     * A missing or wrongly typed key gives an empty string here and 0 from getInt(key).
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        SharedPreferences s = getSp();
        try {
            return s == null ? defValue : s.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences s = getSp();
        try {
            return s == null ? defValue : s.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences s = getSp();
        try {
            return s == null ? defValue : s.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * A stored string "true" is not read as true; the type mismatch returns the default.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences s = getSp();
        try {
            return s == null ? defValue : s.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}

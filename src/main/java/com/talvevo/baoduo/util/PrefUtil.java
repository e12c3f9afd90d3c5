/*
 * Keeps one static handle to the app's private preferences store. init must be called with a
 * context before any read or write, or prefs is still null.
 */
package com.talvevo.baoduo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvevo.baoduo.config.CommonFlag;

/**
 * The app's preferences, in the same "bdd" store the current screens use.
 */
public class PrefUtil {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(CommonFlag.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Another name for getString.
     */
    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    /**
     * Another name for putString.
     */
    public static void put(String key, String value) {
        putString(key, value);
    }

    /**
     * There is no boolean writer here, so the value comes from other code that writes the same
     * store.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}

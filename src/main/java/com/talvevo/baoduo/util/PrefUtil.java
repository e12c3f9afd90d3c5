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
        prefs = context.getSharedPreferences(CommonFlag.TAG, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}

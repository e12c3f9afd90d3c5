package com.talvevo.baoduo.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "baoduo";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void error(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

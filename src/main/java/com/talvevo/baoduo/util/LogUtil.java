/*
 * Writes messages to Android's log under one tag, but only after setDebug(true); until then every
 * call does nothing.
 */
package com.talvevo.baoduo.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "baoduo";
    private static boolean debug = false;
    /** The push receiver's running log, one line per event. */
    public static String logContent = "";

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void error(String msg) {
        if (debug) {
            // String.valueOf logs a null message as the text "null" instead of passing null on.
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}

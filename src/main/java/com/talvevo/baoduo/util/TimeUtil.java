package com.talvevo.baoduo.util;

import android.content.Context;

public class TimeUtil {
    /**
     * The local database's version: the app's version code (at least 1), so an update of the app
     * rebuilds the tables.
     */
    public static int getVersion(Context context) {
        return Math.max(1, VersionUtil.getVersionCode(context));
    }
}

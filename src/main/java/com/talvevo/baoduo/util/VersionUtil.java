/*
 * Reads the app's own package record from the package manager and returns its version code or
 * version name. Both getters share one lookup, and when that lookup fails they fall back to 0 and
 * "" instead of throwing.
 */
package com.talvevo.baoduo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version from its package; 0 and "" if the package can't be read.
 */
public class VersionUtil {
    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo info(Context context) {
        try {
            // Flag 0 asks for the basic package record only, which already holds versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is not expected to be missing, but this null is what turns
            // into the getters' 0 and "".
            return null;
        }
    }
}

/*
 * Stand-in for the Baidu map SDK's initializer (the map renderer is not rebuilt here). It only
 * keeps the context so the map stand-ins can use it.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}

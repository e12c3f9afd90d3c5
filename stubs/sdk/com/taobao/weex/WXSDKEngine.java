/*
 * Weex stand-in (the Weex renderer is not rebuilt here): keeps the start-up configuration and the
 * modules registered by name, so a page rendered by WXSDKInstance can call them.
 */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static Application application;
    private static InitConfig config;

    public static void initialize(Application app, InitConfig initConfig) {
        application = app;
        config = initConfig;
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static InitConfig getConfig() {
        return config;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        if (moduleName == null || moduleClass == null) {
            return false;
        }
        modules.put(moduleName, moduleClass);
        return true;
    }

    static Class<? extends WXModule> getModule(String moduleName) {
        return modules.get(moduleName);
    }
}

/*
 * Weex stand-in: the options every page can read.
 */
package com.taobao.weex;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment {
    private static final Map<String, String> customOptions = new HashMap<>();

    public static void addCustomOptions(String key, String value) {
        customOptions.put(key, value);
    }

    public static Map<String, String> getCustomOptions() {
        return customOptions;
    }
}

/*
 * Holder for a string-to-string map, created empty so that map is never null on a new instance.
 */
package com.talvevo.baoduo.bean;

import java.util.HashMap;
import java.util.Map;

public class WeexLocalConfig {
    public Map<String, String> map = new HashMap<>();
}

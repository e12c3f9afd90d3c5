/*
 * Holds the shared-preferences file name and the key names stored in that file.
 */
package com.talvevo.baoduo.config;

public class CommonFlag {
    public static final String PREFS_NAME = "bdd";
    //获取Token
    public static final String TokenServer = "TokenServer";
    //判断是不是第一次
    public static final String ISFRIST = "ISFRIST";
}

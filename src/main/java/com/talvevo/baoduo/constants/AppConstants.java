/*
 * Holds action names and the OS type as public static strings; none is final, so any code may
 * reassign them.
 */
package com.talvevo.baoduo.constants;

public class AppConstants {
    public static String transferAction = "zhuanfa";
    public static String activityAction = "huodong";
    public static String goOrderListAction = "GoOrderList";
    public static String goHomeAction = "GoHome";
    public static String clearAction = "CLS";
    public static String osType="android";
}

/*
 * Stand-in for Baidu push's PushConstants (the SDK can't be had; a push service, not rebuilt): the
 * login type startWork takes, and the broadcasts by which the push service stand-in reaches the
 * app's PushMessageReceiver (the three actions are the ones the real receiver is declared for).
 */
package com.baidu.android.pushservice;

public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;

    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_RECEIVER_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    static final String METHOD_BIND = "method_bind", METHOD_UNBIND = "method_unbind",
            METHOD_NOTIFICATION_ARRIVED = "method_notification_arrived";
}

/*
 * Stand-in for Baidu push's PushManager (the SDK can't be had; a push service, not rebuilt).
 * startWork binds this device to the push service: the device's channel (app id from the API key,
 * a user id and a channel id, kept for the next start) goes to the app's receiver as onBind, and
 * pushes (PushService) reach the app from then on; stopWork unbinds (onUnbind) and stops them.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

public class PushManager {
    private static final Random random = new Random();

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("channelId")) {
            prefs.edit().putString("userId", String.valueOf(Math.abs(random.nextLong())))
                    .putString("channelId", String.valueOf(Math.abs(random.nextLong()))).apply();
        }
        prefs.edit().putString("appId", String.valueOf(apiKey.hashCode() & 0x7fffffff)).putBoolean("on", true).apply();
        deliver(context, result(PushConstants.METHOD_BIND).putExtra("appid", prefs.getString("appId", ""))
                .putExtra("user_id", prefs.getString("userId", "")).putExtra("channel_id", prefs.getString("channelId", "")));
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean("on", false).apply();
        deliver(context, result(PushConstants.METHOD_UNBIND));
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean("on", false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
    }

    private static Intent result(String method) {
        return new Intent(PushConstants.ACTION_RECEIVE).putExtra("method", method).putExtra("error_msg", 0)
                .putExtra("request_id", UUID.randomUUID().toString());
    }

    /** Sends the broadcast to this app's receiver, as the push service does. */
    static void deliver(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}

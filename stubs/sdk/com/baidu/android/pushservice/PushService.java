/*
 * Stand-in for the Baidu push service on this device (the SDK can't be had; a push service, not
 * rebuilt): what Baidu's cloud sends to the device's channel arrives here, while push is on
 * (PushManager.startWork). A pass-through message goes to the app's receiver as onMessage; a
 * notification is shown in the status bar, its arrival goes to onNotificationArrived and a tap on
 * it to onNotificationClicked.
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PushService {
    private static int nextId = 1;

    public static void deliverMessage(Context context, String message, String customContent) {
        if (PushManager.isPushEnabled(context)) {
            PushManager.deliver(context, new Intent(PushConstants.ACTION_MESSAGE).putExtra("message_string", message)
                    .putExtra("custom_content", customContent));
        }
    }

    public static void deliverNotification(Context context, String title, String description, String customContent) {
        if (!PushManager.isPushEnabled(context)) {
            return;
        }
        int id = nextId++;
        Intent click = new Intent(PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK).setPackage(context.getPackageName());
        click.putExtra("title", title).putExtra("description", description).putExtra("custom_content", customContent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("push", "推送", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new Notification.Builder(context, "push").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(description).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_IMMUTABLE)).build());
        PushManager.deliver(context, new Intent(PushConstants.ACTION_RECEIVE)
                .putExtra("method", PushConstants.METHOD_NOTIFICATION_ARRIVED).putExtras(click));
    }
}

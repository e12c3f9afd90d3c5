/*
 * Stand-in for Baidu push's PushMessageReceiver (the SDK can't be had; a push service, not
 * rebuilt): the app's receiver extends it and is declared in the manifest for the push actions;
 * this turns the push service stand-in's broadcasts (PushManager, PushService) into the callbacks.
 * The tag callbacks are never called: nothing sets tags.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Turns each broadcast into one callback, checked in order: the message action, then the
 * notification-click action, then the "method" extra for bind, unbind or notification arrival. A
 * missing method matches nothing, so that broadcast is dropped. onReceive never calls the tag
 * callbacks.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String custom = intent.getStringExtra("custom_content");
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String method = String.valueOf(intent.getStringExtra("method"));
        int errorCode = intent.getIntExtra("error_msg", 0);
        String requestId = intent.getStringExtra("request_id");
        if (PushConstants.ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message_string"), custom);
        } else if (PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK.equals(intent.getAction())) {
            onNotificationClicked(context, title, description, custom);
        } else if (method.equals(PushConstants.METHOD_BIND)) {
            onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
                    intent.getStringExtra("channel_id"), requestId);
        } else if (method.equals(PushConstants.METHOD_UNBIND)) {
            onUnbind(context, errorCode, requestId);
        } else if (method.equals(PushConstants.METHOD_NOTIFICATION_ARRIVED)) {
            onNotificationArrived(context, title, description, custom);
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);
}

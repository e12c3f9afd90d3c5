/*
 * Reloads MainActivity's unread count whenever a broadcast it is registered for arrives. The
 * intent's action and extras are not read.
 */
package com.talvevo.baoduo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.loadUnreadCount();
    }
}

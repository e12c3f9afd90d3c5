/*
 * Ends the car list's pull-to-refresh state when message 1 arrives; any other message code is
 * ignored.
 */
package com.talvevo.baoduo.activity;

import android.os.Handler;
import android.os.Message;

class CarManagerHandler extends Handler {
    final CarManagerActivity activity;

    CarManagerHandler(CarManagerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.carListView.onRefreshComplete();
        }
    }
}

/*
 * Applies an authorization result when message 1 arrives: it shows the nickname, stores
 * headImageUrl under "headImgUrl" and then broadcasts "headImageChange". Saving before
 * broadcasting means receivers that read the preference get the new value. Other message codes are
 * ignored.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvevo.baoduo.util.PrefsUtil;

class IntegalHandler extends Handler {
    final IntegalActivity activity;

    IntegalHandler(IntegalActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.authorizationText.setText(activity.nickname);
                PrefsUtil.putString("headImgUrl",
                        activity.headImageUrl);
                Intent headImageChangeIntent = new Intent(
                        "headImageChange");
                activity.sendBroadcast(headImageChangeIntent);
                break;
        }
    }
}

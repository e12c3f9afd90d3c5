/*
 * ForgetPwdActivity's code button countdown: each message shows the seconds left and sends the next
 * one a second later; at 0 the button is enabled again and the count starts over at 60.
 */
package com.talvevo.baoduo.ui.me;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    private final ForgetPwdActivity activity;

    CountdownHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.countdownSeconds > 0) {
            activity.codeButton.setText(activity.countdownSeconds-- + "秒后重试");
            sendEmptyMessageDelayed(0, 1000);
        } else {
            activity.countdownSeconds = 60;
            activity.codeButton.setText("获取验证码");
            activity.codeButton.setEnabled(true);
            activity.codeButton.setSelected(false);
        }
    }
}

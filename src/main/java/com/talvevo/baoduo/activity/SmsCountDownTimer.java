/*
 * Drives the send-code TextView of RegiserActivity during a countdown: each tick locks it and
 * shows the seconds left, and finishing unlocks it with a retry label.
 */
package com.talvevo.baoduo.activity;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {
    final RegiserActivity activity;

    SmsCountDownTimer(RegiserActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.verifyCodeView.setClickable(false);
        activity.verifyCodeView.setSelected(true);
        // Integer division truncates, so 59500 ms remaining shows as "(59s)".
        activity.verifyCodeView.setText("(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        activity.verifyCodeView.setText("重新获取");
        activity.verifyCodeView.setClickable(true);
        activity.verifyCodeView.setSelected(false);
    }
}

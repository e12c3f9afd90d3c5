/*
 * Drives the captcha view during a countdown. Each tick disables and selects it and shows the
 * whole seconds left, e.g. 59,400 ms shows "(59s)" through integer division. On finish it becomes
 * clickable and unselected again, reading "重新获取".
 */
package com.talvevo.baoduo.activity;

import android.os.CountDownTimer;

class IntegalCountDownTimer extends CountDownTimer {
    final IntegalActivity activity;

    IntegalCountDownTimer(IntegalActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        activity.captchaText.setText("重新获取");
        activity.captchaText.setClickable(true);
        activity.captchaText.setSelected(false);
    }

    public void onTick(long millisUntilFinished) {
        activity.captchaText.setClickable(false);
        activity.captchaText.setSelected(true);
        activity.captchaText
                .setText("(" + millisUntilFinished / 1000 + "s)");
    }
}

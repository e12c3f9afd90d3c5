/*
 * On click, opens the login screen and applies the exit animation. The first-start activity itself
 * is not finished here.
 */
package com.talvevo.baoduo.activity;

import android.view.View;

import com.talvevo.baoduo.util.ActivityUtil;

class FirstStartClickListener implements View.OnClickListener {
    final FirstStartActivity activity;

    FirstStartClickListener(FirstStartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openActivity(LoginActivity.class);
        ActivityUtil.exitAnimation(activity);
    }
}

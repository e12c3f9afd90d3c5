/*
 * Left title-button handler for PushMessageActivity that closes the screen by handing the activity
 * to ActivityUtil.finishActivity.
 */
package com.talvevo.baoduo.ui.message;

import android.view.View;

import com.talvevo.baoduo.util.ActivityUtil;

class PushMessageBackListener implements View.OnClickListener {
    private final PushMessageActivity activity;

    PushMessageBackListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivity(activity);
    }
}

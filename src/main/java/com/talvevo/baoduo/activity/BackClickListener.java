/*
 * MessageDetailActivity's title back button: steps the message page back while it has history,
 * else closes the screen with the exit animation.
 */
package com.talvevo.baoduo.activity;

import android.view.View;

import com.talvevo.baoduo.util.ActivityUtil;

class BackClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    BackClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            ActivityUtil.exitAnimation(activity);
            activity.finish();
        }
    }
}

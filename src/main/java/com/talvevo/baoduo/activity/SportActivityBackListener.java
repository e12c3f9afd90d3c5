/*
 * Handles the sport page's title-bar back button. It steps back through the WebView's history, and
 * only when none is left plays the exit animation and finishes the activity.
 */
package com.talvevo.baoduo.activity;

import android.view.View;

import com.talvevo.baoduo.util.ActivityUtil;

class SportActivityBackListener implements View.OnClickListener {
    final SportActivity activity;

    SportActivityBackListener(SportActivity activity) {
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

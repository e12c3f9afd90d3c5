/*
 * Steps the web activity's WebView back one page when history exists. Otherwise it plays the exit
 * animation and finishes the activity.
 */
package com.talvevo.baoduo.activity;

import android.view.View;

import com.talvevo.baoduo.util.ActivityUtil;

class BaseWebNavListener implements View.OnClickListener {
    final BaseWebActivity activity;

    BaseWebNavListener(BaseWebActivity activity) {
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

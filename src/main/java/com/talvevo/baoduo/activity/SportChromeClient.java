/*
 * Copies each page title reported by the WebView into the sport activity's title widget,
 * substituting the generic label "网页" when the title is empty.
 */
package com.talvevo.baoduo.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talvevo.baoduo.util.StringUtil;

class SportChromeClient extends WebChromeClient {
    final SportActivity activity;

    SportChromeClient(SportActivity activity) {
        this.activity = activity;
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (StringUtil.isEmpty(title)) {
            title = "网页";
        }

        activity.titleWidget.setText(title);
    }
}

/*
 * Shows the message page's title in MessageDetailActivity's title bar ("网页" when it has none).
 */
package com.talvevo.baoduo.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talvevo.baoduo.util.StringUtil;

class ChromeClient extends WebChromeClient {
    final MessageDetailActivity activity;

    ChromeClient(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleWidget.setText(StringUtil.isEmpty(title) ? "网页" : title);
    }
}

/*
 * Keeps MessageFragment's title in step with the web page. The title shows the page title, or "网页"
 * when that is empty.
 */
package com.talvevo.baoduo.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.util.StringUtil;

class MessageChromeClient extends WebChromeClient {

    final MessageFragment messageFragment;

    MessageChromeClient(MessageFragment messageFragment){
        this.messageFragment = messageFragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (StringUtil.isEmpty(title)) {
            title = "网页";
        }
        this.messageFragment.titleBar.setText(title);
        // The back drawable is set here once history exists, and MessageBackListener clears it
        // when no history is left.
        if (this.messageFragment.webView.canGoBack()) {
            this.messageFragment.titleBar.setLeftBackgroundResource(R.drawable.back);
        }
    }
}

/*
 * Handles MessageFragment's title back control: it steps the web view back while it has history,
 * and otherwise clears the title's left background.
 */
package com.talvevo.baoduo.fragment;

import android.view.View;

class MessageBackListener implements View.OnClickListener {
    final MessageFragment messageFragment;

    MessageBackListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.messageFragment.webView.canGoBack()) {
            this.messageFragment.webView.goBack();
        } else {
            this.messageFragment.titleBar.setLeftBackgroundResource(0);
        }
    }
}

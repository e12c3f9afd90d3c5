/*
 * On any broadcast, reloads MessageFragment's baseUrl in its web view.
 */
package com.talvevo.baoduo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvevo.baoduo.util.StringUtil;

class MessageReceiver extends BroadcastReceiver {

    final MessageFragment messageFragment;

    MessageReceiver(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored. Nothing is loaded while baseUrl is empty.
        if (!StringUtil.isEmpty(this.messageFragment.baseUrl)) {
            this.messageFragment.webView.loadUrl(this.messageFragment.baseUrl);
        }
    }
}

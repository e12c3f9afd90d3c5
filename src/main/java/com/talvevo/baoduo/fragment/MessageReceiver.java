/*
 * On any broadcast, reloads MessageFragment's userUrl in its web view.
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
        // The intent's contents are ignored. Nothing is loaded while userUrl is empty.
        if (!StringUtil.isEmpty(this.messageFragment.userUrl)) {
            this.messageFragment.webView.loadUrl(this.messageFragment.userUrl);
        }
    }
}

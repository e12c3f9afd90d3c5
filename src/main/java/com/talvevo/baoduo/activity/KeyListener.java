/*
 * The back key on MessageDetailActivity's web view: steps the page back while it has history;
 * otherwise the key goes on to the screen.
 */
package com.talvevo.baoduo.activity;

import android.view.KeyEvent;
import android.view.View;

class KeyListener implements View.OnKeyListener {
    final MessageDetailActivity activity;

    KeyListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}

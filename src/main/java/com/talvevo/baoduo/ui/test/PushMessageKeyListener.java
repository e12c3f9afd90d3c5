/*
 * Back-key handler for PushMessageWebActivity's WebView that moves back through its page history
 * while there is a page to go back to.
 */
package com.talvevo.baoduo.ui.test;

import android.view.KeyEvent;
import android.view.View;

class PushMessageKeyListener implements View.OnKeyListener {
    private final PushMessageWebActivity activity;

    PushMessageKeyListener(PushMessageWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the key-down of Back is consumed, and only when the WebView can go back; key-up,
        // other keys and Back on the first page return false and keep their usual handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && activity.webView.canGoBack()) {
            handled = true;
            activity.webView.goBack();
        }
        return handled;
    }
}

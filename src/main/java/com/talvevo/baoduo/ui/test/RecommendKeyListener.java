/*
 * Back-key handler for RecommendWebActivity's WebView that steps back through its page history
 * whenever an earlier page exists.
 */
package com.talvevo.baoduo.ui.test;

import android.view.KeyEvent;
import android.view.View;

class RecommendKeyListener implements View.OnKeyListener {
    private final RecommendWebActivity activity;

    RecommendKeyListener(RecommendWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // On key-down of Back with history, the WebView goes back and true consumes the event;
        // every other case returns false so normal handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && activity.webView.canGoBack()) {
            handled = true;
            activity.webView.goBack();
        }
        return handled;
    }
}

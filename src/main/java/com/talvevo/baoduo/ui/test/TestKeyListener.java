/*
 * Back-key handler for TestWebActivity's WebView that moves to the previous page while the WebView
 * still has history.
 */
package com.talvevo.baoduo.ui.test;

import android.view.KeyEvent;
import android.view.View;

class TestKeyListener implements View.OnKeyListener {
    private final TestWebActivity activity;

    TestKeyListener(TestWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // True is returned only for the Back key-down when canGoBack holds; otherwise false lets
        // the key keep its usual handling, such as leaving the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && activity.webView.canGoBack()) {
            handled = true;
            activity.webView.goBack();
        }
        return handled;
    }
}

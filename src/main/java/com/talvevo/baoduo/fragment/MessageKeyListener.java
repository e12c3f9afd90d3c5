/*
 * Takes the back key for the web view: a back key-down steps back one page while history exists.
 */
package com.talvevo.baoduo.fragment;

import android.view.KeyEvent;
import android.view.View;

class MessageKeyListener implements View.OnKeyListener {

    final MessageFragment messageFragment;

    MessageKeyListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down counts, so each press steps back once. Key-ups, other keys and back
        // with no history return false and fall through to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.messageFragment.webView.canGoBack()) {
                this.messageFragment.webView.goBack();
                return true;
            }
        }
        return false;
    }
}

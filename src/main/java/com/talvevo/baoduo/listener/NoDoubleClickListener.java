package com.talvevo.baoduo.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within a second of the last one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_DELAY = 1000;
    private long lastClickTime = -MIN_DELAY;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}

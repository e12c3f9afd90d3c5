/*
 * Reloads AuthActivity's verification status when a verification screen broadcasts "refresh_auth"
 * after a submit.
 */
package com.talvevo.baoduo.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AuthRefreshReceiver extends BroadcastReceiver {
    private final AuthActivity activity;

    AuthRefreshReceiver(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadAuthInfo();
    }
}

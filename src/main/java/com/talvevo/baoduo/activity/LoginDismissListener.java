/*
 * Dismisses the login dialog on click. loginDialog must already be set when this listener fires.
 */
package com.talvevo.baoduo.activity;

import android.view.View;

class LoginDismissListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.loginDialog.dismiss();
    }
}

/*
 * The title bar's save button of ResetPwdActivity: sends the password change like the save button.
 */
package com.talvevo.baoduo.ui.me;

import android.view.View;

class ResetSaveClickListener implements View.OnClickListener {
    private final ResetPwdActivity activity;

    ResetSaveClickListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitNewPassword();
    }
}

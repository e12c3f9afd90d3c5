/*
 * A tap beside the photo dialog's buttons (the verification screens' photo dialog) closes it.
 */
package com.talvevo.baoduo.ui.me;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

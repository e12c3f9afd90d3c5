/*
 * Finishes the owning web activity at once on click, without stepping back through web history or
 * playing an exit animation.
 */
package com.talvevo.baoduo.activity;

import android.view.View;

class BaseWebBackListener implements View.OnClickListener {
    final BaseWebActivity activity;

    BaseWebBackListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * The title's back button closes CarServiceActivity.
 */
package com.talvevo.baoduo.activity;

import android.view.View;

/**
 * A click on any view this listener is set on finishes the activity it was given, with no other
 * step.
 */
class CarServiceLeftClickListener implements View.OnClickListener {
    final CarServiceActivity activity;

    CarServiceLeftClickListener(CarServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

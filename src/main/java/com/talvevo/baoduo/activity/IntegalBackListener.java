/*
 * Plays the exit animation and then finishes the activity on click, with no condition checked.
 */
package com.talvevo.baoduo.activity;

import android.view.View;

import com.talvevo.baoduo.util.ActivityUtil;

class IntegalBackListener implements View.OnClickListener {
    final IntegalActivity activity;

    IntegalBackListener(IntegalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ActivityUtil.exitAnimation(activity);
        activity.finish();
    }
}

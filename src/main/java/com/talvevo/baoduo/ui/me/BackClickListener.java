/*
 * The title bar's back button of the account screens: closes the screen it was made for.
 */
package com.talvevo.baoduo.ui.me;

import android.app.Activity;
import android.view.View;

import com.talvevo.baoduo.util.ActivityUtil;

public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finishActivity(activity);
    }
}

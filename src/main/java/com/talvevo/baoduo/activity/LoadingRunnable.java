/*
 * Routes away from the loading screen. It opens MainActivity when the application instance has a
 * saved user with a non-empty user id, and LoginActivity otherwise. It then posts
 * LoadingFinishRunnable on delayHandler to run one second later and close the loading activity.
 */
package com.talvevo.baoduo.activity;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.util.StringUtil;

class LoadingRunnable implements Runnable {
    final LoadingActivity activity;

    LoadingRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    public void run() {

        if (MainApplication.getInstance() != null
                && MainApplication.loadUser() != null
                && !StringUtil.isEmpty(MainApplication
                .loadUser()
                .getUserID())) {
            activity.openActivity(MainActivity.class);
        } else {
            activity.openActivity(LoginActivity.class);

        }

        activity.delayHandler.postDelayed(
                new LoadingFinishRunnable(this), 1000L);
    }
}

package com.talvevo.baoduo.util;

import android.app.Activity;

import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.utils.ActivityManagerUtils;

/**
 * The older screens' name for ActivityUtil, with the names they call the same helpers by.
 */
public class AppUtil extends ActivityUtil {
    public static void showLoading() {
        showLoadingDialog();
    }

    public static void hideLoading() {
        dismissLoadingDialog();
    }

    public static void dismissLoading() {
        dismissLoadingDialog();
    }

    /** Before a web page closes: its loading dialog goes, and the closing transition runs. */
    public static void beforeFinish(Activity activity) {
        dismissLoadingDialog();
        exitAnimation(activity);
    }

    public static void overrideTransition(Activity activity) {
        exitAnimation(activity);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean canSendRequest() {
        return isNetworkAvailable();
    }

    public static void hideSoftInput(Activity activity) {
        BaseActivity.hideSystemKeyBoard(activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void finishAllActivities() {
        ActivityManagerUtils.getInstance().finishAllActivity();
    }
}

package com.talvevo.baoduo.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.utils.ActivityManagerUtils;

import java.util.List;

/**
 * Helpers on the open screens: the current one (the last one opened and not yet closed, as the
 * base activities record them), its loading dialog, the network state, and closing a screen.
 */
public class ActivityUtil {
    private static ProgressDialog loadingDialog;

    public static Activity getCurrentActivity() {
        List<Activity> activities = ActivityManagerUtils.getInstance().getActivityList();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** A plain loading dialog on the current screen; one at a time. */
    public static void showLoadingDialog() {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()
                || (loadingDialog != null && loadingDialog.isShowing() && loadingDialog.getOwnerActivity() == activity)) {
            return;
        }
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setOwnerActivity(activity);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !loadingDialog.getOwnerActivity().isDestroyed()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MainApplication.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The closing screen's transition. */
    public static void exitAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void finishActivity(Activity activity) {
        ActivityManagerUtils.getInstance().finishActivity(activity);
    }
}

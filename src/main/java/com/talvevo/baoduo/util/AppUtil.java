package com.talvevo.baoduo.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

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

    /**
     * Fills the screen's view fields that are still empty: each gets the first view of the content
     * (top down) whose class is the field's type.
     */
    public static void initActivity(Activity activity) {
        for (Field field : activity.getClass().getDeclaredFields()) {
            ArrayDeque<View> views = new ArrayDeque<>();
            views.add(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            try {
                field.setAccessible(true);
                while (View.class.isAssignableFrom(field.getType()) && field.get(activity) == null && !views.isEmpty()) {
                    View view = views.poll();
                    if (view.getClass() == field.getType()) {
                        field.set(activity, view);
                    }
                    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                        views.add(((ViewGroup) view).getChildAt(i));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void finishAllActivities() {
        ActivityManagerUtils.getInstance().finishAllActivity();
    }
}

/*
 * Registers each activity with ActivityManagerUtils in onCreate, removes it in onDestroy, and sets
 * context to the activity itself. setStatusBarWordColor toggles the light-status-bar flag on
 * Android 6.0 and later and does nothing on older versions. Subclasses override permissionSuccess.
 * requestPermission calls it at once when nothing is missing; otherwise onRequestPermissionsResult
 * calls it after the system dialog, when every result is granted.
 */
package com.talvevo.baoduo.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.talvevo.baoduo.utils.ActivityManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the current screens: keeps the context, tracks the open activities so they can be
 * finished together, sets the status bar's word colour and asks for runtime permissions.
 */
public class BaseActivity extends FragmentActivity {
    public Context context;

    /**
     * wBlack asks for dark status bar text, wWhite for light text.
     */
    public enum statusWordColor {wBlack, wWhite}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityManagerUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManagerUtils.getInstance().removeActivityByList(this);
        super.onDestroy();
    }

    public void setStatusBarWordColor(statusWordColor color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // The other visibility flags are read first and kept, so only the light-status-bar bit
            // changes.
            int flags = decor.getSystemUiVisibility();
            if (color == statusWordColor.wBlack) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Calls permissionSuccess at once when every permission is already held, otherwise asks for
     * the missing ones.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // For example, with camera and location asked for and only location held, only camera
            // is requested, under the same requestCode.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied result returns here with no callback at all; permissionSuccess runs only
        // when every result is granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    /**
     * Empty by default; subclasses override it and branch on requestCode.
     */
    public void permissionSuccess(int requestCode) {
    }
}

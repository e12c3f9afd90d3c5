package com.talvevo.baoduo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvevo.baoduo.request.RequestCallback;
import com.talvevo.baoduo.view.TitleWidget;

/**
 * Base of the older screens: the current screens' base (open screens are tracked, permissions),
 * plus the title bar field, opening a screen with extras, and the request callback every screen
 * gets its replies on (onSuccess with the request id, onFailure).
 */
public abstract class BaseActivity extends com.talvevo.baoduo.base.BaseActivity implements RequestCallback {
    protected TitleWidget titleWidget;

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /** The bundle's values become the intent's extras. */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public static void hideSystemKeyBoard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

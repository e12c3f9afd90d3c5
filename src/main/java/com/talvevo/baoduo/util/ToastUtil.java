package com.talvevo.baoduo.util;

import android.widget.Toast;

import com.talvevo.baoduo.MainApplication;

/**
 * The older screens' toast: no context is passed, so it uses the application's.
 */
public class ToastUtil {
    public static void show(CharSequence text) {
        Toast.makeText(MainApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows a short-duration toast of the given text in the given context.
 */
package com.talvevo.baoduo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 
 * @Description 提示
 */
@SuppressLint("ShowToast")
public class ToastUtil {
	public static void showToast(Context context, String text) {
        Toast.makeText(context,text, Toast.LENGTH_SHORT).show();
	}
}

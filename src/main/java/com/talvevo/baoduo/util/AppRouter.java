/*
 * Opens the older screens' pages from places that are no screen (a list inside a fragment): a
 * message's own page, at the address the message list gives it, in the push-message web page.
 */
package com.talvevo.baoduo.util;

import android.content.Context;
import android.content.Intent;

import com.talvevo.baoduo.ui.test.PushMessageWebActivity;

public class AppRouter {
    private final Context context;

    private AppRouter(Context context) {
        this.context = context;
    }

    public static AppRouter getIntance(Context context) {
        return new AppRouter(context);
    }

    public void showMessageDetailPre(String url) {
        context.startActivity(new Intent(context, PushMessageWebActivity.class).putExtra("url", url));
    }
}

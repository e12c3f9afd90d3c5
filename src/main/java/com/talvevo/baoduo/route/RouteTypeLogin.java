/*
 * Login handler built on BaseRouteType. super.route must run first because filter reads the stored
 * moduleType, refType and context. The hook passed to filter starts LoginActivity as a new task,
 * using the context captured from this call.
 */
package com.talvevo.baoduo.route;

import android.content.Context;
import android.content.Intent;

import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.listener.NativeLinstener;

/**
 * Opens login only for non-Weex, non-H5 modules.
 */
public class RouteTypeLogin extends BaseRouteType {
    @Override
    public void route(AppModule appModule, final Context context) {
        super.route(appModule, context);
        filter(appModule, new NativeLinstener() {
            @Override
            public void routeNative() {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}

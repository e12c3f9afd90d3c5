/*
 * Handler contract that RouteManager.jump calls with the module and a context.
 */
package com.talvevo.baoduo.route;

import android.content.Context;

import com.talvevo.baoduo.bean.AppModule;

public interface RouteTypeInterface {

    void route(AppModule appModule, Context context);
}

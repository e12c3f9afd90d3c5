/*
 * Ignores the module's fields and the context, and posts an AppEvent with jumpHome set on the
 * default EventBus for subscribers to act on.
 */
package com.talvevo.baoduo.route;

import android.content.Context;

import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.config.AppEvent;

import de.greenrobot.event.EventBus;

/**
 * 处理首页跳转类型
 */

public class RouteTypeHome implements RouteTypeInterface {

    @Override
    public void route(AppModule appModule, Context context) {
        AppEvent appEvent = new AppEvent();
        appEvent.jumpHome = true;
        EventBus.getDefault().post(appEvent);
    }
}

/*
 * Routes finance modules. When refType and refId are both empty, it posts an AppEvent with
 * jumpFinance set on the default EventBus. Otherwise BaseRouteType.filter opens Weex and H5
 * targets; no native hook is passed, so any other target does nothing.
 */
package com.talvevo.baoduo.route;

import android.content.Context;

import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.config.AppEvent;
import com.talvevo.baoduo.utils.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 处理我的财务跳转类型
 */

public class RouteTypeFinance extends BaseRouteType {
    @Override
    public void route(AppModule appModule, Context context) {
        super.route(appModule, context);
        //如果跳转类型与跳转ID均为空，直接切换到我的财务页
        if (StringUtil.removeNull(appModule.refType).equals("") && StringUtil.removeNull(appModule.refId).equals("")) {
            changeFinance();
        } else {
            filter(appModule, null);
        }

    }

    /**
     * 切换到我的财务页
     */
    private void changeFinance() {
        AppEvent appEvent = new AppEvent();
        appEvent.jumpFinance = true;
        EventBus.getDefault().post(appEvent);
    }
}

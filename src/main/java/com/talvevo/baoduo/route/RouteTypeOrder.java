/*
 * Routes order modules in three ways. When refType and refId are both empty, it posts an AppEvent
 * with jumpOrder set. Weex or H5 modules are opened by filter. Any other module reaches the native
 * hook, which decides by refType.
 */
package com.talvevo.baoduo.route;

import android.content.Context;
import android.content.Intent;

import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.config.AppEvent;
import com.talvevo.baoduo.listener.NativeLinstener;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.weex.WeexActivity;

import de.greenrobot.event.EventBus;

/**
 * 处理我的订单跳转类型
 */

public class RouteTypeOrder extends BaseRouteType {

    @Override
    public void route(final AppModule appModule, final Context context) {
        super.route(appModule, context);

        //如果跳转类型与跳转ID均为空，直接切换到我的订单页
        if (StringUtil.removeNull(appModule.refType).equals("") && StringUtil.removeNull(appModule.refId).equals("")) {
            changeOrder();
        } else {
            // The hook reads the refType field stored by super.route, so it sees this call's
            // value. Example: refType Detail opens WeexActivity with h5Url and fallbackUrl, List
            // posts the order event, and any other value such as Edit does nothing.
            filter(appModule, new NativeLinstener() {
                @Override
                public void routeNative() {
                    //List缺省页
                    if (refType.equals("List")) {
                        changeOrder();
                    } else if (refType.equals("Detail") || refType.equals("Search")) {
                        Intent intent = new Intent(mContext, WeexActivity.class);
                        intent.putExtra("weexUrl", StringUtil.removeNull(appModule.h5Url));
                        intent.putExtra("h5Url", StringUtil.removeNull(appModule.fallbackUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * 切换到我的订单页
     */
    private void changeOrder() {
        AppEvent appEvent = new AppEvent();
        appEvent.jumpOrder = true;
        EventBus.getDefault().post(appEvent);
    }
}

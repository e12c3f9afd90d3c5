/*
 * Routes profile modules the same way the order handler does. When refType and refId are both
 * empty, it posts an AppEvent with jumpPc set. Weex and H5 modules go through filter, and the
 * native hook switches on the stored refType.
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
 * 处理个人中心跳转类型
 */

public class RouteTypeProfile extends BaseRouteType{

    @Override
    public void route(AppModule appModule, Context context) {
        super.route(appModule, context);
        if (StringUtil.removeNull(appModule.refType).equals("") && StringUtil.removeNull(appModule.refId).equals("")) {
            changeProfile();
        } else {
            // Example: an empty moduleType with refType Search and refId 7 reaches the hook, which
            // opens WeexActivity with h5Url as weexUrl and fallbackUrl as h5Url. refType List
            // posts the profile event instead, and any other value does nothing.
            filter(appModule, new NativeLinstener() {
                @Override
                public void routeNative() {
                    if (refType.equals("List")) {
                        changeProfile();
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

    private void changeProfile() {
        AppEvent appEvent = new AppEvent();
        appEvent.jumpPc = true;
        EventBus.getDefault().post(appEvent);
    }
}

/*
 * Opens WebViewActivity for h5Url with no further checks, so an empty h5Url still starts it with
 * an empty loadUrl. NEW_TASK allows a non-Activity context.
 */
package com.talvevo.baoduo.route;

import android.content.Context;
import android.content.Intent;

import com.talvevo.baoduo.activity.WebViewActivity;
import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.utils.StringUtil;

/**
 * 处理H5页面跳转类型
 */

public class RouteTypeH5 implements RouteTypeInterface {
    @Override
    public void route(AppModule appModule, Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("loadUrl", StringUtil.removeNull(appModule.h5Url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Base route handler: route copies the context and the module's routing fields into instance
 * state, and filter then opens a Weex page or a web page, or calls a native hook. Subclasses must
 * call super.route before filter, because filter reads that state. RouteManager shares one
 * instance of each handler, so the state always reflects the latest call.
 */
package com.talvevo.baoduo.route;

import android.content.Context;
import android.content.Intent;

import com.talvevo.baoduo.activity.WebViewActivity;
import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.listener.NativeLinstener;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.weex.WeexActivity;

public class BaseRouteType implements RouteTypeInterface{
    Context mContext;
    String moduleCd = "";
    String refType = "";
    String refId = "";
    String moduleType = "";
    @Override
    public void route(AppModule appModule, Context context) {
        mContext = context;
        moduleCd = StringUtil.removeNull(appModule.moduleCd);
        refType = StringUtil.removeNull(appModule.refType);
        refId = StringUtil.removeNull(appModule.refId);
        moduleType = StringUtil.removeNull(appModule.moduleType);
    }

    /**
     * Weex is checked before H5, so a module with moduleType Weex and refType H5 opens
     * WeexActivity, with h5Url sent as weexUrl and fallbackUrl sent as h5Url.
     */
    public void filter(AppModule appModule, NativeLinstener nativeLinstener) {
        //若为weex类型
        if (moduleType.equals(RouteConfig.weex)) {
            Intent wIntent = new Intent(mContext, WeexActivity.class);
            wIntent.putExtra("weexUrl", StringUtil.removeNull(appModule.h5Url));
            wIntent.putExtra("h5Url", StringUtil.removeNull(appModule.fallbackUrl));
            wIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(wIntent);
            return;
        }
        //若为H5类型
        if (refType.equals(RouteConfig.H5)) {
            Intent hIntent = new Intent(mContext, WebViewActivity.class);
            hIntent.putExtra("loadUrl", StringUtil.removeNull(appModule.h5Url));
            hIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(hIntent);
            return;
        }

        // A null hook leaves any other module unrouted.
        if (nativeLinstener != null) {
            nativeLinstener.routeNative();
        }
    }
}

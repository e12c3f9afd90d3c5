/*
 * Entry point for navigating to an app module. route either opens a web page directly or fetches
 * the module's details from the server. The response then shows a maintenance toast, opens login,
 * shows a disclaimer dialog before continuing, or continues at once. Continuing means jump, which
 * picks a handler from routeMap by moduleCd and delegates to it. A lazily created singleton holds
 * one instance of each handler, so all callers share those instances and their stored state.
 */
package com.talvevo.baoduo.route;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.activity.WebViewActivity;
import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.config.DataInfaceConfig;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.utils.ToastUtil;
import com.talvevo.baoduo.volley.VolleyModel;
import com.talvevo.baoduo.volley.VolleyResult;
import com.talvevo.baoduo.widget.TipDialog;

import java.util.HashMap;
import java.util.Map;

public class RouteManager {

    private static RouteManager routeManager;
    RouteTypeHome routeTypeHome = new RouteTypeHome();
    RouteTypeOrder routeTypeOrder = new RouteTypeOrder();
    RouteTypeFinance routeTypeFinance = new RouteTypeFinance();
    RouteTypeH5 routeTypeH5 = new RouteTypeH5();
    RouteTypeProfile routeTypeProfile = new RouteTypeProfile();
    RouteTypeLogin routeTypeLogin = new RouteTypeLogin();

    /**
     * Only these six codes are routable; Carousel, Message and ZP have no entry and jump ignores
     * them.
     */
    public Map<String, RouteTypeInterface> routeMap = new HashMap<String, RouteTypeInterface>() {
        {
            put(RouteConfig.Home, routeTypeHome);
            put(RouteConfig.OrderManager, routeTypeOrder);
            put(RouteConfig.FinanceManager, routeTypeFinance);
            put(RouteConfig.H5, routeTypeH5);
            put(RouteConfig.Profile, routeTypeProfile);
            put(RouteConfig.Login, routeTypeLogin);
        }
    };


    /**
     * This is a lazy singleton, and it is synchronized so that concurrent first calls cannot
     * create two instances with separate handler maps.
     */
    public static synchronized RouteManager getInstance() {
        if (routeManager == null) {
            routeManager = new RouteManager();
        }
        return routeManager;
    }

    /**
     * Fetches module details using a parameter map that the caller builds, then handles the
     * response exactly as route does after its own request; no h5Url shortcut is applied here.
     */
    public void routeWeex(Map<String, String> param, final Context context) {

        VolleyModel.volleyGet(DataInfaceConfig.getInstance().getModuleDetail, param, new VolleyResult() {
            @Override
            public void onSuccess(String result) {
                AppModule appModule = JSON.parseObject(result, AppModule.class);
                if (appModule == null) {
                    return;
                }
                // The checks run in priority order and only the first match acts: with an empty
                // maintCon, showLogin 1 and a non-empty disclaimerCon, only the login page opens
                // and the module is never routed.
                if (!StringUtil.removeNull(appModule.maintCon).equals("")) {
                    ToastUtil.showToast(context, appModule.maintCon);
                } else if (appModule.showLogin == 1) {//需要登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (!StringUtil.removeNull(appModule.disclaimerCon).equals("")) {
                    // jump waits until the dialog's OK button is clicked; the listener is attached
                    // after show, and the module routed is the one parsed from the response.
                    TipDialog tipDialog = new TipDialog.Builder(context, appModule.disclaimerCon).ok("我知道了").build();
                    tipDialog.show();
                    tipDialog.setOnClickListener(new TipDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            jump(appModule, context);
                        }
                    });
                } else {
                    jump(appModule, context);
                }

            }

            // Request failures are dropped: no message is shown and no navigation happens.
            @Override
            public void onFail(VolleyError error) {

            }
        });
    }

    /**
     * Null module is ignored. A non-empty h5Url opens the web view directly unless moduleType is
     * RouteConfig.weex; anything else goes to the server for module details.
     */
    public void route(final AppModule appModulee, final Context context) {
        if (appModulee == null) {
            return;
        }

        // h5Url is passed unchanged below; removeNull has already shown it is non-empty, so it
        // cannot be null.
        if (!StringUtil.removeNull(appModulee.h5Url).equals("") && !StringUtil.removeNull(appModulee.moduleType).equals(RouteConfig.weex)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("loadUrl", appModulee.h5Url);
            // NEW_TASK lets the start succeed when the context is not an Activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {

            // All five query values are sent even when a field is missing, because removeNull
            // turns null into an empty string.
            Map<String, String> param = new HashMap<>();
            param.put("moduleCd", StringUtil.removeNull(appModulee.moduleCd));
            param.put("refType", StringUtil.removeNull(appModulee.refType));
            param.put("refId", StringUtil.removeNull(appModulee.refId));
            param.put("inviteCode", StringUtil.removeNull(appModulee.inviteCode));
            param.put("activityCd", StringUtil.removeNull(appModulee.activityCd));
            VolleyModel.volleyGet(DataInfaceConfig.getInstance().getModuleDetail, param, new VolleyResult() {
                @Override
                public void onSuccess(String result) {
                    AppModule appModule = JSON.parseObject(result, AppModule.class);
                    if (appModule == null) {
                        return;
                    }
                    // This is the same priority chain as in routeWeex: maintenance text wins, then
                    // the login requirement, then the disclaimer, then the jump.
                    if (!StringUtil.removeNull(appModule.maintCon).equals("")) {
                        ToastUtil.showToast(context, appModule.maintCon);
                    } else if (appModule.showLogin == 1) {//需要登录
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else if (!StringUtil.removeNull(appModule.disclaimerCon).equals("")) {
                        TipDialog tipDialog = new TipDialog.Builder(context, appModule.disclaimerCon).ok("我知道了").build();
                        tipDialog.show();
                        tipDialog.setOnClickListener(new TipDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                jump(appModule, context);
                            }
                        });
                    } else {
                        jump(appModule, context);
                    }

                }

                @Override
                public void onFail(VolleyError error) {

                }
            });

        }

    }


    public void jump(AppModule appModule, Context context) {
        // A null moduleCd becomes an empty string, which has no entry, so such modules do nothing.
        // Example: moduleCd OrderMngr dispatches to RouteTypeOrder.
        RouteTypeInterface routeTypeInterface = routeMap.get(StringUtil.removeNull(appModule.moduleCd));
        if (routeTypeInterface != null) {
            routeTypeInterface.route(appModule, context);
        }
    }
}

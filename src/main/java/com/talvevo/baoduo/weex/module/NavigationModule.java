/*
 * Exposes five navigation methods to Weex JavaScript, each run on the UI thread and passed
 * unchanged to one static NavigationMoudleListener. The host installs that listener with
 * setModuleListener before pages call in. Until then, or after it is set to null, every call is a
 * no-op and gotoUserLogin's JS callback is never passed on.
 */
package com.talvevo.baoduo.weex.module;

import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.weex.bean.WeexTitleBar;
import com.talvevo.baoduo.weex.listener.NavigationMoudleListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class NavigationModule extends WXModule {

    /**
     * Static, so one listener serves every module instance Weex creates; the last
     * setModuleListener call wins.
     */
    private static NavigationMoudleListener mModuleListener;

    public static void setModuleListener(NavigationMoudleListener mModuleListener) {
        NavigationModule.mModuleListener = mModuleListener;
    }

    /************************************* 跳转 *****************************************/

    /**
     * 原生页面的跳转
     */
    @JSMethod(uiThread = true)
    public void pushByNative(Map<String, String> param) {
        if (mModuleListener != null) {
            mModuleListener.pushByNative(param);
        }
    }

    /**
     * 前往登录页 UserLogin
     */
    @JSMethod(uiThread = true)
    public void gotoUserLogin(JSCallback listener) {
        if (mModuleListener != null) {
            // The JSCallback is handed on so the listener can answer the JS side once login is
            // done.
            mModuleListener.gotoUserLogin(listener);
        }
    }

    /**
     * 配置导航栏
     */
    @JSMethod(uiThread = true)
    public void configNavigationBar(WeexTitleBar params) {
        if (mModuleListener != null) {
            mModuleListener.configNavigationBar(params);
        }
    }

    /**
     * push
     */
    @JSMethod(uiThread = true)
    public void push(AppModule params) {
        if (mModuleListener != null) {
            mModuleListener.push(params);
        }
    }

    /**
     * pop
     */
    @JSMethod(uiThread = true)
    public void pop() {
        if (mModuleListener != null) {
            mModuleListener.pop();
        }
    }
}

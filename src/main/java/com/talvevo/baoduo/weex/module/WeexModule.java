/*
 * Gives Weex JavaScript three host services: reading the token, setting the page title and dialing
 * a number. Each is delegated to one static WeexModuleListener set by the host.
 */
package com.talvevo.baoduo.weex.module;

import com.talvevo.baoduo.weex.listener.WeexModuleListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WeexModule extends WXModule {

    /**
     * Shared by every WeexModule instance; null until setModuleListener is called.
     */
    private static WeexModuleListener mModuleListener;

    public static void setModuleListener(WeexModuleListener mModuleListener) {
        WeexModule.mModuleListener = mModuleListener;
    }

    /**
     * 获取用户的访问凭证信息，未设置监听时返回空字符串
     */
    @JSMethod(uiThread = false)
    public Object getTokenServer() {
        // Runs off the UI thread, so the listener's getTokenServer is called from Weex's JS
        // thread.
        return mModuleListener != null ? mModuleListener.getTokenServer() : "";
    }

    /**
     * 设置标题
     */
    @JSMethod(uiThread = true)
    public void setNavigationTitle(String title) {
        if (mModuleListener != null) {
            mModuleListener.setTitle(title);
        }
    }

    /**
     * 原生拨打电话
     */
    @JSMethod(uiThread = true)
    public void callNumber(String number) {
        if (mModuleListener != null) {
            mModuleListener.callPhone(number);
        }
    }


}

/*
 * Host-side receiver for NavigationModule: each of its five JS navigation calls arrives here
 * unchanged, one method per call.
 */
package com.talvevo.baoduo.weex.listener;

import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.weex.bean.WeexTitleBar;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public interface NavigationMoudleListener {

    void pushByNative(Map<String, String> param);

    void gotoUserLogin(JSCallback listener);

    void configNavigationBar(WeexTitleBar params);

    void push(AppModule params);

    void pop();
}

/*
 * Weex stand-in: base of the native modules a page can call by name.
 */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}

package com.talvevo.baoduo.wxapi;

import cn.sharesdk.framework.Platform;

/**
 * WeChat as a ShareSDK platform: registered with ShareSDK and found by its name.
 */
public class WeChatPlatform extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}

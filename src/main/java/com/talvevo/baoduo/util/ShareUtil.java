/*
 * Shares a web page to WeChat. Each call initializes ShareSDK, registers the WeChat platform,
 * fills the share parameters and attaches a listener that shows a toast on success, failure or
 * cancel, then starts the share.
 */
package com.talvevo.baoduo.util;

import android.app.Activity;

import com.talvevo.baoduo.wxapi.WeChatPlatform;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a web page (title, text, image, link) to WeChat through ShareSDK and toasts the outcome.
 */
public class ShareUtil {
    public static void share(Activity activity, String title, String content, String imageUrl, String url) {
        // This runs on every share, so no separate setup is needed before the first call.
        ShareSDK.initSDK(activity);
        ShareSDK.registerPlatform(WeChatPlatform.class);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(content);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        // Looked up by the name of the platform registered just above, so the registration has to
        // come first.
        Platform platform = ShareSDK.getPlatform(WeChatPlatform.NAME);
        // A new listener is attached on each call, so the platform reports to the latest one set.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                ToastUtil.show("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                ToastUtil.show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.show("取消分享");
            }
        });
        platform.share(params);
    }
}

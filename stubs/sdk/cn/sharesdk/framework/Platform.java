/*
 * Stand-in for ShareSDK's platform (see ShareSDK): a share is handed on (printed and kept in
 * ShareSDK.outbox) and reported complete; a user's sign-in (showUser) answers with the WeChat account
 * that the setting baoduo.wechat names (system property "openid,nickname,headimgurl"), and without
 * it is reported as an error. Outcomes reach the listener as the real one reports them.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        String setting = "Wechat".equals(getName()) ? System.getProperty("baoduo.wechat") : null;
        String[] user = setting == null ? new String[0] : setting.split(",", 3);
        if (listener == null) {
            return;
        }
        if (user.length < 3) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(getName() + ": no account signs in"));
            return;
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", user[0]);
        info.put("nickname", user[1]);
        info.put("headimgurl", user[2]);
        listener.onComplete(this, ACTION_USER_INFOR, info);
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void share(ShareParams params) {
        System.out.println("[ShareSDK] " + getName() + ": " + params.title + " " + params.url);
        ShareSDK.outbox.add(params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        public String title, text, imageUrl, url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

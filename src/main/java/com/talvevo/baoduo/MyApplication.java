/*
 * Fills process-wide static state that other classes read through the static getters: the
 * application context, the device's ANDROID_ID, the app's version name and the logged-in user.
 * onCreate also initializes the Weex engine with an image adapter and registers the "event" and
 * "navigation" modules. The user field is null while nobody is logged in. In that case the getters
 * return empty strings and requireLogin opens LoginActivity.
 */
package com.talvevo.baoduo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.multidex.MultiDex;

import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.bean.User;
import com.talvevo.baoduo.listener.LoginListener;
import com.talvevo.baoduo.utils.ActivityManagerUtils;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.weex.adapter.ImageAdapter;
import com.talvevo.baoduo.weex.module.NavigationModule;
import com.talvevo.baoduo.weex.module.WeexModule;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

public class MyApplication extends MainApplication {
    /**
     * Null until onCreate has run; getContext returns it as is.
     */
    private static Context context;

    public static String deviceToken = "";
    public static String version = "1.0";


    /**
     * Null means logged out. LoginActivity sets it on a successful login.
     */
    public static User user;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so secondary dex files are loaded before
        // onCreate uses classes from them.
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Set after super.onCreate; until then deviceToken is the empty string.
        deviceToken = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the package is not found, getAppVersion keeps the current value, the default "1.0".
        version = getAppVersion();

        InitConfig config = new InitConfig.Builder().setImgAdapter(new ImageAdapter()).build();
        // The engine is initialized before the custom option is added and before modules are
        // registered.
        WXSDKEngine.initialize(this, config);
        WXEnvironment.addCustomOptions("appName", "Bdd");

        // A registration failure is only printed, and startup goes on without that module.
        try {
            WXSDKEngine.registerModule("event", WeexModule.class);
            WXSDKEngine.registerModule("navigation", NavigationModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 关闭应用
     */
    public static void exitApp(){
        // Tracked activities are finished first. System.exit(0) then ends the process, so every
        // static field here, including user, is lost.
        ActivityManagerUtils.getInstance().finishAllActivity();
        System.exit(0);
    }
    private String getAppVersion(){
        String appVersion;
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = version;
        }
        return appVersion;
    }
    /**
     * 获取TokenServer
     */
    public static String getTokenServer() {
        // Without a user this returns "" rather than null.
        if (user != null) {
            return StringUtil.removeNull(user.tokenServer);
        }
        return "";
    }

    /**
     * 获取用户id
     */
    public static String getAccountId() {
        if (user != null) {
            return StringUtil.removeNull(user.account_id);
        }
        return "";
    }

    /**
     * 是否登录
     */
    public static void requireLogin(LoginListener loginListener, Context context) {
        // A null loginListener also leads to the login screen, even when a user is logged in.
        if (user != null && loginListener != null) {
            loginListener.logged();
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    public static Context getContext() {
        return context;
    }
}

/*
 * Holds process-wide state for the app. On startup it records the instance and application context
 * and initializes the preference, image and map helpers. Its static helpers save the user as JSON,
 * and the server's app settings as key/value pairs, in PrefUtil. buildUrl reads those settings
 * back, so setAppSettings has to run before URLs built from them mean anything.
 */
package com.talvevo.baoduo;

import a.a.a.a_2;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.talvevo.baoduo.entity.AppSettingEntity;
import com.talvevo.baoduo.entity.UserEntity;
import com.talvevo.baoduo.util.ImageLoader;
import com.talvevo.baoduo.util.LogUtil;
import com.talvevo.baoduo.util.PrefUtil;

import java.util.List;

public class MainApplication extends Application {
	public static Context appContext = null;
	public static boolean initialized = false;
	private static MainApplication instance;
	private static List<AppSettingEntity> appSettings;
	private boolean enabled = true;

	public boolean getEnabled() {
		return enabled;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		a_2.a(this);
		// PrefUtil is initialized here, before any activity exists, because activities read
		// preferences even in their field initializers.
		PrefUtil.init(appContext);
		ImageLoader.init(appContext);
		LogUtil.setDebug(true);
		//baidu map
		SDKInitializer.initialize(getApplicationContext());
	}

	public static MainApplication getInstance() {
		return instance;
	}

	public static UserEntity loadUser() {
		// With nothing saved, the empty default goes to Gson, which returns null for empty input,
		// so callers must expect a null user.
		String userJson = PrefUtil.getString("user", "");			
		return new Gson().fromJson(userJson, UserEntity.class);
	}

	public static void saveUser(UserEntity user) {
		PrefUtil.putString("user", new Gson().toJson(user));
	}

	public void setAppSettings(List<AppSettingEntity> appSettings) {
		// The list is kept in a static field, so it is shared across the process; a null list is
		// stored and then fails in the loop below.
		this.appSettings = appSettings;
		// The screens read each setting from the prefs under its key (buildUrl, the page paths).
		for (AppSettingEntity setting : appSettings) {
			PrefUtil.putString(setting.AppSettingKey, setting.AppSettingValue);
		}
	}

	/**
	 * Joins the WeChatDomain setting with the setting stored under key: domain "d" and path "/p"
	 * give "d/p", and an unknown key leaves just the domain.
	 */
	public static String buildUrl(String key) {
		return PrefUtil.getString("WeChatDomain", "")
				+ PrefUtil.getString(key, "");
	}
}

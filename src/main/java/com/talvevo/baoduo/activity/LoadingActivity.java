/*
 * Launch screen that routes to the first-start guide or, after a short wait, to LoginActivity.
 * Before waiting it removes two version-check preferences, and onDestroy cancels the pending jump.
 */
package com.talvevo.baoduo.activity;

import android.os.Bundle;
import android.os.Handler;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.PrefUtil;

import org.json.JSONObject;

public class LoadingActivity extends BaseActivity{

	Handler delayHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag defaults to true when it was never stored; the guide then opens and this
		// activity finishes without setting its layout or delayHandler.
		if(PrefUtil.getBoolean("firstStart", true)){
			openActivity(FirstStartActivity.class);
			AppUtil.finishActivity(LoadingActivity.this);
			return;
		}
		// 清除检查版本的时间和强制更新标记
		PrefUtil.remove("CheckVersionTime");
		PrefUtil.remove("isMustBeUpdated");
		setContentView(R.layout.activity_loading);
		delayHandler = new Handler();
		// The loading screen stays for 2 seconds before moving to LoginActivity.
		delayHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				// 跳转
				openActivity(LoginActivity.class);
				AppUtil.finishActivity(LoadingActivity.this);
			}
		}, 2000L);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(delayHandler!=null){
			// Drops the pending jump so LoginActivity is not opened after this screen is
			// destroyed, such as when the user leaves during the wait.
			delayHandler.removeCallbacksAndMessages(null);
		}
	}
	@Override
	public void onSuccess(JSONObject result, int busId) {
	}
	@Override
	public void onFailure(String msg) {
	}
}

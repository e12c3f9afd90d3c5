/*
 * Shows the web page given by the caller's "url" extra in a WebView and offers to share it from
 * the title bar. The page loads with caching off, session cookies removed and cache and history
 * cleared. Every link loads inside the same WebView, with a loading indicator around each page.
 * The right title button first checks that the WX app is installed, then posts a share request
 * (request 1). A success that gives share info with a non-empty url passes title, content, image
 * and url to ShareUtil; otherwise the server's error message is shown.
 */
package com.talvevo.baoduo.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.payload.UserJsonBuilder;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.entity.AppShareEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ShareUtil;
import com.talvevo.baoduo.util.StringUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.util.VersionUtil;
import com.talvevo.baoduo.view.TitleWidget;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SportActivity extends BaseWebActivity implements View.OnClickListener{
	TitleWidget titleWidget;

	private IWXAPI wxApi;

	private AppShareEntity shareInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport);


		// Created with the configured app id and used here only to check that the app is installed
		// before sharing.
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID, false);

		titleWidget = ((TitleWidget) findViewById(R.id.sport_title));
		titleWidget.setRightBackgroundResource(R.drawable.stroke_green_btn_selector);

		titleWidget.setOnLeftClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		titleWidget.setOnRightClickListner(this);
		initSportWebView();
	}

	/**
	 * Hooks that initSportWebView calls: the client becomes SportWebViewClient, and no extras are
	 * set up.
	 */
	@Override
	protected void setupWebViewClient() {
		webView.setWebViewClient(new SportWebViewClient());
	}

	@Override
	protected void setupExtras() {
	}


	@SuppressLint("SetJavaScriptEnabled")
	private void initSportWebView() {

		// Assigns the inherited webView field from this layout before any settings are applied.
		webView= (WebView) findViewById(R.id.webview);

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		setupWebViewClient();
		setupExtras();
		// Session cookies, cache and history are cleared before the first load, so each visit
		// starts without earlier session state.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		webView.clearCache(true);
		webView.clearHistory();

		String url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		// The chrome client is set after loadUrl and adds nothing beyond the default progress
		// handling.
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and finishes only when there is none; the
		// method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				AppUtil.hideSoftInput(this);
				finish();
			}

		}
		return false;
	}

	private class SportWebViewClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading the URL here and returning true keeps navigation inside this WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Every page start shows the loading indicator, and every page finish dismisses it.
			AppUtil.showLoading();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			AppUtil.dismissLoading();
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_right:
				if (this.wxApi.isWXAppInstalled()) {
					requestShareInfo();
				}
				else {
					ToastUtil.show("请先安装微信");
				}
				break;
		}

	}

	@Override
	public void onSuccess(JSONObject result, int method) {
		String res = result.toString();
		BaseEntity entity = Json2Bean.parseObject(res,
				BaseEntity.class);
		entity.getResultMessage().getMessage();
		if (entity.getResultMessage().getCode() != 200) {
			ToastUtil.show("eCode:" + entity.getResultMessage()
					.getCode() + ",eMsg:"
					+ entity.getResultMessage().getMessage());
		} else {
			switch (method) {
				case 1:
					try {
						JSONObject jsonObject = new JSONObject(res);
						JSONObject data = jsonObject.getJSONObject("data");
						this.shareInfo = Json2Bean.parseObject(data.toString(), AppShareEntity.class);
						if ((this.shareInfo == null) ||
								(StringUtil.isEmpty(this.shareInfo.getUrl()))) {
							ToastUtil.show(entity.getResultMessage().getErrorMessage());
						}
						else {
							ShareUtil.share(this, this.shareInfo.getTitle(), this.shareInfo.getContent(),
									this.shareInfo.getImageUrl(), this.shareInfo.getUrl());
						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtil.show(entity.getResultMessage().getErrorMessage());
					}
					break;
				default:
					break;

			}

		}

	}

	void requestShareInfo() {
		String userId = PrefUtil.getString("userID", "");
		// The timestamp field is the version code times 1000 as a string; for example, version
		// code 12 gives "12000".
		String cTimestamp = VersionUtil.getVersionCode(this) * 1000 + "";

		JSONObject param = UserJsonBuilder.getInstance().buildShareRequest(AppConfig.APP_ID, userId, cTimestamp);
		NetworkRequest httpRequestTask = new NetworkRequest(1, ApiUrls.APP_SHARE,
				param, this);
		httpRequestTask.sendJsonPost();
	}


}

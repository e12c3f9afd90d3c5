/*
 * Shows one message in a WebView. onCreate builds the page URL from the "MyMessageDetail" base,
 * the stored userID and the intent's messageId. initWebView then configures the view, drops
 * session cookies and cached data, and loads that URL. MessageDetailWebClient watches each
 * navigation afterwards: it swallows links whose query carries the tab-2 or back marker and loads
 * all others itself, and it keeps messageUrl set to the last decoded URL.
 */
package com.talvevo.baoduo.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.view.TitleWidget;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {

	TitleWidget titleWidget;
	// 信息详情
	private String messageUrl;
	WebView webView;
	private String currentUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);

		messageUrl = MainApplication.buildUrl("MyMessageDetail");
		String userID = PrefUtil.getString("userID", "");
		String messageId = getIntent().getStringExtra("messageId");

		// No separator is put between the base and the user id, so base "B", user "u1" and message
		// "m7" give "Bu1/m7", while an empty stored userID leaves "B/m7".
		messageUrl += userID + "/" + messageId;
		currentUrl = messageUrl;
		titleWidget = (TitleWidget) findViewById(R.id.message_title);
		titleWidget.setLeftBackgroundResource(R.drawable.back);
		titleWidget.setOnLeftClickListner(new BackClickListener(this));

		webView = (WebView) findViewById(R.id.webview);
		initWebView();
	}

	@Override
	public void onSuccess(JSONObject data, int requestCode) {

	}

	@Override
	public void onFailure(String error) {

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 支持html5
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();
		// 页面加载自适应大小
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 禁用缩放
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		// The client and key listener are installed here, before loadUrl, so the first page load
		// already goes through MessageDetailWebClient.
		initWebClient();
		// 同步cookie并清除会话cookie
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are removed before the first load, so the page opens without the session
		// cookies the WebView held before.
		CookieManager.getInstance().removeSessionCookie();

		// Cache and history are cleared right before loading, and LOAD_NO_CACHE above keeps the
		// page from being served from cache.
		webView.clearCache(true);
		webView.clearHistory();
		webView.loadUrl(messageUrl);

		webView.setWebChromeClient(new ChromeClient(this));
	}

	/**
	 * 设置WebView使用的WebViewClient和按键监听
	 */
	protected void initWebClient() {
		webView.setWebViewClient(new MessageDetailWebClient());
		webView.setOnKeyListener(new KeyListener(this));
	}

	private class MessageDetailWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// The decoded form is kept in messageUrl and used for the marker test, while the
				// WebView loads the raw url further down.
				messageUrl = URLDecoder.decode(url, "UTF-8");
				Log.e("url --", messageUrl);
				if (messageUrl.contains("?")) {
					String param_str = messageUrl.substring(messageUrl
							.indexOf('?'));
					// The markers are matched case-insensitively anywhere in the query, including
					// the leading '?'.
					if (param_str.toLowerCase().contains(
							AppConfig.PARAM_GOTO_TAB2.toLowerCase())
							|| param_str.toLowerCase().contains(
									AppConfig.PARAM_BACK.toLowerCase())) {

						// Returning true without loading keeps the WebView on the current page for
						// tab-2 and back links.
						return true;
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Also reached when decoding fails, so the link is still loaded as given.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			AppUtil.dismissLoading();
			super.onPageFinished(view, url);
			try {
				// Records the decoded address of the page that finished, replacing the value set
				// when the navigation started.
				messageUrl = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}

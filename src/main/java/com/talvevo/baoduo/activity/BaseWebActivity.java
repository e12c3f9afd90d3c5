/*
 * Sets up a WebView page under a title bar, with JavaScript and DOM storage on and caching and
 * zoom off. Session cookies, cache and history are cleared before the first load. Subclasses plug
 * in their WebViewClient and any extras through the two abstract hooks, which initWebView calls
 * before loading the intent's "url" extra. The back key walks the WebView history before it closes
 * the screen.
 */
package com.talvevo.baoduo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.view.TitleWidget;

import org.json.JSONObject;

/*
 * Base activity for pages shown in a WebView; subclasses set the WebViewClient.
 */
public abstract class BaseWebActivity extends BaseActivity {
	public WebView webView;
	protected String pageUrl = "";
	TextView rightText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		AppUtil.showLoading();
		titleWidget = (TitleWidget)findViewById(R.id.top_title);
		rightText = (TextView)findViewById(R.id.tv_right);
		rightText.setVisibility(View.GONE);
		titleWidget.setOnRightClickListner(new BaseWebBackListener(this));
		titleWidget.setOnLeftClickListner(new BaseWebNavListener(this));
		// Subclasses that build their own address call loadUrl again after super.onCreate returns,
		// which replaces this load.
		pageUrl = getIntent().getStringExtra("url");
		initWebView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) this.findViewById(R.id.webview);
		
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true); // this is to enable javascript
		settings.setDomStorageEnabled(true);
		webView.requestFocus();
		settings.setUseWideViewPort(true);
	    settings.setLoadWithOverviewMode(true);
	    settings.setSupportZoom(false);
	    settings.setBuiltInZoomControls(false);
		// The hooks run before loadUrl, so the subclass client's page callbacks already see the
		// first load.
		setupWebViewClient();		
		setupExtras();
		
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		// Dropping session cookies and the cache means each screen opens without a previous
		// session's cookies or cached content.
		cookieManager.removeSessionCookie();
		
		webView.clearCache(true);

		webView.clearHistory();
		webView.loadUrl(pageUrl);
		webView.setWebChromeClient(new BaseWebChromeClient(this));
	}
	
	@Override
	public void onSuccess(JSONObject jsonObj, int eventType) {

	}
	
	/**
	 * Back goes one page back while the WebView has history and finishes the screen only at the
	 * first page; false is returned for every key, back included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				AppUtil.beforeFinish(this);
				this.finish();
			}
		}
		return false;
	}
	
	protected abstract void setupExtras();
	protected abstract void setupWebViewClient();
	
	@Override
	public void onFailure(String jsonStr) {
		
	}
}

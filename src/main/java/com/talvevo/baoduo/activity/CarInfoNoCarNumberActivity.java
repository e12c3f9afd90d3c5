/*
 * Shows the quote page for a car without a plate number, addressed by the user ID from
 * preferences, with a loading indicator shown around each page load.
 */
package com.talvevo.baoduo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.PrefUtil;

public class CarInfoNoCarNumberActivity extends BaseWebActivity {
	
	/**
	 * Read from preferences when the object is constructed, before onCreate runs.
	 */
	String carUrl = PrefUtil.getString("WeChatDomain", "")					
			+ PrefUtil.getString("QuoteCarInfoNoCarNumber", "")
			+ PrefUtil.getString("userID", "");

	@Override
	protected void setupWebViewClient() {
		webView.setWebViewClient(new CarInfoNoCarNumberWebClient());	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		webView.loadUrl(carUrl);
	}
	
	private class CarInfoNoCarNumberWebClient extends WebViewClient {
		/**
		 * Every link is loaded into this same WebView; unlike the other car pages, there are no
		 * navigation markers here.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			AppUtil.showLoading();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			AppUtil.hideLoading();
			super.onPageFinished(view, url);
		}
	}

	@Override
	protected void setupExtras() {
		
	}
}

/*
 * Shows an order page in the web view that BaseWebActivity provides. OrderDetailWebClient loads
 * every link inside that same view and hides the loading indicator once a page finishes.
 */
package com.talvevo.baoduo.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.util.AppUtil;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseWebActivity {

	@Override
	protected void setupWebViewClient() {
		webView.setWebViewClient(new OrderDetailWebClient());
	}

	@Override
	protected void setupExtras() {
	}

	private class OrderDetailWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the url here and returning true keeps each followed link inside this view.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			AppUtil.dismissLoading();
			super.onPageFinished(view, url);
		}
	}
}

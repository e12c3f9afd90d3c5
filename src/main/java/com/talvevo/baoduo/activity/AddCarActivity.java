/*
 * Shows the add-car web page for the current user and turns special links in it into native
 * navigation. A link whose query asks for tab 2 or tab 1 reopens MainActivity on that tab and
 * closes this screen, and a close-page link just closes it. Every other link loads in the same
 * WebView, with a loading indicator shown from page start to page finish.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.LogUtil;
import com.talvevo.baoduo.util.PrefUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AddCarActivity extends BaseWebActivity {

	/**
	 * Built when the activity object is constructed, before onCreate, from the domain, the
	 * AddCustomerCar path and the user ID in preferences, so those must already be stored.
	 */
	String carUrl = PrefUtil.getString("WeChatDomain", "")
			+ PrefUtil.getString("AddCustomerCar", "")
			+ PrefUtil.getString("userID", "");

	@Override
	protected void setupWebViewClient() {
		webView.setWebViewClient(new AddCarWebClient());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after the base onCreate has already started loading the intent's "url" extra, so
		// this load replaces that page.
		webView.loadUrl(carUrl);
	}

	private class AddCarWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				LogUtil.log("order url :" + url);
				// Decoding first lets an escaped question mark or escaped marker still match,
				// while the undecoded url is what gets loaded below.
				String newUrl = URLDecoder.decode(url, "UTF-8");
				if (newUrl.contains("?")) {
					String params = newUrl.substring(newUrl.indexOf('?'));
					// Matching ignores case and looks only at the part from the first '?' on, in
					// this order, so a query holding both the tab-2 and close markers opens tab 2.
					if (params.toLowerCase().contains(
							AppConfig.OPEN_TAB_2.toLowerCase())) {
						Intent intent = new Intent(AddCarActivity.this,
								MainActivity.class);
						intent.putExtra("tabIndex", 2);
						AddCarActivity.this.startActivity(intent);
						AppUtil.beforeFinish(AddCarActivity.this);
						AddCarActivity.this.finish();
						return true;
					} else if (params.toLowerCase().contains(
							AppConfig.CLOSE_PAGE.toLowerCase())) {
						// back
						AppUtil.beforeFinish(AddCarActivity.this);
						AddCarActivity.this.finish();
						return true;
					} else if (params.toLowerCase().contains(
							AppConfig.OPEN_TAB_1.toLowerCase())) {
						Intent intent = new Intent(AddCarActivity.this,
								MainActivity.class);
						intent.putExtra("tabIndex", 1);
						AddCarActivity.this.startActivity(intent);
						AppUtil.beforeFinish(AddCarActivity.this);
						AddCarActivity.this.finish();
						return true;
					}
				}
				view.loadUrl(url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// True is returned on every path, so the WebView never follows a link by itself; only
			// the loadUrl above loads it.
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

/*
 * Opens the web page for editing one customer car, addressed by the user ID and the "carId" intent
 * extra. Its links are handled as on the add-car screen: tab-2 and tab-1 markers reopen
 * MainActivity on that tab, a close marker finishes the screen, and other links load in place.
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

public class CarInfoActivity extends BaseWebActivity {

	@Override
	protected void setupWebViewClient() {
		webView.setWebViewClient(new CarInfoWebClient());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This client's onPageStarted does not show the loading indicator, unlike the add-car one,
		// so it is shown here for the car page and hidden by onPageFinished.
		AppUtil.showLoading();
		String carId = getIntent().getStringExtra("carId");

		// For user ID "7" and carId "42" this gives domain + EditCustomerCar path + "7/42"; a
		// missing extra is joined as the text "null".
		String url = PrefUtil.getString("WeChatDomain", "")
				+ PrefUtil.getString("EditCustomerCar", "")
				+ PrefUtil.getString("userID", "") + "/" + carId;
		webView.loadUrl(url);
	}

	private class CarInfoWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				LogUtil.log("order url :" + url);
				// Decoding only widens the marker check; when no marker matches, the raw url is
				// the one loaded.
				String newUrl = URLDecoder.decode(url, "UTF-8");
				if (newUrl.contains("?")) {
					String params = newUrl.substring(newUrl.indexOf('?'));
					// Markers match in any case and only in the query part: tab 2 first, then
					// close, then tab 1, and the first match wins.
					if (params.toLowerCase().contains(
							AppConfig.OPEN_TAB_2.toLowerCase())) {
						Intent intent = new Intent(CarInfoActivity.this,
								MainActivity.class);
						intent.putExtra("tabIndex", 2);
						CarInfoActivity.this.startActivity(intent);
						AppUtil.beforeFinish(CarInfoActivity.this);
						CarInfoActivity.this.finish();
						return true;
					} else if (params.toLowerCase().contains(
							AppConfig.CLOSE_PAGE.toLowerCase())) {
						// back
						AppUtil.beforeFinish(CarInfoActivity.this);
						CarInfoActivity.this.finish();
						return true;
					} else if (params.toLowerCase().contains(
							AppConfig.OPEN_TAB_1.toLowerCase())) {
						Intent intent = new Intent(CarInfoActivity.this,MainActivity.class);
						intent.putExtra("tabIndex", 1);
						CarInfoActivity.this.startActivity(intent);
						AppUtil.beforeFinish(CarInfoActivity.this);
						CarInfoActivity.this.finish();
						return true;
					}
				}
				view.loadUrl(url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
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

/*
 * Opens a quote or car page in BaseWebActivity's web view. The page is picked by the intent's
 * "from" extra, and its URL is built from stored prefs, the user id and, when a city extra is
 * present, "/cityID/cityName". PriceNextWebClient handles links whose query carries a tab-1, tab-2
 * or back marker by opening MainActivity on that tab or by closing the screen. It turns an
 * app:selectCity link into a SelectCityActivity launch, and the chosen city comes back through
 * onActivityResult to the page's appSelectCity script function.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.entity.CityEntity;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.LogUtil;
import com.talvevo.baoduo.util.PrefUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PriceNextActivity extends BaseWebActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.showLoading();
		String from = getIntent().getStringExtra("from");
		CityEntity entity = (CityEntity) getIntent().getSerializableExtra(
				"city");
		// Stays empty unless a city extra is passed; a city with id 10 named N gives "/10/N".
		String addStr = "";
		if (entity != null) {
			addStr = "/" + entity.getCityID() + "/" + entity.getCityNameCN();
		}
		if (from.equals("car")) {
			String carNumber = getIntent().getStringExtra("carnumber");
			String carName = getIntent().getStringExtra("carname");
			String url = PrefUtil.getString("WeChatDomain", "")
					+ PrefUtil.getString("QuoteCarInfo", "");// 报价初始页面,carinfo页面
			String urlParams = PrefUtil.getString("userID", "") + "/";
			url += urlParams;
			// For "car", prefs D and Q, user u1, car name A and number B with city 10 named N, the
			// URL becomes "DQu1/A/B/10/N". A "from" value matching none of the four branches loads
			// no page.
			url += carName + "/" + carNumber;
			url += addStr;
			webView.loadUrl(url);
		} else if (from.equals("noCarNumber")) {
			String url = PrefUtil.getString("WeChatDomain", "")
					+ PrefUtil.getString("QuoteCarInfoNoCarNumber", "");
			url += PrefUtil.getString("userID", "");
			url += addStr;
			webView.loadUrl(url);
		} else if (from.equals("addCar")) {
			String url = PrefUtil.getString("WeChatDomain", "")
					+ PrefUtil.getString("AddCustomerCar", "");
			url += PrefUtil.getString("userID", "");
			url += addStr;
			webView.loadUrl(url);
		} else if (from.equals("carManager")) {
			// 车辆列表编辑
			String carId = getIntent().getStringExtra("carId");
			String url = PrefUtil.getString("WeChatDomain", "")
					+ PrefUtil.getString("EditCustomerCar", "");
			url += PrefUtil.getString("userID", "");
			// The edit page appends only "/" and the car id, never the city part.
			url += "/" + carId;
			webView.loadUrl(url);
		}
	}

	@Override
    protected void setupWebViewClient() {
		webView.setWebViewClient(new PriceNextWebClient());
	}

	@Override
	protected void setupExtras() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any child that returns RESULT_OK with a city extra
		// triggers the script call.
		switch (resultCode) {

		case RESULT_OK:
			if (null != data) {
				CityEntity cityEntity = (CityEntity) data
						.getSerializableExtra("city");
				// 前台js接口回调
				if (null != cityEntity) {
					// The name and id are spliced in as quoted string arguments, for example
					// appSelectCity('N','10').
					webView.loadUrl("javascript:appSelectCity('"
							+ cityEntity.getCityNameCN() + "','"
							+ cityEntity.getCityID() + "')");
				}
			}
			break;
		default:
			break;
		}
	}

	private class PriceNextWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				LogUtil.log("order url :" + url);
				String currentUrl = URLDecoder.decode(url, "UTF-8");
				// Markers are tested in the order tab 2, back, tab 1, case-insensitively on the
				// decoded query. A query with none of them falls through, and the link is loaded
				// normally.
				if (currentUrl.contains("?")) {
					String param_str = currentUrl.substring(currentUrl
							.indexOf('?'));
					if (param_str.toLowerCase().contains(
							AppConfig.PARAM_GOTO_TAB2.toLowerCase())) {
						Intent intent = new Intent(PriceNextActivity.this,
								MainActivity.class);
						intent.putExtra("tabIndex", 2);
						startActivity(intent);
						AppUtil.exitAnimation(PriceNextActivity.this);
						finish();
						return true;
					} else if (param_str.toLowerCase().contains(
							AppConfig.PARAM_BACK.toLowerCase())) {
						AppUtil.exitAnimation(PriceNextActivity.this);
						finish();
						return true;
					} else if (param_str.toLowerCase().contains(
							AppConfig.PARAM_GOTO_TAB1.toLowerCase())) {
						Intent intent = new Intent(PriceNextActivity.this,
								MainActivity.class);
						intent.putExtra("tabIndex", 1);
						startActivity(intent);
						AppUtil.exitAnimation(PriceNextActivity.this);
						finish();
						return true;
					}
				} else if (currentUrl.contains("app:")) {
					// 进入城市列表
					String[] arry = url.split(":");
					if (arry.length > 1) {
						String command = arry[0];
						String action = arry[1];
						if (command.equals("app")) {
							if (action.equals("selectCity")) {
								// 进入城市列表页面
								Intent intent = new Intent(PriceNextActivity.this,
										SelectCityActivity.class);
								// This uses request code 1, and the result arrives in
								// onActivityResult above.
								startActivityForResult(intent, 1);
							}
						}
					}
					return true;
				}
				view.loadUrl(url);
			} catch (UnsupportedEncodingException e) {
				// On a decoding failure nothing is loaded, and the link is still reported as
				// handled.
				e.printStackTrace();
			}
			return true;
		}

		/**
		 * Does nothing and does not call super.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the loading indicator shown in onCreate once any page finishes.
			AppUtil.dismissLoading();
			super.onPageFinished(view, url);
		}
	}
}

package com.talvevo.baoduo.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.MainActivity;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.request.RequestCallback;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.TitleWidget;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows the user's message page in a WebView and reloads it whenever a
 * "com.talvevo.baoduo.refresh_msg" broadcast arrives.
 */
public class MessageFragment extends Fragment implements RequestCallback {

    TitleWidget titleBar;

    WebView webView;

    private String currentUrl;

    String baseUrl;

    /**
     * Registered in onCreateView and unregistered in onDestroy; a broadcast after the view is gone
     * would reach a stale webView.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            webView.reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The user ID is appended straight onto the built URL, so an empty stored ID loads the
        // bare "MyMessage" address.
        currentUrl = MainApplication.buildUrl("MyMessage");
        String userID = PrefUtil.getString("userID", "");
        currentUrl += userID;
        // baseUrl keeps the starting address, while currentUrl is overwritten with each decoded
        // navigation.
        baseUrl = currentUrl;

        View fragmentView = inflater.inflate(R.layout.message_fragment, container, false);
        titleBar = (TitleWidget) fragmentView.findViewById(R.id.message_title);
        titleBar.setOnLeftClickListner(new TitleWidget.OnLeftClickListener() {
            @Override
            public void onLeftButtonClick(View button) {
                getActivity().finish();
            }
        });

        webView = (WebView) fragmentView.findViewById(R.id.webview);
        registerRefreshReceiver();
        initWebView();

        // Tells other components, through the "aa" extra, that the message page has been opened.
        Intent intent = new Intent("com.talvevo.baoduo.UN_READ");
        intent.putExtra("aa", "111");
        getActivity().sendBroadcast(intent);

        return fragmentView;
    }

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.talvevo.baoduo.refresh_msg");
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses getActivity(), so this must run while the fragment is still attached to the
        // activity that registered the receiver.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int tag) {

        BaseEntity baseEntity = Json2Bean.parseObject(jsonObject.toString(), BaseEntity.class);
        String message = baseEntity.getResultMessage().getMessage();
        int statusCode = baseEntity.getResultMessage().getCode();

        // Any code other than 200 is only shown as a toast; tag 1 reads the unread count but does
        // nothing with it.
        if (statusCode != 200) {
            ToastUtil.show("eCode:" + baseEntity.getResultMessage().getCode() + ",eMsg:" + baseEntity.getResultMessage()
                    .getMessage());
        } else {
            switch (tag) {
                case 1:
                    try {
                        int count = jsonObject.getJSONObject("data").getInt("UnReadMessageCount");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    @Override
    public void onFailure(String message) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false); // webView滚动条
        webView.setHorizontalScrollBarEnabled(false);// webview不区域滚动条

        // 启用不使用本地缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用支持javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.requestFocus();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        initWebViewListeners();
        addJavascriptBridge();// 初始化js接口

        // Session cookies are removed before the first load, so the page starts without any
        // earlier non-persistent login state.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();// 开启同步
        CookieManager.getInstance().removeSessionCookie(); // 移除非持久化cookie

        // Together with LOAD_NO_CACHE this forces a fresh fetch, and clearing history stops back
        // from leaving the message page.
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(currentUrl);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            // 当JS触发alert时回调此函数
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms every JavaScript alert without showing a dialog, so page scripts
                // waiting on alert continue at once.
                result.confirm();
                return true;
            }
        });

    }

    protected void initWebViewListeners() {
        webView.setWebViewClient(new MessageWebViewClient());
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back always calls goBack and consumes the key, even when the WebView has no
                    // history, so the activity is not closed by back here.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        webView.goBack(); // goBack()表示返回webView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });
    }

    protected void addJavascriptBridge() {
        // Pages reach the bridge as window.AndroidAPI; JsBridge declares no methods, so nothing is
        // callable yet.
        webView.addJavascriptInterface(new MessageFragment.JsBridge(), "AndroidAPI");
    }

    private void sendUnreadCountBroadcast() {
        Intent intent = new Intent("UnReadMessageCount");
        getActivity().sendBroadcast(intent);
    }

    private class MessageWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 所有链接都在当前WebView中加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {
                // Decoded before matching, so encoded query flags still match; a link that fails
                // to decode falls through to a plain load.
                currentUrl = URLDecoder.decode(url, "UTF-8");

                Log.e("url --", currentUrl);
                if (currentUrl.contains("QuotePlanList")) {
                    sendUnreadCountBroadcast();
                }

                // 根据链接参数切换主界面标签
                if (currentUrl.contains("?")) {
                    String query = currentUrl.substring(currentUrl.indexOf('?'));
                    // Only the query part, from '?' on, is checked case-insensitively; a match
                    // switches the main tab instead of loading the link.
                    if (query.toLowerCase().contains(AppConfig.ORDER_PAGE_FLAG.toLowerCase())) {
                        ((MainActivity) getActivity()).selectTab(2);
                        return true;
                    } else if (query.toLowerCase().contains(AppConfig.HOME_PAGE_FLAG.toLowerCase())) {
                        ((MainActivity) getActivity()).selectTab(0);
                        return true;
                    }
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Loading the link in this same WebView keeps navigation inside the app rather than
            // opening a browser.
            view.loadUrl(url);
            return true;
        }

        // 页面加载完成时
        @Override
        public void onPageFinished(WebView view, String url) {
            AppUtil.dismissLoading();
            super.onPageFinished(view, url);
            try {
                // Keeps currentUrl in step with the page really shown, including redirects not
                // seen by shouldOverrideUrlLoading.
                currentUrl = URLDecoder.decode(url, "UTF-8");

            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    class JsBridge {

    }

}

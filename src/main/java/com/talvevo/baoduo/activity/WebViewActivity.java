/*
 * Shows a web page whose address and title arrive as intent extras, inside a MyWebView with a
 * title bar the page can change through a JavaScript bridge named "app". Bridge methods run off
 * the UI thread, so each view change is posted back to it. The saved login token is handed only to
 * pages whose host matches DataInfaceConfig.SERVER_URL. shownUrl is written by the WebViewClient
 * as each page starts and read by the bridge, which is why it is volatile. Back navigation steps
 * through the web history before closing the screen.
 */
package com.talvevo.baoduo.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.base.BaseActivity;
import com.talvevo.baoduo.config.DataInfaceConfig;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.widget.MyWebView;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.title_back_img)
    ImageView titleBackImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.close_tv)
    TextView closeTv;
    @BindView(R.id.webview)
    MyWebView webview;
    String loadUrl = "";
    String title = "";
    // 当前显示的页面地址，页面开始加载时更新
    volatile String shownUrl = "";
    /**
     * Single bridge instance, exposed to pages as the global object app, for example
     * app.setTitle(...).
     */
    Contact contact = new Contact();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initView();
        initWebView();
    }

    private void initView() {
        setStatusBarWordColor(statusWordColor.wBlack);
        closeTv.setVisibility(View.VISIBLE);
        title = StringUtil.removeNull(getIntent().getStringExtra("title"));
        loadUrl = StringUtil.removeNull(getIntent().getStringExtra("loadUrl"));
        titleText.setText(title);
    }

    private void initWebView() {
        // Added before loadUrl, because a registered interface only becomes visible to pages
        // loaded after registration.
        webview.addJavascriptInterface(contact, "app");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                shownUrl = url;
            }
        });
        // Seeds shownUrl before onPageStarted fires, so a bridge call during the first load is
        // checked against the requested address.
        shownUrl = loadUrl;
        webview.loadUrl(loadUrl);
    }

    @OnClick({R.id.title_back_img, R.id.close_tv, R.id.title_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                goBack();
                break;
            case R.id.close_tv:
                finish();
                break;
            case R.id.title_right_iv:
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled. Repeats from a held key, and all other keys,
        // return false and are left unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {// 按返回键响应
            goBack();
            return true;
        }
        return false;
    }

    private void goBack() {
        if (webview.canGoBack()) {
            webview.goBack();// 返回上一页面
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.stopLoading();//停止加载网页
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.removeAllViews();
            webview.destroy();//销毁WebView组件
        }
    }

    private class Contact {

        @JavascriptInterface
        public void setTitle(final String title) {
            // Bridge methods are called on a WebView background thread, so the text change is
            // posted to the title view's thread.
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(title);
                }
            });
        }

        @JavascriptInterface
        public void hideShareMenuItem() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleRightIv.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void showShareMenuItem() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleRightIv.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public String getTokenServer() {
            System.out.println("JS调用了Android的hello方法");
            // 令牌只交给本应用服务器上的页面
            String host = Uri.parse(shownUrl).getHost();
            return host != null && host.equals(Uri.parse(DataInfaceConfig.SERVER_URL).getHost())
                    ? MyApplication.getTokenServer() : "";
        }
    }
}

/*
 * Renders one Weex page into a container and forwards the activity lifecycle to the Weex instance.
 * The page is loaded through WeexCacheUtil, and a render error sends the user to a web page
 * instead.
 */
package com.talvevo.baoduo.weex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.WebViewActivity;
import com.talvevo.baoduo.base.BaseActivity;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.utils.WeexCacheUtil;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

/**
 * Shows one Weex page (extra "weexUrl") full screen; when it cannot render, the page's web
 * version (extra "h5Url") opens instead.
 */
public class WeexActivity extends BaseActivity implements IWXRenderListener {
    @BindView(R.id.mContainer)
    FrameLayout mContainer;

    WXSDKInstance mWXSDKInstance;
    String weexUrl = "";
    String h5Url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex);
        ButterKnife.bind(this);
        setStatusBarWordColor(statusWordColor.wBlack);
        // A missing extra becomes "" rather than null, so the checks below can use equals.
        weexUrl = StringUtil.removeNull(getIntent().getStringExtra("weexUrl"));
        h5Url = StringUtil.removeNull(getIntent().getStringExtra("h5Url"));
        mWXSDKInstance = new WXSDKInstance(this);
        // The listener must be registered before rendering starts, or the created view and errors
        // would be missed.
        mWXSDKInstance.registerRenderListener(this);
        new WeexCacheUtil(this, weexUrl, mWXSDKInstance).render(weexUrl);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Weex hands over its root view once it is built, and only then does it appear on screen.
        mContainer.addView(view);
    }

    /**
     * Nothing is needed on success, since the view was already added in onViewCreated.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Without an h5Url, the first "/weex" is removed from the Weex address, so
        // ".../weex/shop.js" becomes ".../shop.js".
        intent.putExtra("loadUrl", h5Url.equals("") ? weexUrl.replace("/weex", "") : h5Url);
        startActivity(intent);
        // Finishing keeps the failed Weex screen out of the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Weex pages get lifecycle events only through these forwarding calls.
        mWXSDKInstance.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWXSDKInstance.onActivityPause();
    }

    @Override
    protected void onDestroy() {
        // The instance is torn down before the activity so the page can release its resources
        // first.
        mWXSDKInstance.onActivityDestroy();
        super.onDestroy();
    }
}

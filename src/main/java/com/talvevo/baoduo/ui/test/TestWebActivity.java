/*
 * Web screen whose WebViewClient watches for links whose decoded address contains
 * AppConfig.mainUrl. Such a link opens MainActivity with tabIndex 1 and closes this screen; other
 * links load in the same WebView. It also attaches a TestKeyListener and exposes an empty
 * AndroidAPI object to page scripts. Each finished page dismisses the loading indicator and
 * records its decoded URL in pageUrl.
 */
package com.talvevo.baoduo.ui.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.activity.BaseWebActivity;
import com.talvevo.baoduo.activity.MainActivity;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.util.AppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TestWebActivity extends BaseWebActivity
{
    @Override
    protected void setupWebViewClient()
    {
        webView.setWebViewClient(new TestWebViewClient());
        webView.setOnKeyListener(new TestKeyListener(this));
    }

    @Override
    protected void setupExtras()
    {
        webView.addJavascriptInterface(new ApiBridge(), "AndroidAPI");
    }

    /**
     * Object exposed to page scripts as "AndroidAPI".
     */
    class ApiBridge
    {

    }

    private class TestWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            try
            {
                pageUrl = URLDecoder.decode(url, "UTF-8");
                // This is a substring test on the decoded address, so an encoded form of mainUrl
                // matches too, as does any longer URL that contains it.
                if (pageUrl.contains(AppConfig.mainUrl))
                {
                    Intent intent = new Intent(TestWebActivity.this, MainActivity.class);
                    intent.putExtra("tabIndex", 1);
                    startActivity(intent);
                    AppUtil.overrideTransition(TestWebActivity.this);
                    // finish() comes after startActivity and the transition call, so this screen
                    // leaves the back stack and Back does not return to it.
                    finish();
                } else
                {
                    view.loadUrl(url);
                    Log.e("url --", pageUrl);
                }
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            AppUtil.dismissLoading();
            super.onPageFinished(view, url);
            try
            {
                pageUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
    }
}

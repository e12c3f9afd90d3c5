/*
 * Web screen built on BaseWebActivity that installs a WebViewClient keeping every link inside the
 * same WebView, a PushMessageKeyListener for key events, and an empty object that page scripts
 * reach as AndroidAPI. Each intercepted link and each finished page stores its URL-decoded address
 * in the inherited pageUrl field. A finished page also calls AppUtil.dismissLoading.
 */
package com.talvevo.baoduo.ui.test;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.activity.BaseWebActivity;
import com.talvevo.baoduo.util.AppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PushMessageWebActivity extends BaseWebActivity
{
    @Override
    protected void setupWebViewClient()
    {
        webView.setWebViewClient(new PageWebViewClient());
        webView.setOnKeyListener(new PushMessageKeyListener(this));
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

    private class PageWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the link here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            try
            {
                // Percent-escapes are decoded, so "a%3Fb" is stored as "a?b"; if decoding throws,
                // pageUrl keeps its previous value.
                pageUrl = URLDecoder.decode(url, "UTF-8");
                Log.e("url --", pageUrl);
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
                // pageUrl ends up with the address of the page that actually finished, which can
                // differ from the link decoded in shouldOverrideUrlLoading when the server
                // redirects.
                pageUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
    }
}

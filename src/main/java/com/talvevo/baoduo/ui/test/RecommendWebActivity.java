/*
 * Web screen that intercepts two kinds of link: a query containing zhuanfa= starts a share, and
 * one containing copy puts text from the link on the clipboard; any other link loads in the same
 * WebView. The share flow sets shareId, then requestShareInfo posts a JSON request with code 1 to
 * ApiUrls.shareUrl. onSuccess turns the "data" object of that response into an AppShareEntity and
 * passes it to ShareUtil.share. Page scripts can reach an empty AndroidAPI object, and finished
 * pages dismiss the loading indicator and store their decoded address in pageUrl.
 */
package com.talvevo.baoduo.ui.test;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvevo.baoduo.activity.BaseWebActivity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.payload.UserJsonBuilder;
import com.talvevo.baoduo.entity.AppShareEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.LogUtil;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ShareUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.util.VersionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendWebActivity extends BaseWebActivity
{
    /**
     * Holds the share details parsed by the last successful share response.
     */
    private AppShareEntity shareEntity;
    /**
     * The zhuanfa value from the last intercepted share link, read by requestShareInfo; null until
     * such a link is seen.
     */
    private String shareId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupWebViewClient()
    {
        webView.setWebViewClient(new ShareWebViewClient());
        webView.setOnKeyListener(new RecommendKeyListener(this));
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

    private class ShareWebViewClient extends WebViewClient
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
                // Decoding runs before the checks, so an encoded link such as "a%3Fzhuanfa%3D7"
                // also matches; if decoding throws, the checks see the previous pageUrl.
                pageUrl = URLDecoder.decode(url, "UTF-8");
                Log.e("url --", pageUrl);
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            // Links without '?' skip both checks and load normally.
            if (pageUrl.contains("?"))
            {
                // query keeps the leading '?', so "a?zhuanfa=7" gives "?zhuanfa=7".
                String query = pageUrl.substring(pageUrl.indexOf('?'));
                // The match ignores case, so "?ZHUANFA=7" is caught too; because this check comes
                // first, a query holding both zhuanfa= and copy is treated as a share.
                if (query.toLowerCase().contains("zhuanfa=".toLowerCase()))//分享
                {
                    // The value of zhuanfa up to the next parameter: "?zhuanfa=7&x=1" gives "7".
                    shareId = query.substring(query.toLowerCase().indexOf("zhuanfa=") + 8).split("&")[0];
                    requestShareInfo();
                    // Returning true without loading means only the share request is sent and the
                    // page stays where it is.
                    return true;
                }

                // Any query containing "copy" anywhere, in any case, reaches this branch,
                // including a match inside a parameter value.
                if (query.toLowerCase().contains("copy".toLowerCase()))//copy
                {
                    try
                    {
                        // Takes the text between the first and second '=': "?copy=abc" gives "abc"
                        // and "?copy=a=b" gives "a"; with no '=' the index is out of range, and
                        // the catch below still returns true, so the link is never loaded.
                        String text = query.split("=")[1];
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text.trim());
                        ToastUtil.show("已复制到剪贴板");
                        return true;
                    } catch (Exception e)
                    {
                        LogUtil.error("copy:" + e.getMessage());
                        return true;
                    }
                }
            }
            // Links not consumed above stay in this WebView; the original, still encoded url is
            // loaded, not pageUrl.
            view.loadUrl(url);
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

    /**
     * method 1 is the share request sent by requestShareInfo; other codes pass the status check but do
     * nothing.
     */
    @Override
    public void onSuccess(JSONObject result, int method)
    {
        String response = result.toString();
        // The whole response is parsed as BaseEntity only to read its status; any code other than
        // 200 shows that code and message in a toast, and nothing else runs.
        BaseEntity baseEntity = Json2Bean.parseObject(response, BaseEntity.class);
        String eMsg = baseEntity.getResultMessage().getMessage();
        if (baseEntity.getResultMessage().getCode() != 200)
        {
            ToastUtil.show("eCode:" + baseEntity.getResultMessage().getCode() + ",eMsg:" + baseEntity.getResultMessage().getMessage());
        } else
        {
            switch (method)
            {
                case 1:
                    try
                    {
                        // The share fields come from the "data" object; if it is missing, the
                        // JSONException is printed and no share is shown.
                        JSONObject js = new JSONObject(response).getJSONObject("data");
                        shareEntity = Json2Bean.parseObject(js.toString(), AppShareEntity.class);
                        ShareUtil.share(this, shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getImageUrl(), shareEntity.getUrl());
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(String result)
    {

    }

    /**
     * Posts the share request for the current shareId with the stored userID (an empty string if
     * none) and the version code times 1000, so version code 12 is sent as "12000"; the request
     * code 1 is the case handled in onSuccess.
     */
    void requestShareInfo()
    {
        String userid = PrefUtil.getString("userID", "");
        String appVersion = "" + VersionUtil.getVersionCode(this) * 1000;
        JSONObject js = UserJsonBuilder.getInstance().buildShareRequest(shareId, userid, appVersion);
        new NetworkRequest(1, ApiUrls.shareUrl, js, this).sendJsonPost();
    }
}

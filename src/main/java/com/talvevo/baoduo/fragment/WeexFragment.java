/*
 * Shows one server-defined module as a Weex page and falls back to a WebView when rendering fails.
 * initData asks getModuleDetail_bdd for the module's h5Url. redirectUrl then requests that URL
 * with redirects turned off and, on a 301 or 302, renders the Location target through a
 * WXSDKInstance. onException switches to the WebView and loads weexUrl with "/weex" removed.
 * Static listeners on WeexModule and NavigationModule send page calls for title, token, navigation
 * and login back to this fragment, and a login-success event on EventBus answers the saved JS
 * callback. The fragment's own WebView gets a script bridge named app that gives the token only to
 * pages on the server's host.
 */
package com.talvevo.baoduo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.base.BaseFragment;
import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.config.AppEvent;
import com.talvevo.baoduo.config.DataInfaceConfig;
import com.talvevo.baoduo.route.RouteManager;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.utils.WeexCacheUtil;
import com.talvevo.baoduo.volley.VolleyModel;
import com.talvevo.baoduo.volley.VolleyResult;
import com.talvevo.baoduo.weex.WeexActivity;
import com.talvevo.baoduo.weex.bean.WeexTitleBar;
import com.talvevo.baoduo.weex.listener.NavigationMoudleListener;
import com.talvevo.baoduo.weex.listener.WeexModuleListener;
import com.talvevo.baoduo.weex.module.NavigationModule;
import com.talvevo.baoduo.weex.module.WeexModule;
import com.talvevo.baoduo.widget.MyWebView;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WeexFragment extends BaseFragment implements IWXRenderListener {
    @BindView(R.id.mContainer)
    FrameLayout mContainer;
    @BindView(R.id.myWebView)
    MyWebView myWebView;
    @BindView(R.id.title_back_img)
    ImageView titleBackImg;
    @BindView(R.id.title_text)
    TextView titleText;

    /**
     * Null until a redirect reply arrives; each lifecycle forward below checks for that.
     */
    WXSDKInstance mWXSDKInstance;
    Context context;
    String weexUrl = "";
    String h5Url = "";
    /**
     * The redirect target taken from the Location header and rendered by Weex.
     */
    String newUrl = "";
    WeexCacheUtil weexCacheUtil;
    /**
     * Set once Weex reports an exception. After that, onViewCreated no longer adds Weex views over
     * the WebView.
     */
    boolean isDowngrade = false;
    /**
     * Saved by gotoUserLogin and invoked with true when the login-success event arrives.
     */
    JSCallback mJsCallback;

    /**
     * Passes the module code through the arguments, so it survives the system recreating the
     * fragment.
     */
    public static WeexFragment newInstance(String moduleName) {
        WeexFragment f = new WeexFragment();
        Bundle b = new Bundle();
        b.putCharSequence("moduleName", moduleName);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home_page, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs again each time the view is made anew; the fragment stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(WeexFragment.this)) {
            EventBus.getDefault().register(WeexFragment.this);
        }
        // Kept for WeexCacheUtil, which is built later inside a network callback.
        context = getActivity();
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        titleBackImg.setVisibility(View.GONE);
        titleText.setText("保多多顾问");
    }

    private void initData() {
        // Exposes Contact to page scripts under the name app; only methods marked
        // @JavascriptInterface can be reached.
        myWebView.addJavascriptInterface(contact, "app");
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records each page start, so Contact can check which host is asking for the
                // token.
                shownUrl = url;
            }
        });
        String moduleName = StringUtil.removeNull(getArguments().getString("moduleName"));
        setPageName(WeexFragment.this.getClass().getSimpleName() + moduleName);
        getUrl(moduleName);
    }

    // The module listeners are static: the tab shown again takes them back from the other page.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            bindListener();
        }
    }

    /**
     * Each callback captures this fragment, so calls from Weex pages act on this fragment's title
     * bar and start activities from its host.
     */
    private void bindListener() {
        WeexModule.setModuleListener(new WeexModuleListener() {
            @Override
            public void setTitle(String title) {
                titleText.setText(title);
            }

            @Override
            public void callPhone(String phone) {
            }

            @Override
            public Object getTokenServer() {
                return MyApplication.getTokenServer();
            }
        });
        NavigationModule.setModuleListener(new NavigationMoudleListener() {
            @Override
            public void push(AppModule appModule) {
                Intent intent = new Intent(getActivity(), WeexActivity.class);
                // Opens the module's h5Url in a new WeexActivity.
                intent.putExtra("weexUrl", StringUtil.removeNull(appModule.h5Url));
                startActivity(intent);
            }

            @Override
            public void pop() {
            }

            @Override
            public void pushByNative(Map<String, String> param_map) {
                // A null map is ignored; otherwise routing is left to RouteManager.
                if (param_map != null) {
                    RouteManager.getInstance().routeWeex(param_map, getActivity());
                }
            }

            @Override
            public void gotoUserLogin(JSCallback jsCallback) {
                // Only the latest callback is kept; an earlier pending login callback is replaced.
                mJsCallback = jsCallback;
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("weexLoginSuccess", true);
                startActivity(intent);
            }

            @Override
            public void configNavigationBar(WeexTitleBar weexTitleBar) {
            }
        });
    }


    private void getUrl(String moduleCd) {
        Map<String, String> param = new HashMap<>();
        param.put("moduleCd", StringUtil.removeNull(moduleCd));
        // Goes through the singleton, so SERVER_URL must be set before its first use, or this
        // endpoint is a bare relative path.
        VolleyModel.volleyGet(DataInfaceConfig.getInstance().getModuleDetail_bdd, param, new VolleyResult() {
            @Override
            public void onSuccess(String result) {
                // The screen may have been left before the reply came.
                if (!StringUtil.removeNull(result).equals("") && getActivity() != null) {
                    // Only h5Url is used from the reply; it becomes the address probed for a
                    // redirect.
                    AppModule am = JSON.parseObject(result, AppModule.class);
                    weexUrl = StringUtil.removeNull(am.h5Url);
                    redirectUrl();
                }
            }

            @Override
            public void onFail(VolleyError error) {
            }
        });
    }

    private void redirectUrl() {
        // 不自动跟随重定向，以便从响应头中取出跳转地址
        HurlStack hurlStack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpURLConnection httpURLConnection = super.createConnection(url);
                httpURLConnection.setInstanceFollowRedirects(false);
                return httpURLConnection;
            }
        };
        // Each call makes a separate queue with this stack, and either listener stops it once the
        // single request ends.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), hurlStack);
        StringRequest stringRequest = new StringRequest(weexUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // A 2xx reply means no redirect, so nothing is rendered.
                        requestQueue.stop();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestQueue.stop();
                // networkResponse is null when no HTTP reply was received, and getActivity is null
                // once the fragment is detached; either case ends the attempt.
                if (volleyError.networkResponse == null || getActivity() == null) {
                    return;
                }
                int statusCode = volleyError.networkResponse.statusCode;
                // Only 302 and 301 lead to rendering. A 404 or a 307, for example, falls through
                // and nothing is shown.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    newUrl = volleyError.networkResponse.headers.get("Location");
                    // A new Weex instance is made per redirect. Registering this fragment as its
                    // render listener routes onViewCreated and onException here.
                    mWXSDKInstance = new WXSDKInstance(getActivity());
                    mWXSDKInstance.registerRenderListener(WeexFragment.this);
                    weexCacheUtil = new WeexCacheUtil(context, newUrl, mWXSDKInstance);
                    weexCacheUtil.render(newUrl);
                }
            }
        });
        requestQueue.add(stringRequest);
    }

    //接收EventBus事件
    public void onEventMainThread(AppEvent appEvent) {
        if (appEvent != null) {
            //Weex登录成功后
            if (appEvent.weexLoginSuccess) {
                if (mJsCallback != null) {
                    // Answers the Weex page with true; the stored callback stays set afterwards.
                    mJsCallback.invoke(true);
                }
            }
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        // After a downgrade, the Weex view is dropped so that it cannot cover the WebView
        // fallback.
        if (!isDowngrade) {
            mContainer.setVisibility(View.VISIBLE);
            myWebView.setVisibility(View.GONE);
            mContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        System.out.println("-----------渲染成功-------------");
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        System.out.println("----------异常--------------" + "errCode==" + errCode + "=====msg====" + msg);
        isDowngrade = true;
        mContainer.setVisibility(View.GONE);
        myWebView.setVisibility(View.VISIBLE);
        h5Url = weexUrl.replace("/weex", "");
        System.out.println("h5Url============" + h5Url);
        // Set before loadUrl, so the token bridge checks against the fallback page's host even
        // before onPageStarted fires.
        shownUrl = h5Url;
        myWebView.loadUrl(h5Url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards only after a redirect has created the instance.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy comes last, after loading stops and the history and child views are cleared.
        if (myWebView != null) {
            myWebView.setVisibility(View.GONE);
            myWebView.stopLoading();
            myWebView.getSettings().setJavaScriptEnabled(false);
            myWebView.clearHistory();
            myWebView.removeAllViews();
            myWebView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Weex is told of the destruction when the view goes, which can happen before onDestroy,
        // for example when the fragment is detached but kept.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    /**
     * Created with the fragment and registered as the app bridge in initData.
     */
    Contact contact = new Contact();
    // 网页版当前显示的页面地址，页面开始加载时更新
    volatile String shownUrl = "";

    /**
     * Bridge methods run on a WebView thread, not the main thread, which is why shownUrl is
     * volatile.
     */
    private class Contact {
        @JavascriptInterface
        public String getTokenServer() {
            // 令牌只交给本应用服务器上的页面
            String host = Uri.parse(StringUtil.removeNull(shownUrl)).getHost();
            // Compares the current page's host with the host of SERVER_URL. A page on another
            // host, or a URL with no host, gets the empty string. An empty SERVER_URL has a null
            // host, so no page gets the token in that case.
            return host != null && host.equals(Uri.parse(DataInfaceConfig.SERVER_URL).getHost())
                    ? MyApplication.getTokenServer() : "";
        }
    }
}

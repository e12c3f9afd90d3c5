/*
 * Shows a user page: a pull-to-zoom scroll view with header, zoom and content layouts, the user's
 * phone number, the app version and the cache size, with actions for clearing the cache, opening
 * the about page, a download link and logout. ButterKnife binds only scrollView in onCreateView.
 * onActivityCreated then inflates the three inner layouts and finds the other widgets through the
 * scroll view's root, so initView must run before initData and bindListener touch those fields.
 * The phone number is refreshed from MyApplication.user on each onResume.
 */
package com.talvevo.baoduo.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.AboutActivity;
import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.base.BaseFragment;
import com.talvevo.baoduo.config.CommonFlag;
import com.talvevo.baoduo.utils.DataCleanManager;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.utils.ToastUtil;
import com.talvevo.baoduo.widget.CircleImageView;

public class PcFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    PullToZoomScrollViewEx scrollView;
    /**
     * Looked up in initView, not bound by ButterKnife: these views sit in layouts that are only
     * set on the scroll view after bind has run.
     */
    CircleImageView headPortrait;
    TextView nameTv, cleanTv, aboutTv, cacheSizeTv, versionTv, logoutTv;
    ImageView placeIv;

    public PcFragment() {
        setPageName(PcFragment.this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_pc_page, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        bindListener();
    }

    private void initView() {

        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pc_zoom, null, false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pc_content, null, false);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pc_head, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenHeight = localDisplayMetrics.heightPixels;
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // The header height is 9/16 of the screen width, a 16:9 strip. For example, 1080 px wide
        // gives 9 × 67.5 = 607.5, which the int cast cuts to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
        scrollView.setParallax(false);

        // Searches from the scroll view's root view, which holds the header, zoom and content
        // layouts just set on it.
        headPortrait = (CircleImageView) scrollView.getRootView().findViewById(R.id.headPortrait);
        nameTv = (TextView) scrollView.getRootView().findViewById(R.id.name_tv);
        cleanTv = (TextView) scrollView.getRootView().findViewById(R.id.clean_tv);
        aboutTv = (TextView) scrollView.getRootView().findViewById(R.id.about_tv);
        cacheSizeTv = (TextView) scrollView.getRootView().findViewById(R.id.cache_size_tv);
        versionTv = (TextView) scrollView.getRootView().findViewById(R.id.version_tv);
        logoutTv = (TextView) scrollView.getRootView().findViewById(R.id.logout_tv);
        placeIv = (ImageView) scrollView.getRootView().findViewById(R.id.place_iv);

        // Prefixes the version with V, so 1.2.0 shows as V1.2.0.
        versionTv.setText("V" + MyApplication.version);

    }

    private void initData() {
        // The size of the app cache directory, formatted with StringUtil's number format and
        // labelled MB.
        double cache = DataCleanManager.getDirSize(getActivity().getCacheDir());
        cacheSizeTv.setText(StringUtil.getDoubleFormat().format(cache) + "MB");
    }

    private void bindListener() {
        cleanTv.setOnClickListener(new View.OnClickListener() {//清理内存
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(getActivity(), "清理成功");
                DataCleanManager.cleanInternalCache(getActivity());
                // The size is measured again after cleaning, so the label shows what is left.
                cacheSizeTv.setText(StringUtil.getDoubleFormat().format(DataCleanManager.getDirSize(getActivity().getCacheDir())) + "MB");
            }
        });
        aboutTv.setOnClickListener(new View.OnClickListener() {//关于
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
        logoutTv.setOnClickListener(new View.OnClickListener() {//退出登录
            @Override
            public void onClick(View view) {

                logout();
            }
        });
        placeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed APK address through a chooser, so the user picks an app to fetch
                // it. If no app can handle it, a toast asks for a browser instead.
                String url = "https://oss.appvendor.example/app/vlife.apk";
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // resolveActivity returns null when no installed app can view the URL. Checking it
                // first keeps startActivity from throwing ActivityNotFoundException.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    intent.resolveActivity(getActivity().getPackageManager());
                    getActivity().startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    ToastUtil.showToast(getActivity(), "请下载浏览器");
                }
            }
        });
    }

    /**
     * Called from onResume, so the name updates when a login returns to this screen. With no user,
     * the previous text stays.
     */
    private void setData() {
        if (MyApplication.user != null) {
            nameTv.setText(StringUtil.removeNull(MyApplication.user.phoneNumber));
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Asks first; only the positive button clears the session state.
        AlertDialog.Builder builders = new AlertDialog.Builder(getActivity());
        builders.setTitle("确定退出登录？");
        builders.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Stores an empty string instead of removing the key, so readers of TokenServer
                // get "" rather than their default. commit writes synchronously, before the login
                // screen starts.
                getActivity().getSharedPreferences(CommonFlag.PREFS_NAME, Context.MODE_PRIVATE)
                        .edit().putString(CommonFlag.TokenServer, "").commit();
                MyApplication.user = null;

                // createInstance is called only for its side effect; the returned object is not
                // used here.
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getActivity());
                CookieManager cookieManager = CookieManager.getInstance();
                // Clears the cookies shared by every WebView in the app, so web pages lose their
                // login as well.
                cookieManager.removeAllCookie();

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // Finishing the host activity keeps the back button from returning to the
                // logged-in screens.
                getActivity().finish();
            }
        });
        builders.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builders.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        setData();

    }
}

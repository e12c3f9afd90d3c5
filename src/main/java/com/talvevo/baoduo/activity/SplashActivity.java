/*
 * Launch screen that first fetches the server base address, then tries a silent login with a saved
 * token, then opens the main or the login screen. onCreate drops a repeat launcher start, and
 * initConfig fills DataInfaceConfig.SERVER_URL. Only after that does initData read the stored
 * token; on Android M and later it waits until permission request 0 comes back through
 * permissionSuccess. Both the empty-token path and every login outcome end in goHome, which picks
 * its target from isLoginSuccess. The timer and handler are released both on skip and on destroy.
 */
package com.talvevo.baoduo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.base.BaseActivity;
import com.talvevo.baoduo.bean.ResultBean;
import com.talvevo.baoduo.bean.User;
import com.talvevo.baoduo.config.CommonFlag;
import com.talvevo.baoduo.config.DataInfaceConfig;
import com.talvevo.baoduo.utils.AppStatusManager;
import com.talvevo.baoduo.utils.AppUtil;
import com.talvevo.baoduo.utils.DataCleanManager;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.utils.ToastUtil;
import com.talvevo.baoduo.volley.VolleyModel;
import com.talvevo.baoduo.volley.VolleyResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_bg_iv)
    ImageView splashBgIv;
    @BindView(R.id.pass_tv)
    TextView passTv;
    long millisInFuture = 5000;
    long countDownInterval = 1000;
    TimeCount time;
    /**
     * Read by goHome to choose the next screen. It is set true only after loginByTokenServer
     * receives a status "200" response that parses into a user.
     */
    boolean isLoginSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Passes only when the app status was already set to a non-zero value by an earlier run
        // through this method, and this activity is not the root of its task.
        if (AppStatusManager.getInstance().getAppStatus() != 0 && !isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // A launcher tap that lands on a task already in progress just closes this splash, so
            // the screens already open are kept and the startup flow is not run again.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Marks the app as started, so a later launcher tap is caught by the check above.
        AppStatusManager.getInstance().setAppStatus(1);
        initView();
        initConfig();
    }

    private void initView() {
        setStatusBarWordColor(statusWordColor.wBlack);
        passTv.setVisibility(View.GONE);
        // Cache folder on shared external storage, cleared on each launch before any network
        // request is made.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "weex_cache";
        DataCleanManager.deleteFolderFile(filePath, true);
    }

    private void initConfig() {
        // Runs before configAddressUrl is read for the request below.
        DataInfaceConfig.setRelease();
        Map<String, String> param = new HashMap<>();
        VolleyModel.volleyPostHasResponse(DataInfaceConfig.configAddressUrl, param, new VolleyResult() {
            @Override
            public void onSuccess(String result) {
                ResultBean rb = JSON.parseObject(result, ResultBean.class);
                if (AppUtil.checkResultBean(rb)) {
                    Map<String, String> map = JSON.parseObject(rb.result, Map.class);
                    if (map.containsKey("vlife-api")) {
                        // The returned base gets "/services/" appended; for example, "host/api"
                        // becomes "host/api/services/". WebViewActivity compares page hosts
                        // against this static value.
                        DataInfaceConfig.SERVER_URL = map.get("vlife-api") + "/services/";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Request code 0 is the case permissionSuccess routes to initData, so
                            // the two codes must match.
                            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                        } else {
                            initData();
                        }
                    }
                }
            }

            @Override
            public void onFail(VolleyError error) {
                // 无法获取服务器地址时提示并关闭，下次启动重新获取
                ToastUtil.showToast(context, "网络异常，请稍后重试");
                finish();
            }
        });
    }

    private void initData() {
        noFirst();
    }


    //非首次进入触发
    private void noFirst() {
        time = new TimeCount(millisInFuture, countDownInterval);
        // Token stored by an earlier successful login. An empty value skips the network call and
        // goes straight to goHome while isLoginSuccess is still false, which opens LoginActivity.
        String tokenServer = StringUtil.removeNull(getSharedPreferences(CommonFlag.PREFS_NAME, MODE_PRIVATE).getString(CommonFlag.TokenServer, ""));
        if (StringUtil.removeNull(tokenServer).equals("")) {
            goHome();
        } else {

            loginByTokenServer(tokenServer);
        }
    }

    private void goHome() {
        if (isLoginSuccess) {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
        // Both branches finish the splash, so pressing back from the next screen does not return
        // here.
        finish();
    }

    @OnClick(R.id.pass_tv)
    public void onViewClicked() {
        // The timer and handler are cancelled and nulled before navigating, so a pending tick or
        // message 1 cannot fire again and onDestroy skips them.
        if (time != null) {
            time.cancel();
            time = null;
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        goHome();
    }

    //定时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates: with 3400 ms left the label reads "3秒 跳过".
            passTv.setText(millisUntilFinished / 1000 + "秒 跳过");
        }
    }


    /**
     * Message 0 shows the skip label and message 1 calls goHome.
     */
    MyHandler handler = new MyHandler(this);

    /**
     * Holds only a weak reference, so queued messages do not keep a finished activity in memory.
     */
    static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            final SplashActivity activity = mActivity.get();
            switch (msg.what) {
                case 0: {
                    activity.passTv.setVisibility(View.VISIBLE);
                }
                break;
                case 1:
                    activity.goHome();
                    break;
                default:
                    break;
            }
        }
    }

    private void loginByTokenServer(String tokenServer) {
        Map<String, String> param = new HashMap<>();
        param.put("tokenServer", tokenServer);
        // Exchanges the stored token for a User. Success, rejection and network failure all end in
        // goHome, so only isLoginSuccess decides where the user lands.
        VolleyModel.volleyPostHasResponse(DataInfaceConfig.getInstance().AccountLogin, param, new VolleyResult() {
            @Override
            public void onSuccess(String result) {
                ResultBean rb = JSON.parseObject(result, ResultBean.class);
                // Needs a non-null envelope, a status of exactly "200" and a non-empty result
                // body. Any other response falls through with isLoginSuccess still false.
                if (rb != null && StringUtil.removeNull(rb.status).equals("200") && !StringUtil.removeNull(rb.result).equals("")) {
                    passTv.setVisibility(View.VISIBLE);
                    MyApplication.user = JSON.parseObject(rb.result, User.class);
                    if (MyApplication.user != null) {
                        SharedPreferences.Editor ed = getSharedPreferences(CommonFlag.PREFS_NAME, MODE_PRIVATE).edit();    //保存登录令牌
                        // Stores the token that came back with the user, replacing the one sent in
                        // this request.
                        ed.putString(CommonFlag.TokenServer, MyApplication.user.tokenServer);
                        // commit writes synchronously, so the token is on disk before goHome
                        // finishes this activity.
                        ed.commit();
                        isLoginSuccess = true;
                    }
                }
                goHome();
            }

            @Override
            public void onFail(VolleyError error) {
                goHome();
            }
        });
    }

    @Override
    public void permissionSuccess(int code) {
        super.permissionSuccess(code);
        switch (code) {
            case 0: {
                initData();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
            time = null;
        }
        if (handler != null) {
            // A null token removes every pending callback and message, not just message 1.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
}

/*
 * Login screen with two modes chosen by loginTypeCb. Unchecked, it posts the phone and password to
 * AccountLogin; checked, it sends the phone and SMS code to loginBySmsCode by GET. Every edit and
 * every mode switch reruns checkLoginState, which enables the login button only when the fields
 * for the current mode are long enough. Both requests pass the raw reply to login(). On status
 * "200" that stores the user in MyApplication.user and its tokenServer in shared preferences, then
 * moves to MainActivity. Other statuses show the server message, and "202" also opens
 * SetPassWordActivity. Pressing back twice within two seconds exits the app.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.base.BaseActivity;
import com.talvevo.baoduo.bean.ResultBean;
import com.talvevo.baoduo.bean.User;
import com.talvevo.baoduo.config.AppEvent;
import com.talvevo.baoduo.config.CommonFlag;
import com.talvevo.baoduo.config.DataInfaceConfig;
import com.talvevo.baoduo.entity.AppSettingEntity;
import com.talvevo.baoduo.entity.UserEntity;
import com.talvevo.baoduo.listener.NoDoubleClickListener;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.request.RequestCallback;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.utils.TimeCount;
import com.talvevo.baoduo.utils.ToastUtil;
import com.talvevo.baoduo.volley.VolleyModel;
import com.talvevo.baoduo.volley.VolleyResult;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: 登录界面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.pwc_vcode_tv)
    TextView pwcVcodeTv;
    @BindView(R.id.login_type_cb)
    CheckBox loginTypeCb;
    @BindView(R.id.phonenumber_et)
    EditText phoneNumberEt;
    @BindView(R.id.pwd_et)
    EditText passwordEt;
    @BindView(R.id.clean_iv)
    ImageView cleanIv;
    @BindView(R.id.vcode_tv)
    TextView vcodeTv;
    @BindView(R.id.pwd_ly)
    LinearLayout pwdLy;
    @BindView(R.id.isshowpwd_cb)
    CheckBox isshowpwdCb;
    @BindView(R.id.forgetPwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.vcode_ly)
    LinearLayout vcodeLy;
    @BindView(R.id.vcode_et)
    EditText vcodeEt;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.agreement_tv)
    TextView protocolTv;

    /**
     * Built in initView with 60000, 1000 and the send-code view. It is started on each valid code
     * request, before the request is sent.
     */
    TimeCount time;

    /**
     * Taken from the launching intent. When true, a successful login posts an AppEvent with
     * weexLoginSuccess set on the default EventBus.
     */
    boolean weexLoginSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ButterKnife must bind before initView and the listeners touch the fields.
        ButterKnife.bind(this);
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        setStatusBarWordColor(statusWordColor.wBlack);

        protocolTv.setText(Html.fromHtml("登录即表示同意保多多<u>使用协议</u>"));
        //倒计时模块
        time = new TimeCount(60000, 1000, vcodeTv);
    }

    private void initData() {
        // An absent extra defaults to false, so no event is posted.
        weexLoginSuccess = getIntent().getBooleanExtra("weexLoginSuccess", false);
        // 登陆方式的监听
        loginTypeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means SMS-code mode: the code row is shown, and the password row and
                // forgot-password link are hidden. The checkbox text names the mode a tap would
                // switch to.
                if (isChecked) {
                    loginTypeCb.setText("密码登录");
                    vcodeLy.setVisibility(View.VISIBLE);
                    pwdLy.setVisibility(View.GONE);
                    pwcVcodeTv.setText("验证码");
                    forgetPwdTv.setVisibility(View.GONE);
                } else {
                    loginTypeCb.setText("验证码登录");
                    vcodeLy.setVisibility(View.GONE);
                    pwdLy.setVisibility(View.VISIBLE);
                    pwcVcodeTv.setText("密码");
                    forgetPwdTv.setVisibility(View.VISIBLE);

                }
                // Needed because the two modes require different fields, so the same input can
                // enable the button in one mode and not in the other.
                checkLoginState();
            }
        });
    }

    private void bindListener() {
        cleanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumberEt.setText("");
            }
        });
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String number = editable.toString();
                // The clear icon shows only while the phone field has text. Clearing the field
                // through cleanIv fires this watcher again and hides the icon.
                if (number.length() > 0) {
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    cleanIv.setVisibility(View.GONE);
                }
                checkLoginState();
            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginState();
            }
        });
        vcodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginState();
            }
        });
        isshowpwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 显示为普通文本
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 显示为密码
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        vcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phoneNumber = StringUtil.removeNull(phoneNumberEt.getText().toString());
                // Only the length is checked: any 11 or more characters left after trimming pass,
                // whether digits or not.
                if (phoneNumber.trim().length() < 11) {
                    ToastUtil.showToast(context, "请输入正确的手机号码");
                } else {
                    // The countdown starts before the reply arrives. A failed request is ignored
                    // without a message and does not stop the countdown.
                    time.start();
                    Map<String, String> param = new HashMap<>();
                    param.put("phoneNumber", phoneNumber);
                    VolleyModel.volleyPost(DataInfaceConfig.getInstance().getSmscode, param, new VolleyResult() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtil.showToast(context, "验证码已发送,请注意查收！");
                        }

                        @Override
                        public void onFail(VolleyError error) {
                        }
                    });
                }
            }
        });
        // 忘记密码
        forgetPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the phone as typed, possibly empty, to the reset screen.
                Intent intent = new Intent(context, SetPassWordActivity.class);
                intent.putExtra("phoneNumber", StringUtil.removeNull(phoneNumberEt.getText().toString()));
                startActivity(intent);
            }
        });
        // 登录
        loginTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The mode is read from the checkbox at click time, not when the fields were
                // filled.
                if (loginTypeCb.isChecked()) {
                    // 验证码登录
                    loginVcode();
                } else {
                    loginPwd();
                }
            }
        });
        // Opens WebViewActivity with a fixed agreement URL and title, under the extra keys
        // "loadUrl" and "title".
        protocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://h5.example/portal-h5/h5/view/payProtocol/appBddUserProtocol";
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("loadUrl", url);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
    }

    /**
     * 检查登录按钮状态
     */
    private void checkLoginState() {
        // Lengths here are untrimmed, while loginVcode trims the phone. Ten digits plus a trailing
        // space count as 11 and enable the button in code mode, but loginVcode then rejects them
        // with a toast.
        String phoneNumber = StringUtil.removeNull(phoneNumberEt.getText().toString());
        String pwd = StringUtil.removeNull(passwordEt.getText().toString());
        String vcode = StringUtil.removeNull(vcodeEt.getText().toString());
        if (loginTypeCb.isChecked()) {
            // The button is enabled only with a phone of 11 or more characters and a code of 6 or
            // more or a password of 4 or more, the length loginPwd accepts.
            if (phoneNumber.length() >= 11 && vcode.length() >= 6) {
                // Colour and enabled state always change together: #333333 when enabled, #bbbbbb
                // when disabled.
                loginTv.setTextColor(Color.parseColor("#333333"));
                loginTv.setEnabled(true);
            } else {
                loginTv.setTextColor(Color.parseColor("#bbbbbb"));
                loginTv.setEnabled(false);
            }
        } else {
            if (phoneNumber.length() >= 11 && pwd.length() >= 4) {
                loginTv.setTextColor(Color.parseColor("#333333"));
                loginTv.setEnabled(true);
            } else {
                loginTv.setTextColor(Color.parseColor("#bbbbbb"));
                loginTv.setEnabled(false);
            }
        }
    }

    /**
     * 密码登录
     */
    private void loginPwd() {
        String mobile = phoneNumberEt.getText().toString();
        String pwd = passwordEt.getText().toString();
        // These are the same minimum lengths as the password branch of checkLoginState, checked
        // again on the raw text; the phone is not trimmed.
        if (mobile.length() < 11) {
            ToastUtil.showToast(context, "请输入正确的手机号");
        } else if (pwd.length() < 4) {
            ToastUtil.showToast(context, "密码长度不能小于4位");
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("phoneNumber", StringUtil.removeNull(mobile));
            param.put("password", StringUtil.removeNull(pwd));

            // Password login sends the keys "phoneNumber" and "password". Only a success reaches
            // login(); failures are silent here.
            VolleyModel.volleyPostHasResponse(DataInfaceConfig.getInstance().AccountLogin, param, new VolleyResult() {
                @Override
                public void onSuccess(String response) {
                    login(response);
                }

                @Override
                public void onFail(VolleyError error) {

                }
            });
        }
    }

    /**
     * 验证码登录
     */
    private void loginVcode() {
        String phoneNumber = StringUtil.removeNull(phoneNumberEt.getText().toString());
        String vCode = StringUtil.removeNull(vcodeEt.getText().toString());
        if (phoneNumber.trim().length() < 11) {
            ToastUtil.showToast(context, "请输入正确的手机号码");
        } else if (vCode.length() < 6) {
            ToastUtil.showToast(context, "请输入验证码");
        } else {
            Map<String, String> param = new HashMap<>();
            // Code login uses different keys, "mobile" and "smsCode", and sends them by GET rather
            // than POST.
            param.put("mobile", phoneNumber);
            param.put("smsCode", vCode);

            VolleyModel.volleyGetHasResponse(DataInfaceConfig.getInstance().loginBySmsCode, param, new VolleyResult() {
                @Override
                public void onSuccess(String response) {
                    login(response);
                }

                @Override
                public void onFail(VolleyError error) {
                }
            });
        }
    }

    // 登录操作
    private void login(String response) {
        ResultBean rb = JSON.parseObject(response, ResultBean.class);
        String status = StringUtil.removeNull(rb.status);
        // Success requires status to be exactly "200". In that case result holds the user JSON,
        // which is parsed into User.
        if (status.equals("200")) {
            User user = JSON.parseObject(StringUtil.removeNull(rb.result), User.class);
            // If the result parses to null, nothing happens: there is no toast and the screen
            // stays.
            if (user != null) {
                // The event is posted before MyApplication.user is replaced, so a subscriber that
                // runs synchronously on the posting thread still sees the previous user.
                if(weexLoginSuccess){
                    AppEvent event = new AppEvent();
                    event.weexLoginSuccess = true;
                    EventBus.getDefault().post(event);
                }
                MyApplication.user = user;
                // commit writes before returning. Only tokenServer is stored, under
                // CommonFlag.TokenServer in the CommonFlag.PREFS_NAME file.
                SharedPreferences.Editor editor = getSharedPreferences(CommonFlag.PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString(CommonFlag.TokenServer, user.tokenServer);
                editor.commit();
                ToastUtil.showToast(context, "登录成功");
                Intent intent = new Intent(context, MainActivity.class);

                startActivity(intent);
                // finish removes the login screen from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        } else {
            // Any status other than "200" shows the server message. "202" also opens
            // SetPassWordActivity with the typed phone, leaving the login screen open beneath it.
            ToastUtil.showToast(context, StringUtil.removeNull(rb.message));
            if (status.equals("202")) {
                Intent intent = new Intent(context, SetPassWordActivity.class);
                intent.putExtra("phoneNumber", StringUtil.removeNull(phoneNumberEt.getText().toString()));
                startActivity(intent);
            }
        }
    }

    /**
     * True until the first back press; the posted Runnable resets it to true 2000 ms later.
     */
    boolean isFirst = true;
    /**
     * 按下的如果是BACK，同时没有重复
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the auto-repeat from holding the key. For example, a press
        // at 0 s shows the toast and is consumed, and a press at 1.5 s exits. A press at 2.5 s
        // counts as a first press again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isFirst) {
                isFirst = false;
                ToastUtil.showToast(context, "再次点击退出");
                // new Handler() uses the looper of the calling thread, here the main thread, so
                // the reset runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirst = true;
                    }
                }, 2000);
                return true;
            } else {
                MyApplication.exitApp();
            }
        }
        // Other keys, and the press that calls exitApp, return false without calling super.
        return false;
    }


    /**
     * 加载应用配置. The older screens read the logged-in user and the app settings (the web pages'
     * domain and paths) from the prefs. Every login ends in MainActivity, which calls this: it
     * writes the user there, then asks the server for the settings (setAppSettings stores them).
     */
    static void loadAppSetting() {
        // Does nothing when no user is logged in.
        User user = MyApplication.user;
        if (user == null) {
            return;
        }
        // The same four user fields go both to PrefUtil keys and to a UserEntity saved through
        // MainApplication.saveUser.
        PrefUtil.putString("userID", user.account_id);
        PrefUtil.putString("userAccount", user.longin_name);
        PrefUtil.putString("userName", user.name);
        PrefUtil.putString("UserPhone", user.phoneNumber);
        UserEntity entity = new UserEntity();
        entity.setUserID(user.account_id);
        entity.setUserAccount(user.longin_name);
        entity.setUserName(user.name);
        entity.setUserPhone(user.phoneNumber);
        MainApplication.saveUser(entity);
        // The request is built and sent at once, with the arguments 0, null and false as they
        // stand.
        new NetworkRequest(0, ApiUrls.APP_SETTING, null, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject response, int requestId) {
                // setAppSettings is called only when the reply has a "data" array. A missing
                // array, or a failure, skips it.
                JSONArray settings = response.optJSONArray("data");
                if (settings != null) {
                    MainApplication.getInstance().setAppSettings(
                            Json2Bean.parseList(settings.toString(), AppSettingEntity.class));
                }
            }

            @Override
            public void onFailure(String failureResult) {
            }
        }, false).send();
    }
}

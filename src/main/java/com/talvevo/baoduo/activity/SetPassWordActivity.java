/*
 * Resets a password with an SMS code. The phone field is prefilled from the "phoneNumber" intent
 * extra, and the user requests a code, which starts a 60-second countdown on the code button. The
 * user then enters the code and a new password. Three text watchers call checkState, which keeps
 * the confirm button enabled only while the length thresholds are met. resetPassword checks the
 * lengths again on trimmed values before posting. On a successful parse it stores the returned
 * User globally, saves its server token in preferences, finishes LoginActivity and opens
 * MainActivity.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talvevo.baoduo.MyApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.base.BaseActivity;
import com.talvevo.baoduo.bean.User;
import com.talvevo.baoduo.config.CommonFlag;
import com.talvevo.baoduo.config.DataInfaceConfig;
import com.talvevo.baoduo.utils.ActivityManagerUtils;
import com.talvevo.baoduo.utils.StringUtil;
import com.talvevo.baoduo.utils.TimeCount;
import com.talvevo.baoduo.utils.ToastUtil;
import com.talvevo.baoduo.volley.VolleyModel;
import com.talvevo.baoduo.volley.VolleyResult;

import java.util.HashMap;
import java.util.Map;

public class SetPassWordActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phoneNumber_et)
    EditText phoneNumberEt;
    @BindView(R.id.clean_iv)
    ImageView cleanIv;
    @BindView(R.id.vcode_et)
    EditText vcodeEt;
    @BindView(R.id.vcode_tv)
    TextView vcodeTv;
    @BindView(R.id.vcode_ly)
    LinearLayout vcodeLy;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    /**
     * Created in initData and cancelled and nulled in onDestroy.
     */
    TimeCount time;

    /**
     * Holds the intent value; both click handlers declare locals of the same name read from the
     * edit text, so any edits the user makes are what gets sent.
     */
    String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        setStatusBarWordColor(statusWordColor.wBlack);
        phoneNumber = StringUtil.removeNull(getIntent().getStringExtra("phoneNumber"));
        phoneNumberEt.setText(phoneNumber);
    }

    private void initData() {
        // 60000 ms total with 1000 ms ticks gives 60 one-second steps, shown through vcodeTv.
        time = new TimeCount(60000, 1000, vcodeTv);
    }

    private void bindListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cleanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the phone watcher, which hides this icon and disables
                // confirm again.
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
                // The clear icon is visible only while the field has text.
                if (number.length() > 0) {
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    cleanIv.setVisibility(View.GONE);
                }
                // Each of the three watchers ends in checkState, so the confirm button follows
                // edits to any field.
                checkState();
            }
        });
        vcodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkState();
            }
        });
        newPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkState();
            }
        });
        vcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = StringUtil.removeNull(phoneNumberEt.getText().toString());
                // Only the trimmed length is checked. For example, 10 characters gives the toast,
                // and any 11 or more characters sends the request.
                if (phoneNumber.trim().length() < 11) {
                    ToastUtil.showToast(context, "请输入正确的手机号码");
                } else {
                    // The countdown starts before the request is sent, whatever its outcome;
                    // onFail is empty, so a failed send shows nothing.
                    time.start();
                    Map<String, String> param = new HashMap<>();
                    // The code request sends the number under "phoneNumber", while resetPassword
                    // sends it under "mobile".
                    param.put("phoneNumber", phoneNumber);
                    VolleyModel.volleyPost(DataInfaceConfig.getInstance().getSmscode, param, new VolleyResult() {
                        @Override
                        public void onSuccess(String result) {
                            ToastUtil.showToast(context, "验证码已发送,请注意查收！");
                        }

                        @Override
                        public void onFail(VolleyError error) {
                        }
                    });
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPassword();
            }
        });
    }


    private void checkState() {
        String phoneNumber = StringUtil.removeNull(phoneNumberEt.getText().toString());
        String vcode = StringUtil.removeNull(vcodeEt.getText().toString());
        String pwd = StringUtil.removeNull(newPwdEt.getText().toString());

        // Uses untrimmed lengths: phone at least 11, code at least 6, password at least 6. For
        // example, an 11-digit phone with a 5-character code leaves the button grey (#bbbbbb) and
        // disabled.
        if (phoneNumber.length() >= 11 && vcode.length() >= 6 && pwd.length() >= 6) {
            confirmTv.setTextColor(Color.parseColor("#333333"));
            confirmTv.setEnabled(true);
        } else {
            confirmTv.setTextColor(Color.parseColor("#bbbbbb"));
            confirmTv.setEnabled(false);
        }
    }

    private void resetPassword() {
        final String phoneNumber = StringUtil.removeNull(phoneNumberEt.getText().toString());
        final String smsCode = StringUtil.removeNull(vcodeEt.getText().toString());
        final String password = StringUtil.removeNull(newPwdEt.getText().toString());

        // Rechecks with trimmed lengths, so a code such as "12345 " (6 characters, 5 after
        // trimming) enables the button but still gets the code toast here.
        if (phoneNumber.trim().length() < 11) {
            ToastUtil.showToast(context, "请输入正确的手机号码");
        } else if (smsCode.trim().length() < 6) {
            ToastUtil.showToast(context, "请输入短信验证码");
        } else if (password.trim().length() < 6) {
            ToastUtil.showToast(context, "新密码不能小于6位");
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("mobile", phoneNumber);
            param.put("smsCode", smsCode);
            param.put("password", password);
            VolleyModel.volleyPost(DataInfaceConfig.getInstance().updatePassword, param, new VolleyResult() {
                @Override
                public void onSuccess(String result) {
                    // A null parse result gives no message and leaves the screen open.
                    User user = JSON.parseObject(result, User.class);
                    if (user != null) {
                        ToastUtil.showToast(context, "重置成功");
                        // Replaces the global user, then stores its tokenServer in the private
                        // preferences file; commit writes synchronously.
                        MyApplication.user = user;
                        SharedPreferences.Editor editor = getSharedPreferences(CommonFlag.PREFS_NAME, MODE_PRIVATE).edit(); //获取编辑器
                        editor.putString(CommonFlag.TokenServer, user.tokenServer);
                        editor.commit();
                        // LoginActivity is finished first so that back from MainActivity does not
                        // return to it; this screen then finishes as well.
                        ActivityManagerUtils.getInstance().finishActivityclass(LoginActivity.class);
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFail(VolleyError error) {
                    ToastUtil.showToast(context, "网络异常，请稍后重试");
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops countdown ticks from updating vcodeTv after the activity is destroyed;
        // nulling lets the guard skip a second cancel.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}

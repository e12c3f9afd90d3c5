/*
 * Handles every click on the login screen by view id. It hides the keyboard, opens the
 * forgotten-password, agreement and dialog web pages, starts login, and closes the login dialog or
 * the activity. It reads and writes LoginActivity state directly, namely clickCount and
 * loginDialog, and calls that activity's login and loadAppSetting methods.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.ui.me.ForgetPwdActivity;
import com.talvevo.baoduo.ui.test.TestWebActivity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.PrefsUtil;
import com.talvevo.baoduo.util.ToastUtil;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_layout:
                BaseActivity.hideSystemKeyBoard(v);
                break;
            case R.id.iv_logo:
                // 连续点击logo切换到测试环境（仅限可调试的版本）
                activity.clickCount += 1;
                if (activity.clickCount > 8
                        && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {

                    ToastUtil.show("切换到测试环境");
                    ApiUrls.baseUrl = "http://test.server.example/api";
                    activity.loadAppSetting();
                }
                break;
            case R.id.tv_forget_pwd:
                activity.startActivity(new Intent(activity,
                        ForgetPwdActivity.class));
                break;
            case R.id.login_btn:
                activity.login();
                break;
            case R.id.ll_agreement: {
                Intent uIntent = new Intent(activity,
                        TestWebActivity.class);
                // The agreement URL is the WeChatDomain preference followed directly by the
                // Agreement preference, both defaulting to an empty string.
                String weChatDomain = PrefsUtil
                        .getString("WeChatDomain", "");
                String agreement = PrefsUtil
                        .getString("Agreement", "");
                uIntent.putExtra("url",
                        weChatDomain + agreement);
                activity.startActivity(uIntent);
            }
            break;

            // Both ids open the loginDialogUrl page, then dismiss the dialog only if it exists and
            // is showing, so a click with no dialog does not fail.
            case R.id.btn_left:
            case R.id.tv_right: {
                String url = ApiUrls.loginDialogUrl;
                Intent intent = new Intent(activity,
                        TestWebActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                if (activity.loginDialog != null
                        && activity.loginDialog.isShowing()) {
                    activity.loginDialog.dismiss();
                }
                break;
            }
            // Only closes the dialog, guarded by the same null and showing checks.
            case R.id.btn_right:
                if (activity.loginDialog != null
                        && activity.loginDialog.isShowing()) {
                    activity.loginDialog.dismiss();
                }
                break;
            case R.id.lv_left:
                activity.finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Drives the account screens through AppTest's helpers against the stub server. The tests read SMS
 * codes and accounts straight from server.store, either to type them in or to check what the app
 * saved. Each step types and taps, then checks one of two things: a toast through toast(), which
 * waits for the latest toast and clears it, or the next screen through nextIntent() or follow().
 * logsIn is the common last check: a login counts only when the next screen the app asks for is
 * MainActivity. The server is shared by the whole run, so the version check puts back the
 * published version in a finally block.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talvevo.baoduo.activity.LoadingActivity;
import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.activity.MainActivity;
import com.talvevo.baoduo.activity.RegiserActivity;
import com.talvevo.baoduo.ui.me.AboutActivity;
import com.talvevo.baoduo.ui.me.ForgetPwdActivity;
import com.talvevo.baoduo.ui.me.SettingActivity;
import com.talvevo.baoduo.util.PrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration, password reset and change, settings, the old About page and the guide pages. */
public class AccountTest extends AppTest {

    /** Logs in on the login screen; true when the main screen opens. */
    boolean logsIn(Activity login, String phone, String password) {
        // Types over whatever the login fields already hold, so the same login screen from
        // launchApp can be reused at the end of a test.
        type(login, R.id.phonenumber_et, phone);
        type(login, R.id.pwd_et, password);
        tap(login, R.id.login_tv);
        // nextIntent waits up to waitFor's 10-second limit and takes the queued intent off the
        // queue, so this must run after the tap that starts the next screen.
        return nextIntent().getComponent().getClassName().equals(MainActivity.class.getName());
    }

    @Test
    public void newUserRegistersWithTheSmsCodeAndLogsIn() {
        // The app is launched first so that a login screen exists for the final logsIn; the
        // register screen is then started directly.
        Activity login = launchApp();
        String phone = newPhone();
        Activity register = start(RegiserActivity.class);
        type(register, R.id.et_phone, phone);
        // The code has to be requested before server.store holds one that smsCode(phone) can
        // return.
        tap(register, R.id.reg_chapa);
        assertEquals("验证码请求成功", toast());
        type(register, R.id.et_name, "王小明");
        // The leading "x" makes the code wrong, but the 3-character password is reported first.
        // The app checks the password length before the code.
        type(register, R.id.check_phone, "x" + server.store.smsCode(phone));
        type(register, R.id.et_pwd, "123");
        // Clicked directly rather than through tap, so tap's shown and enabled assertions do not
        // apply to the agreement box.
        register.<TextView>findViewById(R.id.cb_is_agree).performClick();
        tap(register, R.id.btn_register);
        assertEquals("请输入6-16位密码", toast());
        type(register, R.id.et_pwd, "wang123");
        type(register, R.id.et_pwd_cof, "wang123");
        tap(register, R.id.btn_register);
        assertEquals("验证码错误", toast());
        type(register, R.id.check_phone, server.store.smsCode(phone));
        tap(register, R.id.btn_register);
        assertEquals("已提交申请,请等待审核", toast());
        assertEquals("王小明", server.store.account(phone).name);
        assertTrue(logsIn(login, phone, "wang123"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        Activity login = launchApp();
        String phone = newPhone();
        Activity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, phone);
        tap(forget, R.id.btn_get_code);
        // An unregistered number is refused before any code is sent; addAccount then makes the
        // same number known.
        assertEquals("该手机号未注册", toast());
        server.store.addAccount(phone, "secret1");
        tap(forget, R.id.btn_get_code);
        assertEquals("验证码请求成功", toast());
        // After a successful request the get-code button stays disabled.
        assertFalse(forget.findViewById(R.id.btn_get_code).isEnabled());
        type(forget, R.id.et_msg_code, server.store.smsCode(phone));
        type(forget, R.id.et_new_pwd, "renew12");
        // Confirmation differs by one character (renew13 vs renew12) to trigger the mismatch
        // toast.
        type(forget, R.id.et_new_confirm_pwd, "renew13");
        tap(forget, R.id.btn_save);
        assertEquals("两次密码不一致", toast());
        type(forget, R.id.et_new_confirm_pwd, "renew12");
        tap(forget, R.id.btn_save);
        assertEquals("找回密码成功", toast());
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(logsIn(login, phone, "renew12"));
    }

    @Test
    public void passwordIsChangedTwiceFromSettingsAndTheVersionChecked() {
        // Creates an account with password "secret1" and waits until the older screens' prefs are
        // filled; the phone is then read back from prefs.
        signInForOlderScreens();
        String phone = PrefUtil.getString("UserPhone", "");
        Activity settings = start(SettingActivity.class);
        tap(settings, R.id.rel_reset_pwd);
        Activity reset = follow();
        // Both fields are wrong here, yet only the short new password is reported. The old
        // password is checked only after a valid new password and its confirmation pass.
        type(reset, R.id.et_old_pwd, "wrong11");
        type(reset, R.id.et_new_pwd, "12");
        tap(reset, R.id.tv_right);
        assertEquals("请输入6-16位新密码", toast());
        type(reset, R.id.et_new_pwd, "second2");
        type(reset, R.id.et_new_confirm_pwd, "second2");
        tap(reset, R.id.tv_right);
        assertEquals("原密码错误", toast());
        type(reset, R.id.et_old_pwd, "secret1");
        tap(reset, R.id.tv_right);
        assertEquals("修改成功", toast());
        assertEquals(SettingActivity.class.getName(), nextIntent().getComponent().getClassName());

        // The second route changes the password again, so its old password must be the one set
        // just before.
        tap(settings, R.id.rel_set_pwd);
        Activity set = follow();
        type(set, R.id.et_old_pwd, "second2");
        type(set, R.id.et_new_pwd, "third33");
        type(set, R.id.et_new_confirm_pwd, "third33");
        tap(set, R.id.btn_save);
        assertEquals("修改成功", toast());
        // Clears queued screens so that logsIn's nextIntent sees the login's result rather than an
        // earlier request.
        shadowOf(app()).clearNextStartedActivities();
        assertTrue(logsIn(start(LoginActivity.class), phone, "third33"));

        // The stub server is static and shared across tests, so the finally block republishes
        // "1.0" even when an assertion fails.
        server.main.publish("1.1", false, "修复已知问题", "", "");
        try {
            tap(settings, R.id.rel_check_version);
            // The update dialog appears only after the server replies, so the main thread is run
            // until it shows.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.info)).getText().toString());
        } finally {
            server.main.publish("1.0", false, "", "", "");
        }
    }

    @Test
    public void oldAboutPageClosesByItsBackButton() {
        Activity about = start(AboutActivity.class);
        assertTrue(visibleTexts(about.getWindow().getDecorView()).contains("关于保多多"));
        tap(about, R.id.lv_left);
        assertTrue(about.isFinishing());
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageStartsTheLogin() {
        start(LoadingActivity.class);
        Activity guide = follow();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertTrue(guide.findViewById(R.id.page0).isSelected());
        pager.setCurrentItem(1);
        assertTrue(guide.findViewById(R.id.page1).isSelected());
        assertFalse(guide.findViewById(R.id.page0).isSelected());
        pager.setCurrentItem(2);
        // The start button on the last page is only shown after layout, so waitShown lets a frame
        // pass on each round.
        waitShown(() -> guide.findViewById(R.id.line_start_login) != null && guide.findViewById(R.id.line_start_login).isShown());
        assertFalse(guide.findViewById(R.id.line_yuan).isShown());
        tap(guide, R.id.line_start_login);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}

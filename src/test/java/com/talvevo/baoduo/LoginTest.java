/*
 * Robolectric tests for signing in: the first launch without a saved token, password and SMS-code
 * login, resetting a password, the input checks, a config-address request that fails, and the user
 * agreement page. Accounts and SMS codes come from the stub server's store, and each phone number
 * comes from newPhone, so accounts made in one test stay apart from those made in others. A
 * successful login is judged by its toast, by MainActivity starting, and by the phone number held
 * in MyApplication.user.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.activity.MainActivity;
import com.talvevo.baoduo.activity.SetPassWordActivity;
import com.talvevo.baoduo.activity.SplashActivity;
import com.talvevo.baoduo.activity.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void startWithoutSavedTokenOpensLogin() {
        // With no saved token, launchApp must land on LoginActivity.
        Activity first = launchApp();
        assertTrue(first instanceof LoginActivity);
        assertTrue(visibleTexts(first.getWindow().getDecorView()).contains("验证码登录"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndRightOneOpensMain() {
        String phone = newPhone();
        server.store.addAccount(phone, "secret1");
        Activity login = launchApp();
        type(login, R.id.phonenumber_et, phone);
        type(login, R.id.pwd_et, "wrong12");
        tap(login, R.id.login_tv);
        // The server's error text is shown as the toast, and the login screen stays open for
        // another try.
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());

        type(login, R.id.pwd_et, "secret1");
        pause(1000);
        tap(login, R.id.login_tv);
        assertEquals("登录成功", toast());
        assertTrue(follow() instanceof MainActivity);
        assertEquals(phone, MyApplication.user.phoneNumber);
        // The server token must be saved under TokenServer in the "bdd" preferences, and
        // restartLogsInBySavedToken depends on that.
        assertEquals(MyApplication.user.tokenServer, app().getSharedPreferences("bdd", 0).getString("TokenServer", ""));
    }

    @Test
    public void failedOrUnreadableServerAddressReplySaysSoAndCloses() {
        // Each address is set as the config address through a system property, and both must give
        // the network-error toast and close the splash screen.
        for (String address : new String[] {"/none", "/page/BddNotice"}) {
            System.setProperty("baoduo.configAddress", server.baseUrl() + address);
            Activity splash = start(SplashActivity.class);
            assertEquals("网络异常，请稍后重试", toast());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void restartLogsInBySavedToken() {
        signIn();
        // Clearing the in-memory user stands for a restart, so only the saved token can sign the
        // user back in.
        MyApplication.user = null;
        assertTrue(launchApp() instanceof MainActivity);
        assertNotNull(MyApplication.user);
    }

    @Test
    public void smsCodeLoginSendsCodeAndLogsIn() {
        String phone = newPhone();
        Activity login = launchApp();
        // login_type_cb switches the screen to code login, and its label becomes 验证码.
        tap(login, R.id.login_type_cb);
        assertEquals("验证码", text(login, R.id.pwc_vcode_tv));
        type(login, R.id.phonenumber_et, phone);
        tap(login, R.id.vcode_tv);
        assertEquals("验证码已发送,请注意查收！", toast());
        // Sending a code starts a countdown whose first text is 60秒.
        assertEquals("60秒", text(login, R.id.vcode_tv));
        // The code that was sent is read back from the stub store for this phone.
        type(login, R.id.vcode_et, server.store.smsCode(phone));
        tap(login, R.id.login_tv);
        assertEquals("登录成功", toast());
        assertTrue(follow() instanceof MainActivity);
        assertEquals(phone, MyApplication.user.phoneNumber);
    }

    @Test
    public void forgotPasswordSetsNewPasswordAndOpensMain() {
        String phone = newPhone();
        server.store.addAccount(phone, "old1234");
        Activity login = launchApp();
        type(login, R.id.phonenumber_et, phone);
        tap(login, R.id.forgetPwd_tv);
        Activity reset = follow();
        assertTrue(reset instanceof SetPassWordActivity);
        // The phone typed on the login screen carries over to the reset screen.
        assertEquals(phone, text(reset, R.id.phoneNumber_et));
        tap(reset, R.id.vcode_tv);
        assertEquals("验证码已发送,请注意查收！", toast());
        type(reset, R.id.vcode_et, server.store.smsCode(phone));
        type(reset, R.id.new_pwd_et, "new12345");
        tap(reset, R.id.confirm_tv);
        assertEquals("重置成功", toast());
        assertTrue(follow() instanceof MainActivity);
        assertEquals("new12345", server.store.account(phone).password);
    }

    @Test
    public void codeChecksShowTheirMessages() {
        Activity login = launchApp();
        // A 7-digit number is rejected before any code is sent.
        type(login, R.id.phonenumber_et, "1390000");
        tap(login, R.id.login_type_cb);
        tap(login, R.id.vcode_tv);
        assertEquals("请输入正确的手机号码", toast());
        tap(login, R.id.login_type_cb);
        type(login, R.id.phonenumber_et, newPhone());
        // The login button is expected to stay disabled with a 3-character password and to enable
        // at 4.
        type(login, R.id.pwd_et, "123");
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());
        type(login, R.id.pwd_et, "1234");
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());

        Activity reset = start(new Intent(app(), SetPassWordActivity.class).putExtra("phoneNumber", newPhone()));
        type(reset, R.id.vcode_et, "123456");
        // Six spaces give the under-six message, so whitespace is expected not to count toward the
        // length.
        type(reset, R.id.new_pwd_et, "      ");
        tap(reset, R.id.confirm_tv);
        assertEquals("新密码不能小于6位", toast());
    }

    @Test
    public void agreementOpensItsPageWithTitle() {
        Activity login = launchApp();
        tap(login, R.id.agreement_tv);
        Activity page = follow();
        assertTrue(page instanceof WebViewActivity);
        assertEquals("用户协议", text(page, R.id.title_text));
        WebView webView = page.findViewById(R.id.webview);
        // The agreement page's URL must end with this path.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("appBddUserProtocol"));
    }
}

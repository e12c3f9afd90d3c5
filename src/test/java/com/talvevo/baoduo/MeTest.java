/*
 * Robolectric tests for the "me" screens: the MeActivity hub and the UserFragment tab inside a
 * bare host. Both read the signed-in user's details from PrefUtil. Each row is checked through
 * opens, which taps it and reduces the started intent to the activity's short class name plus any
 * url extra. The stub UserApi and WalletApi seed points and income, and broadcasts sent to the
 * host must refresh the fragment's balance and head image. Logout is checked from both screens by
 * relaunching the app and expecting login.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.activity.LoadingActivity;
import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.fragment.UserFragment;
import com.talvevo.baoduo.ui.me.MeActivity;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.VersionUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

import stubserver.UserApi;
import stubserver.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older "me" screens: the MeActivity hub and the UserFragment tab, their logout. */
public class MeTest extends AppTest {

    /** Taps the row and returns the screen it asks for: its class name, and its url extra if any. */
    String opens(Activity screen, int row) {
        tap(screen, row);
        Intent next = nextIntent();
        String url = next.getStringExtra("url");
        // getShortClassName drops the app package, giving for example ".ui.me.AuthActivity"; a url
        // extra is appended after a single space.
        return next.getComponent().getShortClassName() + (url == null ? "" : " " + url);
    }

    @Test
    public void hubShowsTheUserAndOpensEachScreenAndTheServiceCall() {
        signInForOlderScreens();
        Activity me = start(MeActivity.class);
        assertEquals(PrefUtil.getString("UserPhone", ""), text(me, R.id.tv_user_phone));
        assertEquals(PrefUtil.getString("userName", ""), text(me, R.id.tv_account_name));
        // rows and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] rows = {R.id.rel_myself, R.id.rel_cars_manage, R.id.rel_my_orders, R.id.rel_my_integral, R.id.rel_setting, R.id.rel_aboout_bdd};
        String[] screens = {".ui.me.AuthActivity", ".activity.CarManagerActivity", ".activity.OrderManagerActivity",
                ".ui.me.WalletActivity", ".ui.me.SettingActivity", ".ui.me.AboutActivity"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], opens(me, rows[i]));
        }
        tap(me, R.id.rel_call_service);
        Intent call = nextIntent();
        // The hub only dials (ACTION_DIAL) and does not call directly.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:000000000", call.getDataString());
        tap(me, R.id.lv_left);
        assertTrue(me.isFinishing());
    }

    @Test
    public void logoutFromEitherScreenClearsTheTokenSoARestartReachesLogin() {
        signInForOlderScreens();
        Activity host = start(Host.class);
        // In the fragment, logout first opens a dialog, and its head_logout view confirms it.
        tap(host, R.id.btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.head_logout).performClick();
        assertEquals(LoadingActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(LoginActivity.class, launchApp().getClass());

        signInForOlderScreens();
        // The hub logs out at once, with no dialog, and goes straight to LoginActivity with userID
        // cleared.
        tap(start(MeActivity.class), R.id.btn_logout);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("", PrefUtil.getString("userID", ""));
        assertEquals(LoginActivity.class, launchApp().getClass());
    }

    @Test
    public void userTabShowsTheAccountAndItsBroadcastsUpdateItWhereItIsHosted() {
        signInForOlderScreens();
        String user = PrefUtil.getString("userID", "");
        UserApi.addPoints(user, 120);
        WalletApi.addIncome(user, "平安保险", 3000, 88.5, LocalDateTime.now(), true);
        Activity host = start(Host.class);
        waitFor(() -> text(host, R.id.tv_integral).equals("120") && text(host, R.id.tv_can_use_amount).equals("88.5"));
        assertEquals(PrefUtil.getString("UserPhone", ""), text(host, R.id.tv_user_phone));
        assertTrue(host.findViewById(R.id.tv_go_auth).isShown());

        // A further 11.5 makes the usable amount 88.5 + 11.5 = 100, which shows only after the
        // refresh_baobi broadcast.
        WalletApi.addIncome(user, "平安保险", 1000, 11.5, LocalDateTime.now(), true);
        host.sendBroadcast(new Intent("com.talvevo.baoduo.refresh_baobi"));
        waitFor(() -> text(host, R.id.tv_can_use_amount).equals("100"));
        PrefUtil.putString("headImgUrl", server.baseUrl() + "/API/Picture/head.png");
        host.sendBroadcast(new Intent("headImageChange"));
        // The new head image URL is read from PrefUtil on headImageChange, and the test waits for
        // it to load as a bitmap.
        waitShown(() -> ((ImageView) host.findViewById(R.id.iv_head_img)).getDrawable() instanceof BitmapDrawable);
        // Once the head image is set, the go-auth prompt is expected to hide.
        assertFalse(host.findViewById(R.id.tv_go_auth).isShown());

        // Web rows build their URLs on the saved WeChatDomain, so the expected strings are built
        // from it too.
        String domain = PrefUtil.getString("WeChatDomain", "");
        int[] rows = {R.id.rel_myself, R.id.rel_cars_manage, R.id.rel_my_orders, R.id.rel_my_bb, R.id.rel_my_integral,
                R.id.rel_ext, R.id.rel_questions, R.id.rel_setting, R.id.rel_aboout_bdd, R.id.car_service};
        String[] screens = {".ui.me.AuthActivity", ".activity.CarManagerActivity", ".activity.OrderManagerActivity",
                ".ui.me.WalletActivity", ".ui.test.TestWebActivity " + domain + "/wx/MyPoint/" + user,
                ".ui.test.RecommendWebActivity " + domain + "/wx/MyRecommend/" + user, ".ui.test.TestWebActivity " + domain + "/wx/Question/",
                ".ui.me.SettingActivity", ".ui.test.TestWebActivity " + domain + "/wx/AboutForAndroid/?t=Android&v=" + VersionUtil.getVersionName(host),
                ".activity.CarServiceActivity"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], opens(host, rows[i]));
        }
    }

    /** A plain screen of the older version hosting the fragment, as its main screen did. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches UserFragment at once, so its views exist as soon as onCreate
            // returns.
            getFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();
        }

        @Override
        public void onSuccess(JSONObject responseObject, int requestId) {
        }

        @Override
        public void onFailure(String failureResult) {
        }
    }
}

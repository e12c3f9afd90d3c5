/*
 * Robolectric tests of the wallet screens, run against the stub server: each test seeds income,
 * withdrawal, ID card or share records through WalletApi and UserApi, starts or follows a screen,
 * and checks the texts, toasts, dialogs and intents it produces. page and rows are shared helpers.
 * page reads the current userID preference, so its result changes when a test swaps that user.
 * WeChat is simulated in two ways: its package is installed in the shadow package manager, and the
 * baoduo.wechat property is set, which the ShareSDK platform stub reads on sign-in.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvevo.baoduo.activity.IntegalActivity;
import com.talvevo.baoduo.activity.SportActivity;
import com.talvevo.baoduo.entity.TuserIDCardEntity;
import com.talvevo.baoduo.ui.me.WalletActivity;
import com.talvevo.baoduo.ui.me.WalletDetailActivity;
import com.talvevo.baoduo.ui.test.RecommendWebActivity;
import com.talvevo.baoduo.ui.test.TestWebActivity;
import com.talvevo.baoduo.util.PrefUtil;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import stubserver.SettingApi;
import stubserver.UserApi;
import stubserver.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: totals, the withdraw gate, history, withdrawing to WeChat, and the share pages. */
public class WalletTest extends AppTest {

    /**
     * Builds a settings page address the way the app does: server base, then the page path for the
     * key, then the stored userID. Call it while the expected user is stored, since a swapped
     * userID changes the result.
     */
    static String page(String key) {
        return server.baseUrl() + SettingApi.page(key) + PrefUtil.getString("userID", "");
    }

    /** The texts of the list's rows, top down. */
    static List<String> rows(Activity screen, int id) {
        ListView list = ((com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        List<String> rows = new ArrayList<>();
        // Skips header and footer views so only data rows count: with one header, one footer and
        // 20 records, getCount is 22 and i runs from 1 to 20, giving 20 rows.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row from its current data. A
            // row's visible texts are joined with spaces, e.g. "￥1024.0 2016-05-27 14:20 +34".
            rows.add(String.join(" ", visibleTexts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    @Test
    public void financeRouteOpensTheWalletWhoseTotalsComeFromTheRecordsAndWithdrawGoesThroughTheIdCheck() throws Exception {
        Activity main = signInForOlderScreens();
        String user = PrefUtil.getString("userID", "");
        LocalDateTime now = LocalDateTime.now();
        // Of the three records, the two marked true count toward the usable balance, 80.25 + 20.25
        // = 100.5, and all three count toward the total, 100.5 + 30 = 130.5.
        WalletApi.addIncome(user, "人保", 3000, 80.25, now.minusDays(1), true);
        WalletApi.addIncome(user, "平安", 1200, 20.25, now, true);
        WalletApi.addIncome(user, "太保", 900, 30, now, false);
        // Opens the wallet the way the Weex page does, through the navigation module's
        // pushByNative with moduleCd FinanceMngr. The started intent is then followed into the new
        // screen.
        new WXSDKInstance(main).callModule("navigation", "pushByNative", RouteTest.args("moduleCd", "FinanceMngr"));
        waitShown(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity wallet = follow();
        assertTrue(wallet instanceof WalletActivity);
        // The totals arrive after the screen starts, so the test waits for the total and then
        // checks the rest at once.
        waitFor(() -> text(wallet, R.id.tv_all_total_amount).equals("130.5"));
        assertEquals("100.5", text(wallet, R.id.tv_can_use_amount));
        assertEquals("30", text(wallet, R.id.tv_week_total_amount));
        assertEquals("80.25", text(wallet, R.id.tv_yesterday_total_amount));
        // On the first of the month, yesterday's 80.25 falls in the previous month, leaving 130.5
        // - 80.25 = 50.25.
        assertEquals(LocalDate.now().getDayOfMonth() == 1 ? "50.25" : "130.5", text(wallet, R.id.tv_month_total_amount));
        tap(wallet, R.id.rel_wallet_detail);
        assertEquals(WalletDetailActivity.class.getName(), nextIntent().getComponent().getClassName());

        // No ID card record exists yet, so withdraw is gated by a dialog whose confirm button
        // opens the ID check with no card passed along.
        tap(wallet, R.id.integal_bt);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提现需审核身份信息，\n马上去审核？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent auth = nextIntent();
        assertEquals("com.talvevo.baoduo.ui.me.IDAuthActivity", auth.getComponent().getClassName());
        assertNull(auth.getExtras());

        // A rejected card (state 0) with its reason: the gate's dialog now quotes the reason, and
        // confirm hands the card to the ID check as authInfo.
        WalletApi.addIdCard(user, 0, "审核未通过", "照片不清晰");
        dialog = tapWithdrawUntil(start(WalletActivity.class), "身份证审核未通过，原因：\n　　照片不清晰");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(0, ((TuserIDCardEntity) nextIntent().getSerializableExtra("authInfo")).getState());

        // Once the user's review passes, withdraw shows no dialog and goes straight to the
        // withdraw screen.
        UserApi.review(user, "1", true, "");
        assertNull(tapWithdrawUntil(start(WalletActivity.class), null));
        assertEquals(IntegalActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /**
     * Taps withdraw, as a user taps again while the ID card is still loading, until the gate's
     * dialog says the message (null: until no dialog comes, the gate let the user through).
     */
    private static AlertDialog tapWithdrawUntil(Activity wallet, String message) {
        // A one-element array lets the lambda hand the latest dialog back, since lambdas can only
        // capture effectively final locals.
        AlertDialog[] shown = new AlertDialog[1];
        waitShown(() -> {
            // Reset before each tap so getLatestAlertDialog sees only this tap's dialog, not one
            // left from an earlier attempt.
            ShadowAlertDialog.reset();
            tap(wallet, R.id.integal_bt);
            shown[0] = ShadowAlertDialog.getLatestAlertDialog();
            // No dialog counts as success only when none was wanted; otherwise the next round taps
            // again.
            if (shown[0] == null) {
                return message == null;
            }
            if (message != null && message.equals(shadowOf(shown[0]).getMessage().toString())) {
                return true;
            }
            // A dialog with another message reflects the state before the card loaded. It is
            // dismissed, and the load gets a second before the next tap.
            shown[0].dismiss();
            pause(1000);
            return false;
        });
        return shown[0];
    }

    @Test
    public void historyPagesBothTabsAndAPullAfterAFailedPageLoadsThatPage() {
        signInForOlderScreens();
        String user = PrefUtil.getString("userID", "");
        LocalDateTime start = LocalDateTime.of(2016, 5, 3, 14, 20, 5);
        // 25 incomes, with i from 0 to 24: policy amount 1000 + i, income 10 + i, one day apart
        // starting 3 May 2016.
        for (int i = 0; i < 25; i++) {
            WalletApi.addIncome(user, "人保", 1000 + i, 10 + i, start.plusDays(i), true);
        }
        WalletApi.addExpenditure(user, -12.5, "已到账", "提现到微信", start);
        Activity history = start(WalletDetailActivity.class);
        // The first page holds 20 rows, newest first: i = 24 gives 1024, 27 May and +34.
        waitFor(() -> rows(history, R.id.listView_income).size() == 20);
        assertEquals("￥1024.0 2016-05-27 14:20 +34", rows(history, R.id.listView_income).get(0));
        pause(20);
        // Pulling up loads the second page, the remaining 5 rows, ending with the oldest, i = 0.
        pullUp(history.findViewById(R.id.listView_income));
        waitFor(() -> rows(history, R.id.listView_income).size() == 25);
        assertEquals("￥1000.0 2016-05-03 14:20 +10", rows(history, R.id.listView_income).get(24));

        // Switching to the expenditure tab loads its single record and hides the income list.
        tap(history, R.id.line_expenditure_layout);
        waitFor(() -> rows(history, R.id.listView_expenditure).size() == 1);
        assertEquals("-12.5 提现到微信 已到账 2016-05-03 14:20", rows(history, R.id.listView_expenditure).get(0));
        assertFalse(history.findViewById(R.id.listView_income).isShown());

        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the first load fails and the empty text shows. Once back online,
        // a pull loads page 1, the page that failed, rather than page 2.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity offline = start(WalletDetailActivity.class);
        waitShown(() -> visibleTexts(offline.getWindow().getDecorView()).contains("暂无收入"));
        shadowOf(network).setActiveNetworkInfo(online);
        pullUp(offline.findViewById(R.id.listView_income));
        waitFor(() -> rows(offline, R.id.listView_income).size() == 20);
        // A pull offline, and one the server refuses, leave the next pull to load page 2.
        shadowOf(network).setActiveNetworkInfo(null);
        pullUp(offline.findViewById(R.id.listView_income));
        shadowOf(network).setActiveNetworkInfo(online);
        // An unknown user makes the server answer 401, shown as a toast. Restoring the user lets
        // the next pull bring page 2, the 5 remaining rows.
        PrefUtil.putString("userID", "nobody");
        ShadowToast.reset();
        pullUp(offline.findViewById(R.id.listView_income));
        assertEquals("eCode:401,eMsg:请先登录", toast());
        PrefUtil.putString("userID", user);
        pullUp(offline.findViewById(R.id.listView_income));
        waitFor(() -> rows(offline, R.id.listView_income).size() == 25);
    }

    @Test
    public void withdrawWithoutABalanceOrAnAmountSaysSo() {
        // With an unknown user, the withdraw screen toasts the sign-in message at start and loads
        // no balance.
        PrefUtil.putString("userID", "nobody");
        PrefUtil.putString("openId", "wx-nobody");
        Activity screen = start(IntegalActivity.class);
        assertEquals("请先登录", toast());
        // A lone dot counts as no amount at all.
        type(screen, R.id.current_use, ".");
        tap(screen, R.id.monkey_bt);
        assertEquals("请填写提现金额", toast());
        // With no balance loaded, even 1 exceeds what can be withdrawn.
        type(screen, R.id.current_use, "1");
        tap(screen, R.id.monkey_bt);
        assertEquals("超过可提现金额", toast());
    }

    @Test
    public void withdrawNeedsWeChatAndTheSmsCodeAndLowersTheBalance() {
        signInForOlderScreens();
        String user = PrefUtil.getString("userID", "");
        WalletApi.addIncome(user, "人保", 3000, 100.5, LocalDateTime.now(), true);
        Activity screen = start(IntegalActivity.class);
        // Waits for the balance to load. The phone shown is the one the server stores the SMS code
        // under.
        waitFor(() -> text(screen, R.id.can_use).equals("100.5元"));
        String phone = text(screen, R.id.getphone);
        // No WeChat package is installed yet, so requesting the code is refused.
        tap(screen, R.id.captcha);
        assertEquals("请先安装微信", toast());

        // WeChat on the device, and the account its sign-in answers with.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
        // The platform stub reads this property on sign-in as openid, nickname and head image URL.
        // Clearing it afterwards keeps later sign-ins failing as if there were no account.
        System.setProperty("baoduo.wechat", "wx-" + user + ",小保," + server.baseUrl() + "/head.png");
        try {
            tap(screen, R.id.authorization);
        } finally {
            System.clearProperty("baoduo.wechat");
        }
        assertEquals("提交信息成功", toast());

        tap(screen, R.id.captcha);
        assertEquals("验证码请求成功", toast());
        // The code button locks after a request; the end of the test checks it again after 30
        // seconds.
        assertFalse(screen.findViewById(R.id.captcha).isClickable());
        String code = server.store.smsCode(phone);
        type(screen, R.id.current_use, "200");
        type(screen, R.id.sns, code);
        tap(screen, R.id.monkey_bt);
        assertEquals("超过可提现金额", toast());
        type(screen, R.id.current_use, "50.5");
        // Picks a code that surely differs from the real one.
        type(screen, R.id.sns, code.equals("111111") ? "222222" : "111111");
        tap(screen, R.id.monkey_bt);
        assertEquals("验证码错误", toast());
        // A refused withdrawal leaves the server's balance untouched.
        assertEquals(100.5, WalletApi.totals(user).getDoubleValue("CanUseAmount"), 0);

        type(screen, R.id.sns, code);
        tap(screen, R.id.monkey_bt);
        assertEquals("提现成功", toast());
        // 100.5 - 50.5 = 50, both on screen and on the server.
        assertEquals("50元", text(screen, R.id.can_use));
        assertEquals(50, WalletApi.totals(user).getDoubleValue("CanUseAmount"), 0);
        Intent feedback = nextIntent();
        assertEquals(TestWebActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(page("MyTiXianFanKuiFromApp"), feedback.getStringExtra("url"));
        assertTrue(screen.isFinishing());
        // After 30 seconds the code button's lock has ended, even though the screen is finishing.
        pause(30000);
        assertTrue(screen.findViewById(R.id.captcha).isClickable());
    }

    @Test
    public void withdrawFeedbackPageReturnsToTheMainScreensTab() {
        signInForOlderScreens();
        Activity feedback = start(new Intent(app(), TestWebActivity.class).putExtra("url", page("MyTiXianFanKuiFromApp")));
        WebView web = feedback.findViewById(R.id.webview);
        // The feedback page loads the address passed in its url extra.
        assertEquals(page("MyTiXianFanKuiFromApp"), shadowOf(web).getLastLoadedUrl());
        // Checks the page's link back to the main screen, at tab index 1.
        CarTest.assertTabLink(feedback, server.baseUrl() + "/wx/Main", 1);
    }

    @Test
    public void recommendPageSharesTheLinkedRecordAndCopiesTheInviteCode() {
        Activity main = signInForOlderScreens();
        String user = PrefUtil.getString("userID", "");
        // The share record keyed invite supplies the title, text, image and link for any share
        // request naming that key.
        WalletApi.addShare("invite", "保多多邀请你", "车险报价就用保多多", server.baseUrl() + "/logo.png", server.baseUrl() + "/wx/Invite");
        Activity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_recommend);
        Activity recommend = follow();
        assertTrue(recommend instanceof RecommendWebActivity);
        WebView web = recommend.findViewById(R.id.webview);
        assertEquals(page("MyRecommend"), shadowOf(web).getLastLoadedUrl());

        // Cleared so that index 0 below is this share and the toast read is this share's.
        ShareSDK.outbox.clear();
        ShadowToast.reset();
        // In this link, zhuanfa names the share record and from names the sharer. The shared URL
        // is the record's link with from appended, and the share is logged with its key and user.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page("MyRecommend") + "?zhuanfa=invite&from=" + user);
        assertEquals("分享成功", toast());
        Platform.ShareParams shared = ShareSDK.outbox.get(0);
        assertEquals("保多多邀请你", shared.title);
        assertEquals(server.baseUrl() + "/wx/Invite?from=" + user, shared.url);
        JSONObject record = WalletApi.shareLog.get(WalletApi.shareLog.size() - 1);
        assertEquals(List.of("invite", user), List.of(record.getString("ShareKey"), record.getString("UserID")));

        String phone = MyApplication.user.phoneNumber;
        // A copy link puts its value, here the user's phone number, on the clipboard.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page("MyRecommend") + "?copy=" + phone);
        assertEquals("已复制到剪贴板", toast());
        assertEquals(phone, ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void campaignPageLoadsItsAddressAndSharingAsksForWeChat() {
        signInForOlderScreens();
        String address = server.baseUrl() + "/wx/Sport";
        Activity sport = start(new Intent(app(), SportActivity.class).putExtra("url", address));
        WebView web = sport.findViewById(R.id.webview);
        assertEquals(address, shadowOf(web).getLastLoadedUrl());
        // Links inside the campaign page are loaded by the web view itself, with the override
        // returning true.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, address + "/2"));
        assertEquals(address + "/2", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, sport.findViewById(R.id.tv_right).getVisibility());
        // The share button is shown, but with no WeChat package installed in this test it asks for
        // WeChat.
        tap(sport, R.id.tv_right);
        assertEquals("请先安装微信", toast());
    }
}

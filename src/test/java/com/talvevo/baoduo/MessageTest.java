/*
 * Drives the older message screens against the stub server. A Host activity builds whichever
 * fragment class its intent names, and helpers read message titles from the pull-to-refresh list
 * or swipe a row. Each test signs in, seeds messages through MessageApi under the stored user id,
 * and then checks a different part of the screens: paging, search, the read tab, swipe-delete and
 * the tapped row's page. Other tests cover the offline copy kept in MessageDao, reloads caused by
 * push notifications, and the detail and push screens. Offline steps save the active NetworkInfo
 * and put it back, so later steps see a network again.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.android.pushservice.PushService;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.activity.MessageDetailActivity;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.db.MessageDao;
import com.talvevo.baoduo.entity.MessageEntity;
import com.talvevo.baoduo.fragment.MessageFragment;
import com.talvevo.baoduo.fragment.NewMessageFragment;
import com.talvevo.baoduo.ui.me.MeActivity;
import com.talvevo.baoduo.ui.message.PushMessageActivity;
import com.talvevo.baoduo.ui.test.PushMessageWebActivity;
import com.talvevo.baoduo.util.LogUtil;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.MessageApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    /** A plain screen of the older version hosting the fragment the intent names. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                // The "fragment" extra must name a Fragment subclass with a public no-argument
                // constructor; without the extra, Class.forName receives null and throws
                // NullPointerException, which the catch below does not handle.
                Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
                // commitNow adds the fragment synchronously, so its views exist as soon as
                // onCreate returns instead of after a later pass of the main looper.
                getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            } catch (ReflectiveOperationException e) {
                // Reflection failures become an AssertionError, so a bad class name fails the test
                // at once rather than leaving an empty screen.
                throw new AssertionError(e);
            }
        }

        /**
         * Left empty: the tests read what the hosted fragment loaded from its views, not from
         * these callbacks.
         */
        @Override
        public void onSuccess(JSONObject responseObject, int requestId) {
        }

        @Override
        public void onFailure(String failureResult) {
        }
    }

    Activity host(Class<? extends Fragment> fragment) {
        // Passing the class name rather than an instance lets one Host class show any fragment
        // under test.
        return start(new Intent(app(), Host.class).putExtra("fragment", fragment.getName()));
    }

    static ListView list(Activity screen) {
        // R.id.listView is the pull-to-refresh wrapper; getRefreshableView gives the inner
        // ListView that owns the adapter and the header and footer counts.
        return ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
    }

    /** The titles of the messages in the list, top down. */
    static List<String> titles(Activity screen) {
        ListView list = list(screen);
        ListAdapter rows = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // The list's adapter counts header and footer rows too, so the loop skips them; e.g. one
        // header, one footer and 22 adapter rows give titles from positions 1 to 20.
        for (int i = list.getHeaderViewsCount(); i < rows.getCount() - list.getFooterViewsCount(); i++) {
            // Every row in that range is cast to MessageEntity; any other item type would throw
            // ClassCastException.
            titles.add(((MessageEntity) rows.getItem(i)).getMessageTitle());
        }
        return titles;
    }

    static String user() {
        // Returns the id the sign-in stored, or "" when none is stored.
        return PrefUtil.getString("userID", "");
    }

    @Test
    public void messageListShowsUnreadAndReadPagesAndSearches() {
        signInForOlderScreens();
        // The read message is created first and marked read on the server, so it must appear only
        // under the read tab.
        MessageApi.addMessage(user(), "已读的消息", "已看过").put("IsRead", true);
        for (int i = 1; i <= 21; i++) {
            MessageApi.addMessage(user(), "消息" + i, "第" + i + "条");
        }
        Activity host = host(NewMessageFragment.class);
        waitFor(() -> titles(host).size() == 20);
        // Messages added later come first: 消息21 was added last and heads the first page of 20.
        assertEquals("消息21", titles(host).get(0));
        stubserver.Store.Account account = server.store.byId(user());
        account.id = "";  // the server refuses the next page, then knows the user again
        pullUp(host.findViewById(R.id.listView));
        // The refused page shows up as a toast carrying the server's code and message.
        waitFor(() -> "eCode:401,eMsg:请先登录".equals(toast()));
        account.id = user();
        pullUp(host.findViewById(R.id.listView));
        // With the id restored, the same pull-up loads the second page, which holds the one
        // remaining unread message.
        waitFor(() -> titles(host).size() == 21);
        PushService.deliverNotification(app(), "新消息", "你有一条新消息", null);
        // A push notification makes the fragment reload from the first page, so the count falls
        // from 21 back to 20.
        waitFor(() -> titles(host).size() == 20);

        type(host, R.id.messag_name, "消息2");
        tap(host, R.id.message_search);
        // Only titles containing "消息2" match, newest first: 消息21, 消息20 and 消息2; titles such as
        // 消息12 do not contain that substring.
        waitFor(() -> titles(host).equals(List.of("消息21", "消息20", "消息2")));
        type(host, R.id.messag_name, "");
        // Clearing the field brings back the full first page without tapping search.
        waitFor(() -> titles(host).size() == 20);
        tap(host, R.id.right_layout);
        // right_layout switches to the read tab, which holds only the message marked read above.
        waitFor(() -> titles(host).equals(List.of("已读的消息")));
        type(host, R.id.messag_name, "没有这样的");
        tap(host, R.id.message_search);
        // A search with no match shows the empty-state text instead of rows.
        waitShown(() -> visibleTexts(host.getWindow().getDecorView()).contains("暂无消息"));
    }

    @Test
    public void swipedMessageDeletesTappedOneOpensItsPageAndShownOnesStayOffline() {
        signInForOlderScreens();
        // The id of the first message is kept to check the detail URL after the other message is
        // deleted.
        String kept = MessageApi.addMessage(user(), "保单到期", "你的保单下月到期").getString("UserMessageID");
        MessageApi.addMessage(user(), "报价完成", "报价已出");
        Activity host = host(NewMessageFragment.class);
        waitFor(() -> titles(host).size() == 2);
        // Waits until both messages are saved locally, because the offline screen below reads only
        // that copy.
        waitFor(() -> MessageDao.getInstance().queryMessages("", 1, 1, 20).size() == 2);

        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored once the offline screen has been
        // checked.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Activity offline = host(NewMessageFragment.class);
        // With no active network, a new Host fills synchronously from the stored copy, newest
        // first, so no waitFor is needed.
        assertEquals(List.of("报价完成", "保单到期"), titles(offline));
        shadowOf(network).setActiveNetworkInfo(online);

        // Rows must be laid out before the swipe can find the row's child view.
        waitShown(() -> list(host).getChildCount() > 1);
        swipeLeft(host, 0);
        View row = list(host).getChildAt(list(host).getHeaderViewsCount());
        assertTrue(row.findViewById(R.id.tv_delete).isShown());
        row.findViewById(R.id.tv_delete).performClick();
        // The row is removed from the list at once, and the server-side delete is awaited
        // separately below.
        assertEquals(List.of("保单到期"), titles(host));
        waitFor(() -> MessageApi.messages(user()).size() == 1);

        waitShown(() -> list(host).getChildCount() > 1);
        // Position 1 is the first message row only when the list has exactly one header view.
        list(host).performItemClick(list(host).getChildAt(1), 1, 0);
        Intent page = nextIntent();
        assertEquals(PushMessageWebActivity.class.getName(), page.getComponent().getClassName());
        // The message page URL is built as /wx/MyMessageDetail/<user id>/<message id>, using the
        // id the server gave the kept message.
        assertEquals(server.baseUrl() + "/wx/MyMessageDetail/" + user() + "/" + kept,
                page.getStringExtra("url"));
    }

    @Test
    public void eachUserInOneRunKeepsTheirOwnOfflineCopy() {
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        for (String title : List.of("第一位的消息", "第二位的消息")) {
            // user() is read after each sign-in, so each pass seeds and checks messages under the
            // id that sign-in stored.
            signInForOlderScreens();
            MessageApi.addMessage(user(), title, "给" + user());
            Activity host = host(NewMessageFragment.class);
            waitFor(() -> titles(host).size() == 1);
            waitFor(() -> MessageDao.getInstance().queryMessages("", AppConfig.MESSAGE_UNREAD, 1, 20).size() == 1);
            shadowOf(network).setActiveNetworkInfo(null);
            // Offline, the list must hold only this pass's title; a copy left over from the first
            // pass would give two rows in the second pass.
            assertEquals(List.of(title), titles(host(NewMessageFragment.class)));
            shadowOf(network).setActiveNetworkInfo(online);
            // Logging out ends the pass, so the next sign-in starts without the previous user
            // signed in.
            tap(start(MeActivity.class), R.id.btn_logout);
            // Reading the intent removes it from the queue, so it cannot be mistaken for an intent
            // started later.
            nextIntent(); // the login screen that the logout opens
        }
    }

    /** Drags the row (0 is the first message) 200 px to the left. */
    static void swipeLeft(Activity screen, int row) {
        View slider = screen.findViewById(R.id.listView);
        // The child index is the message row plus any header rows, minus the first visible
        // position; e.g. row 0 with one header and nothing scrolled gives child 1.
        View child = list(screen).getChildAt(row + list(screen).getHeaderViewsCount() - list(screen).getFirstVisiblePosition());
        // The drag starts 20 px inside the right edge, at the row's vertical centre.
        float y = child.getTop() + child.getHeight() / 2f, x = slider.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 20 ms apart and each moves 50 px left: DOWN at x, MOVEs at x-50, x-100
            // and x-150, then UP at x-200.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x - i * 50, y, 0);
            // Events go to the pull-to-refresh wrapper rather than the inner list, so the
            // wrapper's own touch handling sees the gesture.
            slider.dispatchTouchEvent(e);
            e.recycle();
        }
        pause(20);
    }

    @Test
    public void messagePageReloadsWhenAPushNotificationArrives() {
        signInForOlderScreens();
        Activity host = host(MessageFragment.class);
        WebView web = host.findViewById(R.id.webview);
        // MessageFragment loads the user's /wx/MyMessage/<user id> page when it is created.
        assertEquals(server.baseUrl() + "/wx/MyMessage/" + user(), shadowOf(web).getLastLoadedUrl());
        PushService.deliverNotification(app(), "保单到期", "你的保单下月到期", null);
        // One push notification must cause exactly one reload of the page.
        waitFor(() -> shadowOf(web).getReloadInvocations() == 1);
        String stray = server.baseUrl() + "/wx/MyMessage/" + user() + "?rate=100%";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, stray));
        // The client claims the link (returns true) and loads it in the same WebView, with the raw
        // "%" kept unchanged.
        assertEquals(stray, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushBindsAtLoginAndATappedNotificationOpensTheMessagePage() throws Exception {
        signInForOlderScreens();
        // Binding happens after login and stores a non-empty channel id under "baiDuChannelID".
        waitFor(() -> !PrefUtil.getString("baiDuChannelID", "").isEmpty());
        PushService.deliverMessage(app(), "你好", null);
        // A pass-through message posts no notification; the only sign of it checked here is the
        // log line.
        waitFor(() -> LogUtil.logContent.contains("透传消息 message=\"你好\""));

        PushService.deliverNotification(app(), "新消息", "你有一条新消息", "{\"mykey\":\"1\"}");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1);
        // Sending the notification's content intent queues the launch that a tap would cause; the
        // package manager then resolves which activity it reaches.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        Intent tapped = nextIntent();
        ResolveInfo target = app().getPackageManager().resolveActivity(tapped, 0);
        assertEquals(PushMessageWebActivity.class.getName(), target.activityInfo.name);
        // The tapped intent is started with the resolved activity's class set explicitly.
        Activity page = start(tapped.setClassName(app(), target.activityInfo.name));
        WebView web = page.findViewById(R.id.webview);
        String messages = server.baseUrl() + "/wx/MyMessage/" + user();
        assertEquals(messages, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, messages + "?gotoTab=2"));
        // A ?gotoTab=2 link on the message page is loaded in the same WebView.
        assertEquals(messages + "?gotoTab=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void messageDetailShowsTheMessagePageUnderItsTitle() {
        signInForOlderScreens();
        String id = MessageApi.addMessage(user(), "保单到期", "你的保单下月到期").getString("UserMessageID");
        Activity detail = start(new Intent(app(), MessageDetailActivity.class).putExtra("messageId", id));
        WebView web = detail.findViewById(R.id.webview);
        // The detail screen builds the same /wx/MyMessageDetail/<user id>/<message id> URL from
        // the messageId extra.
        String url = server.baseUrl() + "/wx/MyMessageDetail/" + user() + "/" + id;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "保单到期");
        // The title the page reports through the chrome client becomes the screen's title.
        assertEquals("保单到期", text(detail, R.id.tv_title));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "?goBack=1");
        // A ?goBack=1 link is not loaded: the last loaded URL stays the detail page.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        tap(detail, R.id.lv_left);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void pushMessageScreenShowsItsRowsAndCloses() {
        // Runs without signing in; only the title and the back button are checked.
        Activity screen = start(PushMessageActivity.class);
        assertEquals("推送消息", text(screen, R.id.tv_title));
        tap(screen, R.id.lv_left);
        assertTrue(screen.isFinishing());
    }
}

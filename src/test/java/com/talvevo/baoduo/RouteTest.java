/*
 * Tests Weex page module calls and RouteManager routing. Pages call the "navigation" and "event"
 * modules through a WXSDKInstance on the main screen, and each call is judged by the intent it
 * queues, the tab it checks, a toast or a dialog. Modules defined on the server carry gates
 * (maintenance text, a disclaimer, a login requirement) and types (H5, Weex) that pick
 * WebViewActivity, WeexActivity, LoginActivity or nothing. Bundle caching is checked through the
 * "local_config" JSON list in the "bdd" preferences, which expireWeexCache ages, and js calls the
 * web bridge reflectively.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.activity.MainActivity;
import com.talvevo.baoduo.activity.WebViewActivity;
import com.talvevo.baoduo.bean.AppModule;
import com.talvevo.baoduo.route.RouteManager;
import com.talvevo.baoduo.weex.WeexActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import static com.talvevo.baoduo.MainScreenTest.EXHIBITS;
import static com.talvevo.baoduo.MainScreenTest.HOME;
import static com.talvevo.baoduo.MainScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Weex pages' module calls, the routes they lead to, WeexActivity and WebViewActivity. */
public class RouteTest extends AppTest {

    /** A module call's argument map, as a page script passes it. */
    static Map<String, Object> args(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments come as key and value pairs; an odd count makes pairs[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String target(Intent intent) {
        // Only for explicit intents: getComponent() returns null for an implicit one.
        return intent.getComponent().getClassName();
    }

    @Test
    public void pageCallRoutesToTheModulesScreen() throws Exception {
        Activity main = signIn();
        WXSDKInstance page = new WXSDKInstance(main);
        page.callModule("navigation", "pushByNative", args("moduleCd", "H5", "refId", "notice"));
        Intent web = nextIntent();
        assertEquals(WebViewActivity.class.getName(), target(web));
        // The H5 module with refId "notice" opens WebViewActivity at /page/BddNotice.
        assertEquals(server.baseUrl() + "/page/BddNotice", web.getStringExtra("loadUrl"));
        page.callModule("navigation", "pushByNative", args("moduleCd", "Profile"));
        waitForTab(main, R.id.my_rb);
        // Profile switches to the "my" tab, whose view shows the logout text.
        assertTrue(shown(main).contains("退出登录"));
        page.callModule("navigation", "pushByNative", args("moduleCd", "BddInsuranceAdviser"));
        waitForTab(main, R.id.homepage_rb);
    }

    private static void waitForTab(Activity main, int id) {
        waitFor(() -> {
            // Each poll pauses first, giving the tab switch time to finish before the check.
            pause(100);
            return ((RadioButton) main.findViewById(id)).isChecked();
        });
    }

    @Test
    public void pageSetsTitleGetsTokenPushesAndAsksForLogin() throws Exception {
        Activity main = signIn();
        waitFor(() -> shown(main).contains(HOME));
        tap(main, R.id.zp_page_rb);
        waitFor(() -> shown(main).contains(EXHIBITS));
        tap(main, R.id.homepage_rb);
        WXSDKInstance page = new WXSDKInstance(main);
        page.callModule("event", "setNavigationTitle", "车险顾问");
        assertTrue(shown(main).contains("车险顾问"));
        // getTokenServer returns the signed-in user's token to the page.
        assertEquals(MyApplication.user.tokenServer, page.callModule("event", "getTokenServer"));

        page.callModule("navigation", "push", args("h5Url", server.baseUrl() + "/bundle/BddNotice.js"));
        Activity weex = follow();
        assertTrue(weex instanceof WeexActivity);
        // A push with a bundle URL opens WeexActivity, which must render the notice bundle.
        waitFor(() -> shown(weex).contains("保多多公告"));

        Object[] answer = {null};
        // The callback stores whatever the login screen reports back; a completed login must
        // answer true.
        page.callModule("navigation", "gotoUserLogin", (JSCallback) data -> answer[0] = data);
        Activity login = follow();
        type(login, R.id.phonenumber_et, MyApplication.user.phoneNumber);
        type(login, R.id.pwd_et, "secret1");
        tap(login, R.id.login_tv);
        waitFor(() -> answer[0] != null);
        assertEquals(true, answer[0]);
    }

    @Test
    public void routeGatesAndTypes() throws Exception {
        String notice = server.baseUrl() + "/page/BddNotice", bundle = server.baseUrl() + "/bundle/BddNotice.js";
        // The "closed" module carries maintenance text, which blocks its route.
        server.main.module("H5", "closed", "H5", "H5").put("maintCon", "系统维护中");
        // The "terms" module carries disclaimer text, shown in a dialog before its page opens.
        server.main.module("H5", "terms", "H5", "H5").fluentPut("h5Url", notice).put("disclaimerCon", "投保前请阅读条款");
        // showLogin 1 makes the "member" module need a valid login token.
        server.main.module("H5", "member", "H5", "H5").fluentPut("h5Url", notice).put("showLogin", 1);
        // A Weex module with a fallback web page for when the bundle cannot be shown.
        server.main.module("OrderMngr", "d1", "Weex", "Detail").fluentPut("h5Url", bundle).put("fallbackUrl", notice);
        Activity main = signIn();
        toast(); // 登录成功
        WXSDKInstance page = new WXSDKInstance(main);
        page.callModule("navigation", "pushByNative", args("moduleCd", "H5", "refId", "closed"));
        assertEquals("系统维护中", toast());
        // Maintenance text gives a toast and starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());

        page.callModule("navigation", "pushByNative", args("moduleCd", "H5", "refId", "terms"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(tip.getWindow().getDecorView()).contains("投保前请阅读条款"));
        // While the disclaimer is showing, no activity has started yet.
        assertNull(shadowOf(app()).getNextStartedActivity());
        tip.findViewById(R.id.ok_tv).performClick();
        assertEquals(notice, nextIntent().getStringExtra("loadUrl"));

        page.callModule("navigation", "pushByNative", args("moduleCd", "H5", "refId", "member"));
        assertEquals(notice, nextIntent().getStringExtra("loadUrl"));
        MyApplication.user.tokenServer = "expired";
        page.callModule("navigation", "pushByNative", args("moduleCd", "H5", "refId", "member"));
        // With an invalid token, the same module opens the login screen instead.
        assertEquals(LoginActivity.class.getName(), target(nextIntent()));

        page.callModule("navigation", "pushByNative", args("moduleCd", "Register"));
        assertEquals(LoginActivity.class.getName(), target(nextIntent()));

        page.callModule("navigation", "pushByNative", args("moduleCd", "OrderMngr", "refId", "d1"));
        Intent weex = nextIntent();
        assertEquals(WeexActivity.class.getName(), target(weex));
        assertEquals(bundle, weex.getStringExtra("weexUrl"));
        // The Weex route passes the bundle as "weexUrl" and the fallback page as "h5Url".
        assertEquals(notice, weex.getStringExtra("h5Url"));

        AppModule direct = new AppModule();
        direct.h5Url = notice;
        // A module with only h5Url set routes straight to the web page.
        RouteManager.getInstance().route(direct, main);
        assertEquals(notice, nextIntent().getStringExtra("loadUrl"));
        direct.moduleType = "Weex";
        direct.moduleCd = "OrderMngr";
        direct.refId = "d1";
        RouteManager.getInstance().route(direct, main);
        assertEquals(WeexActivity.class.getName(), target(nextIntent()));
    }

    @Test
    public void brokenBundleFallsBackToWebAndCacheIsKeptHalfAnHour() throws Exception {
        // put returns the old value, saved so the finally block can restore it; an empty exhibits
        // bundle makes that tab fall back to the web page.
        String exhibits = server.main.pages.put("BddInsuranceExhibits", ""), home = server.main.pages.get("BddInsuranceAdviser");
        try {
            Activity main = signIn();
            waitFor(() -> shown(main).contains(HOME));
            tap(main, R.id.zp_page_rb);
            // Fragment 1 of the main screen is the exhibits tab's fragment.
            View exhibitsPage = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(1).getView();
            WebView web = exhibitsPage.findViewById(R.id.myWebView);
            waitFor(web::isShown);
            assertEquals(server.baseUrl() + "/page/BddInsuranceExhibits", shadowOf(web).getLastLoadedUrl());
            Object bridge = shadowOf(web).getJavascriptInterface("app");
            assertEquals(MyApplication.user.tokenServer, js(bridge, "getTokenServer"));
            shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/page", null);
            // Once the WebView starts another site's page, the bridge returns "" instead of the
            // token.
            assertEquals("", js(bridge, "getTokenServer"));

            server.main.pages.put("BddInsuranceAdviser", "新版首页");
            Activity again = start(MainActivity.class);
            // The changed home page is not shown yet, because the cached bundle is less than half
            // an hour old.
            waitFor(() -> shown(again).contains(HOME));
            expireWeexCache();
            Activity later = start(MainActivity.class);
            waitFor(() -> shown(later).contains("新版首页"));
            JSONArray saved = JSON.parseArray(app().getSharedPreferences("bdd", 0).getString("local_config", ""));
            // After the refresh, each cached entry must have a distinct urlMD5, so no page is
            // cached twice.
            assertEquals(saved.size(), saved.stream().map(e -> ((JSONObject) e).getString("urlMD5")).distinct().count());
        } finally {
            server.main.pages.put("BddInsuranceExhibits", exhibits);
            server.main.pages.put("BddInsuranceAdviser", home);
        }
    }

    /** Makes every cached Weex page half an hour older. */
    private static void expireWeexCache() {
        SharedPreferences prefs = app().getSharedPreferences("bdd", 0);
        JSONArray cached = JSON.parseArray(prefs.getString("local_config", ""));
        // Subtracts 31 × 60 × 1000 = 1,860,000 ms, just over half an hour.
        cached.forEach(entry -> ((JSONObject) entry).put("time", ((JSONObject) entry).getLongValue("time") - 31 * 60 * 1000));
        // commit writes synchronously, so the next screen reads the aged entries.
        prefs.edit().putString("local_config", cached.toJSONString()).commit();
    }

    @Test
    public void bundleServerDownShowsTheCachedPageElseTheWebPage() {
        String notice = server.baseUrl() + "/page/BddNotice";
        Intent intent = new Intent(app(), WeexActivity.class).putExtra("h5Url", notice)
                .putExtra("weexUrl", server.baseUrl() + "/bundle/BddNotice.js");
        Activity first = start(intent);
        waitFor(() -> shown(first).contains("保多多公告"));
        expireWeexCache();
        // Removing the page takes the bundle server down for it; the finally block puts it back.
        String text = server.main.pages.remove("BddNotice");
        try {
            Activity cached = start(intent);
            // An expired cached bundle is still shown when the server cannot supply a new one.
            waitFor(() -> shown(cached).contains("保多多公告"));
            app().getSharedPreferences("bdd", 0).edit().clear().commit();
            Activity none = start(intent);
            assertEquals(notice, nextIntent().getStringExtra("loadUrl"));
            // With no cache either, the screen opens the web page and finishes.
            assertTrue(none.isFinishing());
        } finally {
            server.main.pages.put("BddNotice", text);
        }
    }

    @Test
    public void webPageBridgeAndBackThroughHistory() throws Exception {
        signIn();
        String notice = server.baseUrl() + "/page/BddNotice";
        Activity page = start(new Intent(app(), WebViewActivity.class).putExtra("loadUrl", notice).putExtra("title", "公告"));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(notice, shadowOf(web).getLastLoadedUrl());
        assertEquals("公告", text(page, R.id.title_text));
        Object bridge = shadowOf(web).getJavascriptInterface("app");
        js(bridge, "setTitle", "保多多公告");
        js(bridge, "showShareMenuItem");
        assertEquals("保多多公告", text(page, R.id.title_text));
        assertTrue(page.findViewById(R.id.title_right_iv).isShown());
        js(bridge, "hideShareMenuItem");
        assertFalse(page.findViewById(R.id.title_right_iv).isShown());
        assertEquals(MyApplication.user.tokenServer, js(bridge, "getTokenServer"));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/page", null);
        assertEquals("", js(bridge, "getTokenServer"));

        shadowOf(web).pushEntryToHistory(notice);
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "/page/BddInsuranceExhibits");
        tap(page, R.id.title_back_img);
        // Back in the title bar goes back one page in the WebView's history instead of closing the
        // screen.
        assertEquals(notice, web.getUrl());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no history left, the back key finishes the screen.
        assertTrue(page.isFinishing());
    }

    /** Calls the page bridge's method as the page's script does. */
    private static Object js(Object bridge, String name, String... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                // setAccessible allows the call even when the bridge's class is not public.
                method.setAccessible(true);
                // The first method with that name is used, and overloads are not told apart;
                // casting to Object[] passes each string as its own parameter.
                Object result = method.invoke(bridge, (Object[]) args);
                // Idling the main looper applies UI changes the bridge posted before the caller
                // checks them.
                shadowOf(Looper.getMainLooper()).idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }
}

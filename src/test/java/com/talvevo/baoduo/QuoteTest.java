/*
 * Covers the older quote flow and city picking. SelectCityActivity is searched by text and by its
 * letter side bar, and PriceFragment, hosted in Host, is checked for the located city, the banner,
 * the plate prefix and input checks. Other tests cover a saved city against the located one, the
 * link handling of PriceNextActivity and the plate-prefix picker. Helpers read the CityEntity a
 * finished picker returns and tap a city row only once it lies fully inside the list.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.activity.CitySelectorActivity;
import com.talvevo.baoduo.activity.PriceNextActivity;
import com.talvevo.baoduo.activity.SelectCityActivity;
import com.talvevo.baoduo.entity.CityEntity;
import com.talvevo.baoduo.fragment.PriceFragment;
import com.talvevo.baoduo.util.PrefUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;



import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quotes and city picking. */
public class QuoteTest extends AppTest {

    /** The city a finished picker returned, or null. */
    static CityEntity picked(Activity picker) {
        // The picker must have finished with RESULT_OK before its "city" extra is read.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (CityEntity) shadowOf(picker).getResultIntent().getSerializableExtra("city");
    }

    /** Taps the shown row of the city list that reads name. */
    static void tapCity(Activity picker, String name) {
        waitShown(() -> row(picker, name) >= 0);
        // StickyListHeadersListView wraps a plain ListView, which holds the rows and handles item
        // clicks.
        ListView list = ((StickyListHeadersListView) picker.findViewById(R.id.city_lv)).getWrappedList();
        int row = row(picker, name);
        // Child indexes count from the first visible row, so the adapter position adds
        // getFirstVisiblePosition.
        list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, 0);
    }

    private static int row(Activity picker, String name) {
        ListView list = ((StickyListHeadersListView) picker.findViewById(R.id.city_lv)).getWrappedList();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts only if its bottom is within the list's height, so a row cut off at the
            // bottom is never tapped.
            if (list.getChildAt(i).getBottom() <= list.getHeight() && visibleTexts(list.getChildAt(i)).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void cityPickerFindsACityBySearchAndByLetterAndShowsTheLocatedOne() {
        signInForOlderScreens();
        Activity picker = start(SelectCityActivity.class);
        waitFor(() -> text(picker, R.id.locat_tv).equals("上海市"));
        type(picker, R.id.city_name, "hang");
        tap(picker, R.id.search_iv);
        tapCity(picker, "杭州市");
        // The picked city's id is checked to confirm the right row was tapped.
        assertEquals("33010000", picked(picker).getCityID());

        Activity second = start(SelectCityActivity.class);
        waitFor(() -> text(second, R.id.locat_tv).equals("上海市"));
        View bar = second.findViewById(R.id.sidrbar);
        long t = SystemClock.uptimeMillis();
        // Touches the middle of the 24th of 26 equal bands of the bar; e.g. a 520 px bar gives y =
        // 470, between 460 and 480.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 23.5f / 26, 0));
        tapCity(second, "厦门市");
        assertEquals("闽", picked(second).getCityShortName());
    }

    /** A plain screen of the older version hosting the quote fragment, as its main screen did. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getFragmentManager().beginTransaction().add(android.R.id.content, new PriceFragment()).commitNow();
        }

        @Override
        public void onSuccess(JSONObject responseObject, int requestId) {
        }

        @Override
        public void onFailure(String failureResult) {
        }
    }

    @Test
    public void quoteScreenTakesTheLocatedCityAndOpensTheQuotePageOfAPlate() throws Exception {
        signInForOlderScreens();
        String user = PrefUtil.getString("userID", "");
        Activity host = start(Host.class);
        // The located city fills the name, and the prefix button takes its short name.
        waitFor(() -> text(host, R.id.city_name_tv).equals("上海市"));
        assertEquals("沪", text(host, R.id.city_bt));
        // The banner and company image load asynchronously; tapping before the listener is set
        // would do nothing.
        waitShown(() -> host.findViewById(R.id.advert).hasOnClickListeners()
                && ((ImageView) host.findViewById(R.id.image_company)).getDrawable() != null);
        tap(host, R.id.advert);
        assertEquals(server.baseUrl() + "/wx/Banner/banner-sh", nextIntent().getStringExtra("url"));

        type(host, R.id.et_phone, "a12345");
        tap(host, R.id.login_btn);
        // With a plate typed but no owner name, the button shows this toast instead of opening the
        // quote.
        assertEquals("请输入车主姓名", toast());
        type(host, R.id.et_name, "张三");
        tap(host, R.id.login_btn);
        Activity quote = follow();
        String url = shadowOf((WebView) quote.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL carries user, name, prefix plus upper-cased plate, city id and city name; e.g. 沪
        // with a12345 gives 沪A12345.
        assertEquals(server.baseUrl() + "/wx/QuoteCarInfo/" + user + "/张三/沪A12345/31000000/上海市", url);
    }

    @Test
    public void aSavedCityStaysUnlessTheUserSwitchesToTheLocatedOne() {
        signInForOlderScreens();
        // The saved city differs from the located one, so the screen must ask before switching.
        PrefUtil.putString("city", "{\"CityID\":\"11000000\",\"CityShortName\":\"京\",\"CityCode\":\"\","
                + "\"CityNameCN\":\"北京市\",\"BaiduID\":\"131\"}");
        Activity host = start(Host.class);
        // The saved city is shown straight away, before any question.
        assertEquals("北京市", text(host, R.id.city_name_tv));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("是否切换城市?"));
        ask.findViewById(R.id.ok).performClick();
        assertEquals("上海市", text(host, R.id.city_name_tv));
        // Confirming replaces the saved city with the located one's JSON.
        assertTrue(PrefUtil.getString("city", "").contains("31000000"));

        tap(host, R.id.city_bt);
        android.app.Dialog prefixes = ShadowDialog.getLatestDialog();
        GridView grid = prefixes.findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("津", text(host, R.id.city_bt));
        // Picking item 1 sets the prefix button and closes the dialog.
        assertFalse(prefixes.isShowing());
    }

    @Test
    public void quotePageLinksPickACityForThePageOrGoBack() {
        signInForOlderScreens();
        Intent open = new Intent(app(), PriceNextActivity.class).putExtra("from", "noCarNumber");
        Activity quote = start(open);
        WebView web = quote.findViewById(R.id.webview);
        // The "noCarNumber" value of "from" selects the page for quotes without a plate.
        assertEquals(server.baseUrl() + "/wx/QuoteCarInfoNoCarNumber/" + PrefUtil.getString("userID", ""),
                shadowOf(web).getLastLoadedUrl());
        // The app:selectCity link opens the city picker instead of loading a page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app:selectCity");
        Activity picker = follow();
        // Hot cities load asynchronously, so the grid is empty at first.
        waitFor(() -> ((GridView) picker.findViewById(R.id.hot_city_gv)).getCount() > 0);
        GridView hot = picker.findViewById(R.id.hot_city_gv);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        // The picker's result is handed to the quote screen by hand, since the two screens run
        // separately here.
        shadowOf(quote).receiveResult(new Intent(quote, SelectCityActivity.class), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // The chosen city reaches the page as a script call with its name and id.
        assertEquals("javascript:appSelectCity('北京市','11000000')", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/wx/QuoteCarInfo/1?gotoTab=1");
        // getIntExtra defaults to 0, so reading 1 shows the intent carried tabIndex from the
        // ?gotoTab=1 link.
        assertEquals(1, nextIntent().getIntExtra("tabIndex", 0));
        assertTrue(quote.isFinishing());
    }

    @Test
    public void platePrefixPickerReturnsTheTappedPrefixOrCloses() {
        Activity prefixes = start(CitySelectorActivity.class);
        GridView grid = prefixes.findViewById(R.id.gv);
        assertEquals(19, grid.getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(prefixes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prefixes).getResultCode());
        // The prefix comes back under "key" inside the "bundle" extra, not as a plain extra.
        assertEquals("京", shadowOf(prefixes).getResultIntent().getBundleExtra("bundle").getString("key"));
        Activity cancelled = start(CitySelectorActivity.class);
        tap(cancelled, R.id.city_cancle);
        assertTrue(cancelled.isFinishing());
    }
}

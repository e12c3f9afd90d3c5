/*
 * Robolectric tests for the car screens: the car manager list, the add, edit and no-plate web
 * pages, and the car list fragment inside a bare host. Each test signs in, seeds cars for the
 * signed-in user through the stub CarApi, starts a screen and reads the list back through plates.
 * tapRow and carId work as a pair: a tapped row must open a screen carrying the VipCarID that the
 * stub holds for that plate. assertTabLink checks the rule shared by the web pages for links with
 * gotoTab: the page finishes and MainActivity starts on that tab.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.activity.CarInfoActivity;
import com.talvevo.baoduo.activity.CarInfoNoCarNumberActivity;
import com.talvevo.baoduo.activity.CarManagerActivity;
import com.talvevo.baoduo.activity.MainActivity;
import com.talvevo.baoduo.activity.PriceNextActivity;
import com.talvevo.baoduo.adapter.CarListAdapter;
import com.talvevo.baoduo.entity.CarInfo;
import com.talvevo.baoduo.fragment.CarFragment;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.CarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarTest extends AppTest {

    /** The plates of the cars in the list, top down. */
    static List<String> plates(View screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.carListView)).getRefreshableView();
        List<String> plates = new ArrayList<>();
        // Only the rows between the header and footer views are cars, so the index runs from the
        // header count up to count minus footer count; with 1 header, 5 cars and 1 footer,
        // getCount is 7 and i goes 1 to 5.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            plates.add(((CarInfo) list.getItemAtPosition(i)).CarNumber);
        }
        return plates;
    }

    @Test
    public void carListSortsSearchesPagesAndOpensTheTappedCar() {
        signInForOlderScreens();
        String user = PrefUtil.getString("userID", "");
        // Even numbers get 张三 (cars 2, 4, 6) and odd ones 李四; the end month is 8 - i, so car 1
        // ends 2030-07-01 and car 7 ends 2030-01-01, which gives each car a distinct date to sort
        // on.
        for (int i = 1; i <= 7; i++) {
            CarApi.addCar(user, "沪A000" + i, i % 2 == 0 ? "张三" : "李四", "会员" + i, "2030-0" + (8 - i) + "-01");
        }
        Activity cars = start(CarManagerActivity.class);
        View screen = cars.getWindow().getDecorView();
        // The first page holds 5 of the 7 cars, and the expected order is by ascending end date,
        // so car 7 (January) comes first and car 3 (May) comes last.
        waitFor(() -> plates(screen).size() == 5);
        assertEquals(List.of("沪A0007", "沪A0006", "沪A0005", "沪A0004", "沪A0003"), plates(screen));
        pullUp(cars.findViewById(R.id.carListView));
        // Pulling up loads the remaining 2 cars onto the same list.
        waitFor(() -> plates(screen).size() == 7);

        tap(cars, R.id.right_layout);
        // After right_layout the expected order is by descending end date, so car 1 (July) comes
        // first.
        waitFor(() -> plates(screen).get(0).equals("沪A0001"));
        assertEquals(List.of("沪A0001", "沪A0002", "沪A0003", "沪A0004", "沪A0005"), plates(screen));

        type(cars, R.id.car_name, "张三");
        tap(cars, R.id.left_layout);
        // Only cars 2, 4 and 6 carry 张三, and after left_layout they are expected in ascending date
        // order: 6 (February), 4 (April), 2 (June).
        waitFor(() -> plates(screen).size() == 3);
        assertEquals(List.of("沪A0006", "沪A0004", "沪A0002"), plates(screen));
        tapRow(cars, 1);
        Intent edit = nextIntent();
        assertEquals(CarInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(carId(user, "沪A0004"), edit.getStringExtra("carId"));

        type(cars, R.id.car_name, "王五");
        tap(cars, R.id.right_layout);
        // No car carries 王五, so the list is expected to show its empty-result text.
        waitShown(() -> visibleTexts(screen).contains("没有找到车辆"));
        // A car with only a plate set, and no end date, must still render a row that shows the
        // plate.
        CarInfo noEndDate = new CarInfo();
        noEndDate.CarNumber = "沪A0008";
        View row = new CarListAdapter(cars, List.of(noEndDate)).getView(0, null, null);
        assertEquals("沪A0008", ((TextView) row.findViewById(R.id.tv_car_number)).getText().toString());
    }

    /** Taps the list's row (0 is the first car). */
    static void tapRow(Activity screen, int row) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.carListView)).getRefreshableView();
        // The row index is shifted past the header views to get the adapter position that
        // performItemClick expects.
        int position = row + list.getHeaderViewsCount();
        // getChildAt counts only the visible children, so the first visible position is
        // subtracted; with 1 header, row 0 and nothing scrolled, position is 1 and child 1 is
        // used.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
    }

    static String carId(String user, String plate) {
        // findFirst().get() throws when the stub holds no car with that plate, so a wrong plate
        // fails the test at this call.
        return CarApi.cars(user).stream().filter(car -> car.getString("CarNumber").equals(plate))
                .findFirst().get().getString("VipCarID");
    }

    @Test
    public void addCarOpensTheAddPageWhoseTabLinkGoesToMain() {
        signInForOlderScreens();
        Activity cars = start(CarManagerActivity.class);
        tap(cars, R.id.tv_right);
        Activity add = follow();
        // The add page is expected to load this path with the user id appended.
        String page = server.baseUrl() + "/wx/AddCustomerCar/" + PrefUtil.getString("userID", "");
        assertEquals(page, shadowOf((WebView) add.findViewById(R.id.webview)).getLastLoadedUrl());
        // A link that adds gotoTab=2 to the add page must close it and open main tab 2.
        assertTabLink(add, page + "?gotoTab=2", 2);
    }

    @Test
    public void tappedCarOpensItsEditPageWhoseLinksStayOrGoToMain() {
        signInForOlderScreens();
        String user = PrefUtil.getString("userID", "");
        CarApi.addCar(user, "沪C0001", "赵六", "赵六", "2030-01-01");
        Activity cars = start(CarManagerActivity.class);
        waitFor(() -> plates(cars.getWindow().getDecorView()).size() == 1);
        pause(20);
        tapRow(cars, 0);
        Activity edit = follow();
        // The edit page URL carries both the user id and the tapped car's stub id.
        String page = server.baseUrl() + "/wx/EditCustomerCar/" + user + "/" + carId(user, "沪C0001");
        WebView web = edit.findViewById(R.id.webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // For a link without gotoTab the client returns true and loads the link in the same
        // WebView, so the last loaded URL becomes the new link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?step=2"));
        assertEquals(page + "?step=2", shadowOf(web).getLastLoadedUrl());
        // On the edit page, gotoTab=1 must lead to main tab 1.
        assertTabLink(edit, page + "?gotoTab=1", 1);
    }

    @Test
    public void noPlatePageLoadsEveryLinkInPlace() {
        signInForOlderScreens();
        Activity quote = start(CarInfoNoCarNumberActivity.class);
        WebView web = quote.findViewById(R.id.webview);
        String page = server.baseUrl() + "/wx/QuoteCarInfoNoCarNumber/" + PrefUtil.getString("userID", "");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // On this page even a gotoTab link loads in place, so the page must not finish.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?gotoTab=2");
        assertEquals(page + "?gotoTab=2", shadowOf(web).getLastLoadedUrl());
        assertFalse(quote.isFinishing());
    }

    @Test
    public void carFragmentListsPagesSearchesAndOpensCarsWhereItIsHosted() {
        signInForOlderScreens();
        String user = PrefUtil.getString("userID", "");
        // Twelve cars are seeded and only car 3 is named 孙七, so the search below has exactly one
        // match.
        for (int i = 1; i <= 12; i++) {
            CarApi.addCar(user, String.format("沪D%04d", i), i == 3 ? "孙七" : "周八", "周八", "2030-01-01");
        }
        Activity host = start(Host.class);
        View screen = host.getWindow().getDecorView();
        // The fragment pages by 10, so the first page is 10 cars and one pull-up brings the total
        // to 12.
        waitFor(() -> plates(screen).size() == 10);
        pullUp(host.findViewById(R.id.carListView));
        waitFor(() -> plates(screen).size() == 12);
        pullUp(host.findViewById(R.id.carListView));
        // With all 12 cars shown, another pull-up is expected to show the no-more-data toast.
        assertEquals("无更多数据！", toast());

        type(host, R.id.car_name, "孙七");
        tap(host, R.id.car_search);
        waitFor(() -> plates(screen).equals(List.of("沪D0003")));
        pause(20);
        tapRow(host, 0);
        assertEquals(carId(user, "沪D0003"), nextIntent().getStringExtra("carId"));
        // Clearing the search text, with no tap on search, is expected to bring back the first
        // page of 10.
        type(host, R.id.car_name, "");
        waitFor(() -> plates(screen).size() == 10);

        tap(host, R.id.tv_right);
        Intent add = nextIntent();
        assertEquals(PriceNextActivity.class.getName(), add.getComponent().getClassName());
        // The add button here opens PriceNextActivity with from=addCar.
        assertEquals("addCar", add.getStringExtra("from"));
    }

    /** A plain screen of the older version hosting the fragment, as its main screen did. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches CarFragment at once, so its views exist as soon as onCreate
            // returns and the test can find carListView.
            getFragmentManager().beginTransaction().add(android.R.id.content, new CarFragment()).commitNow();
        }

        /**
         * Both request callbacks are empty: this host ignores the results of requests it is told
         * about.
         */
        @Override
        public void onSuccess(JSONObject responseObject, int requestId) {
        }

        @Override
        public void onFailure(String failureResult) {
        }
    }

    /** A page link to a main screen tab: the page closes and MainActivity opens with tabIndex. */
    static void assertTabLink(Activity page, String link, int tab) {
        WebView web = page.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        // getIntExtra falls back to 0, so the tab numbers 1 and 2 used by callers would not match
        // if the extra were missing.
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(tab, main.getIntExtra("tabIndex", 0));
        assertTrue(page.isFinishing());
    }
}

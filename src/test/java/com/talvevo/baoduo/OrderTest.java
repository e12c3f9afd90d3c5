/*
 * Exercises the older order screens against the stub server. OrderManagerActivity is checked for
 * tabs, search, paging, the unpaid badge and its offline copy in OrderDao. SportFragment is
 * checked inside a plain Host activity, including its exception filter popup, and a Weex module
 * call must open the order screen. addOrders seeds plates 沪E0001 upward with statuses cycling on i
 * % 4, so each tab's expected plates can be counted from that cycle.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.activity.OrderDetailActivity;
import com.talvevo.baoduo.activity.OrderManagerActivity;
import com.talvevo.baoduo.database.OrderDao;
import com.talvevo.baoduo.entity.OrderEntity;
import com.talvevo.baoduo.fragment.SportFragment;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshListView;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

    /** The plates of the orders in the list, top down. */
    static List<String> plates(View screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        List<String> plates = new ArrayList<>();
        // getCount and getItemAtPosition include header and footer rows, so the loop skips them
        // and reads only order rows.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            plates.add(((OrderEntity) list.getItemAtPosition(i)).getCarNumber());
        }
        return plates;
    }

    /** Orders 沪E0001.. of the user; order i is in status 3, 1, 5, 10 by i % 4 (0, 1, 2, 3). */
    static String addOrders(int count) {
        String user = PrefUtil.getString("userID", "");
        for (int i = 1; i <= count; i++) {
            // Only order 7 gets a different owner name, so a search for that name matches 沪E0007
            // alone; the premium is 1000 + i.
            OrderApi.addOrder(user, String.format("沪E%04d", i), i == 7 ? "孙七" : "周八", "平安保险", 1000 + i,
                    new int[]{3, 1, 5, 10}[i % 4]);
        }
        return user;
    }

    /** Taps the list's row (0 is the first order). */
    static void tapRow(Activity screen, int row) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        int position = row + list.getHeaderViewsCount();
        // A position counts from the top of the data, while getChildAt counts from the first
        // visible row, hence the subtraction.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
    }

    static String orderId(String user, String plate) {
        // get() throws NoSuchElementException if the user has no order with that plate.
        return OrderApi.orders(user).stream().filter(o -> o.getString("CarNumber").equals(plate))
                .findFirst().get().getString("InsuranceOrderID");
    }

    @Test
    public void tabsSearchPagingBadgeAndTheTappedOrdersPage() {
        signInForOlderScreens();
        // This order belongs to another user and must never appear in the lists below.
        OrderApi.addOrder("someone else", "沪X0001", "钱九", "平安保险", 1, 3);
        String user = addOrders(23);
        Activity orders = start(OrderManagerActivity.class);
        View screen = orders.getWindow().getDecorView();
        // With 23 orders, status 3 falls on i = 4, 8, 12, 16 and 20, so the badge reads 5, and the
        // first page holds 20 orders.
        waitFor(() -> plates(screen).size() == 20 && text(orders, R.id.tv_pay_tip).equals("5"));
        assertEquals("沪E0023", plates(screen).get(0));
        pullUp(orders.findViewById(R.id.listView));
        // Pulling up loads the remaining 3 orders.
        waitFor(() -> plates(screen).size() == 23);
        type(orders, R.id.et_search_order, "孙七");
        tap(orders, R.id.iv_search);
        waitFor(() -> plates(screen).equals(List.of("沪E0007")));
        // Clearing the search keeps it from narrowing the tab switched to next.
        type(orders, R.id.et_search_order, "");

        tap(orders, R.id.rel_pay_layout);
        waitFor(() -> plates(screen).size() == 5);
        // The pay tab holds the five status-3 orders, newest first.
        assertEquals(List.of("沪E0020", "沪E0016", "沪E0012", "沪E0008", "沪E0004"), plates(screen));
        pause(20);
        // Row 1 of the pay tab is 沪E0016, whose detail page the next steps check.
        tapRow(orders, 1);
        Activity detail = follow();
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals(server.baseUrl() + "/wx/OrderDetail/" + user + "/" + orderId(user, "沪E0016"),
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

        tap(orders, R.id.rel_error_layout);
        // The six orders with i % 4 == 3 (status 10) are 3, 7, 11, 15, 19 and 23; 沪E0007 is among
        // them, so the name search still finds it here.
        waitFor(() -> plates(screen).size() == 6);
        type(orders, R.id.et_search_order, "孙七");
        tap(orders, R.id.iv_search);
        waitFor(() -> plates(screen).equals(List.of("沪E0007")));
        tap(orders, R.id.rel_check_layout);
        // 沪E0007 is not in this tab, so the same search leaves it empty.
        waitShown(() -> visibleTexts(screen).contains("暂无订单"));
    }

    @Test
    public void withoutNetworkTheSavedOrdersStillShow() {
        signInForOlderScreens();
        addOrders(4);
        Activity online = start(OrderManagerActivity.class);
        waitFor(() -> plates(online.getWindow().getDecorView()).size() == 4);
        // Waits until the saved copy holds the orders, since the offline screen reads only that
        // copy.
        waitFor(() -> OrderDao.getInstance().queryOrders("沪E0001", 0, 1, 20) != null);

        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        Activity orders = start(OrderManagerActivity.class);
        View screen = orders.getWindow().getDecorView();
        // With no active network, the screen fills synchronously from the saved copy, newest
        // first.
        assertEquals(List.of("沪E0004", "沪E0003", "沪E0002", "沪E0001"), plates(screen));
        tap(orders, R.id.rel_end_layout);
        // Of the four orders, whose statuses are 1, 5, 10 and 3, only 沪E0002 has status 5.
        assertEquals(List.of("沪E0002"), plates(screen));
        type(orders, R.id.et_search_order, "沪E0004");
        tap(orders, R.id.rel_pay_layout);
        // The typed text filters the offline tab too: 沪E0004 is the one status-3 order.
        assertEquals(List.of("沪E0004"), plates(screen));
        assertEquals("平安保险", OrderDao.getInstance().queryOrders("沪E0002", 0, 1, 20).get(0).getInsuranceCompanyName());
    }

    @Test
    public void sportFragmentListsFiltersExceptionsAndOpensOrdersWhereItIsHosted() {
        signInForOlderScreens();
        String user = addOrders(4);
        // A fifth order, with status 6, is the only one the exception filter should keep.
        OrderApi.addOrder(user, "沪F0001", "吴十", "人保", 900, 6);
        Activity host = start(Host.class);
        View screen = host.getWindow().getDecorView();
        // Among the first four orders only 沪E0004 has status 3, so the badge reads 1.
        waitFor(() -> plates(screen).size() == 5 && text(host, R.id.tv_pay_tip).equals("1"));

        tap(host, R.id.rel_error_layout);
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_filter_out_err).performClick();
        // Choosing this popup entry leaves only the status-6 order.
        waitFor(() -> plates(screen).equals(List.of("沪F0001")));
        pause(20);
        tapRow(host, 0);
        assertEquals(server.baseUrl() + "/wx/OrderDetail/" + user + "/" + orderId(user, "沪F0001"),
                nextIntent().getStringExtra("url"));

        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(host, R.id.et_search_order, "没有这辆车");
        tap(host, R.id.iv_search);
        // Offline, a search that matches nothing empties the list synchronously and shows the
        // empty-state text.
        assertEquals(List.of(), plates(screen));
        assertTrue(visibleTexts(screen).contains("暂无订单"));
    }

    @Test
    public void aPageLinkToMyOrdersOpensTheOrderScreen() throws Exception {
        Activity main = signIn();
        // The same navigation module call a Weex page makes, with the OrderMngr module code.
        new WXSDKInstance(main).callModule("navigation", "pushByNative", RouteTest.args("moduleCd", "OrderMngr"));
        // peekNextStartedActivity leaves the intent queued, so nextIntent can still read it.
        waitShown(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(OrderManagerActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** A plain screen of the older version hosting the fragment, as its main screen did. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getFragmentManager().beginTransaction().add(android.R.id.content, new SportFragment()).commitNow();
        }

        @Override
        public void onSuccess(JSONObject responseObject, int requestId) {
        }

        @Override
        public void onFailure(String failureResult) {
        }
    }
}

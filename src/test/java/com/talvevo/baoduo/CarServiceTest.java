/*
 * Tests the nearby-shops screen with a fixed location that the app reads from the
 * "baoduo.location" system property. The property is cleared after each test so that no other test
 * inherits it. markers() finds the map's marker views by their Marker tag, and openAtTheRepairShop
 * waits until eight have appeared. The tests switch between map and list, filter by shop type and
 * search by keyword. They also tap markers to open the focus panel and a shop's details, including
 * its dialing and navigation intents.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.Marker;
import com.talvevo.baoduo.activity.CarServiceActivity;
import com.talvevo.baoduo.entity.ShopEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car services near the user: map, list, search and a shop's details. */
public class CarServiceTest extends AppTest {

    @After
    public void forgetLocation() {
        System.clearProperty("baoduo.location");
    }

    /** The markers on the screen's map. */
    static List<View> markers(Activity screen) {
        // The map view is the first child of map_layout; only its children tagged with a Marker
        // count, and other children are skipped.
        ViewGroup map = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.map_layout)).getChildAt(0);
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                markers.add(map.getChildAt(i));
            }
        }
        return markers;
    }

    /** The screen of nearby shops, located at the Jing'an repair shop, once its markers are in. */
    Activity openAtTheRepairShop() {
        // Set before signing in and starting the screen, so the app sees this position when it
        // loads nearby shops; the first shop's 0m distance below matches it.
        System.setProperty("baoduo.location", "31.2280,121.4480,上海市,289");
        signInForOlderScreens();
        Activity screen = start(CarServiceActivity.class);
        waitFor(() -> markers(screen).size() == 8);
        return screen;
    }

    @Test
    public void nearbyShopsShowOnTheMapAndInTheListAndASearchKeepsTheCitysMatches() {
        Activity screen = openAtTheRepairShop();
        View list = screen.findViewById(R.id.car_service_lv);
        // The screen opens on the map, so the list starts hidden.
        assertFalse(list.isShown());
        tap(screen, R.id.shop_list_rb);
        assertTrue(list.isShown());
        assertFalse(screen.findViewById(R.id.map_layout).isShown());
        // Lets the list lay out its rows before their texts are read.
        pause(20);
        List<String> rows = visibleTexts(list);
        assertTrue(rows.toString(), rows.contains("静安汽车维修站") && rows.contains("0m  静安区常德路500号"));
        RadioGroup types = screen.findViewById(R.id.shop_type_rg);
        // Type button 3 leaves a single shop, so exactly its name and address line remain visible.
        types.getChildAt(3).performClick();
        pause(20);
        assertEquals(List.of("静安汽车维修站", "0m  静安区常德路500号"), visibleTexts(list));

        tap(screen, R.id.shop_map_rb);
        tap(screen, R.id.search_iv);
        assertEquals("搜索关键字不能为空", toast());
        markers(screen).get(0).performClick();
        type(screen, R.id.search_name, "洗车");
        tap(screen, R.id.search_iv);
        // Search results replace the markers; one shop matches this keyword.
        waitFor(() -> markers(screen).size() == 1);
        markers(screen).get(0).performClick();
        assertEquals("人民广场洗车中心", text(screen, R.id.foucus_name_tv));
        assertEquals("黄浦区西藏中路120号", text(screen, R.id.foucus_address_tv));
        tap(screen, R.id.foucus_layout);
        // Unlike a nearby shop's panel, a search result's panel starts no screen when tapped.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        View map = ((ViewGroup) screen.findViewById(R.id.map_layout)).getChildAt(0);
        // A down-up touch on the map hides the focus panel.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
        assertFalse(screen.findViewById(R.id.foucus_layout).isShown());
        type(screen, R.id.search_name, "钣金");
        tap(screen, R.id.search_iv);
        assertEquals("没有找到搜索的地方", toast());
        type(screen, R.id.search_name, "");
        // Clearing the keyword, without tapping search, brings all eight markers back.
        waitFor(() -> markers(screen).size() == 8);
    }

    @Test
    public void aTappedShopOpensItsDetailsWithRouteServicesPhoneAndNavigation() {
        Activity screen = openAtTheRepairShop();
        for (View marker : markers(screen)) {
            // Each marker's extra info holds its ShopEntity under "info"; the test clicks the one
            // with this name.
            if (((ShopEntity) ((Marker) marker.getTag()).getExtraInfo().getSerializable("info")).getShopName().equals("南京路汽车保养")) {
                marker.performClick();
            }
        }
        assertTrue(screen.findViewById(R.id.foucus_layout).isShown());
        assertEquals("南京路汽车保养", text(screen, R.id.foucus_name_tv));
        tap(screen, R.id.foucus_layout);
        Activity detail = follow();
        View page = detail.getWindow().getDecorView();
        // The details screen must show the same distance as the focus panel, once its data has
        // arrived.
        String distance = text(screen, R.id.foucus_distance_tv);
        waitFor(() -> text(detail, R.id.map_distance_tv).equals(distance));
        // The route image loads asynchronously and is only drawn after a frame, hence waitShown.
        waitShown(() -> ((ImageView) detail.findViewById(R.id.map_iv)).getDrawable() != null);
        List<String> shown = visibleTexts(page);
        assertTrue(shown.toString(), shown.containsAll(List.of("南京路汽车保养", "营业时间 09:00-18:00", "黄浦区南京东路300号",
                distance, "小保养  保养", "¥380  优惠价 ¥320", "大保养  保养")));

        tap(detail, R.id.shop_phone_iv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content holds a list of the shop's two numbers; item 1 dials the second
        // one.
        ListView numbers = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, numbers.getCount());
        numbers.performItemClick(numbers.getChildAt(1), 1, 1);
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        // With the map app not installed, navigation asks to install it, and confirming opens its
        // market page.
        tap(detail, R.id.tv_right);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("您尚未安装百度地图app或app版本过低，点击确认安装？"));
        ((android.app.AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.baidu.BaiduMap", nextIntent().getDataString());
    }
}

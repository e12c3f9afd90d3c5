package com.talvevo.baoduo;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.talvevo.baoduo.activity.SelectCityActivity;
import com.talvevo.baoduo.entity.CityEntity;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quotes and city picking. */
public class QuoteTest extends AppTest {

    /** The city a finished picker returned, or null. */
    static CityEntity picked(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (CityEntity) shadowOf(picker).getResultIntent().getSerializableExtra("city");
    }

    /** Taps the shown row of the city list that reads name. */
    static void tapCity(Activity picker, String name) {
        waitShown(() -> row(picker, name) >= 0);
        ListView list = ((StickyListHeadersListView) picker.findViewById(R.id.city_lv)).getWrappedList();
        int row = row(picker, name);
        list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, 0);
    }

    private static int row(Activity picker, String name) {
        ListView list = ((StickyListHeadersListView) picker.findViewById(R.id.city_lv)).getWrappedList();
        for (int i = 0; i < list.getChildCount(); i++) {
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
        assertEquals("33010000", picked(picker).getCityID());

        Activity second = start(SelectCityActivity.class);
        waitFor(() -> text(second, R.id.locat_tv).equals("上海市"));
        View bar = second.findViewById(R.id.sidrbar);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 23.5f / 26, 0));
        tapCity(second, "厦门市");
        assertEquals("闽", picked(second).getCityShortName());
    }
}

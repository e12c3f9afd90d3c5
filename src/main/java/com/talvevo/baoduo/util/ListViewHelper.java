package com.talvevo.baoduo.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Makes a list as tall as all its rows, so it shows them inside a scrolling page.
 */
public class ListViewHelper {
    public static void setListViewHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(0, 0);
            height += row.getMeasuredHeight() + list.getDividerHeight();
        }
        list.getLayoutParams().height = height;
        list.requestLayout();
    }
}

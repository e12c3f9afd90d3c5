package com.talvevo.baoduo.util;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

public class ViewUtil {
    /** Makes the grid as tall as all its rows, so it shows them inside a scrolling list. */
    public static void fitGridViewHeight(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        int columns = Math.max(1, grid.getNumColumns());
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View row = adapter.getView(i, null, grid);
            row.measure(0, 0);
            height += row.getMeasuredHeight() + grid.getVerticalSpacing();
        }
        grid.getLayoutParams().height = height;
        grid.requestLayout();
    }
}

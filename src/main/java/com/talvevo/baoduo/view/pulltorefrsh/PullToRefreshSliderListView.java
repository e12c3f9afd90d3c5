package com.talvevo.baoduo.view.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * The pull-to-refresh list whose rows slide open: a swipe to the left over a row shows the row's
 * last child (its delete button), a swipe to the right hides it again; one row is open at a time.
 * A swipe is no tap on the row.
 */
public class PullToRefreshSliderListView extends PullToRefreshListView {
    private static final int SLIDE_DP = 40;
    private float downX, downY;
    private View openButton;

    public PullToRefreshSliderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > SLIDE_DP * getResources().getDisplayMetrics().density
                    && Math.abs(dx) > 2 * Math.abs(event.getY() - downY)) {
                slide(rowAt(downX, downY), dx < 0);
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** The list's data row under the point, or null (none, a header or a footer). */
    private ViewGroup rowAt(float x, float y) {
        ListView list = refreshableView;
        int position = list.pointToPosition((int) x - list.getLeft(), (int) y - list.getTop());
        if (position < list.getHeaderViewsCount() || position >= list.getCount() - list.getFooterViewsCount()) {
            return null;
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row instanceof ViewGroup ? (ViewGroup) row : null;
    }

    private void slide(ViewGroup row, boolean open) {
        if (openButton != null) {
            openButton.setVisibility(GONE);
            openButton = null;
        }
        if (row != null && open) {
            openButton = row.getChildAt(row.getChildCount() - 1);
            openButton.setVisibility(VISIBLE);
        }
    }
}

package com.talvevo.baoduo.view.pulltorefrsh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that can be pulled. Its loading labels are the list's header and footer, so item
 * positions start at 1 (as with the original library); getItemAtPosition takes care of that. A
 * view put inside it in a layout is the list's empty view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.addHeaderView(wrap(headerLabel), null, false);
        refreshableView.addFooterView(wrap(footerLabel), null, false);
    }

    private View wrap(View label) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(label);
        return frame;
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            refreshableView.setEmptyView(getChildAt(1));
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getFirstVisiblePosition() == 0;
    }

    /** The list is empty, or its last item is in full view (the footer below it need not be). */
    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = refreshableView;
        View last = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
        return list.getAdapter() == null || list.getAdapter().isEmpty()
                || list.getLastVisiblePosition() >= list.getCount() - 2 && last != null && last.getBottom() <= list.getHeight();
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }
}

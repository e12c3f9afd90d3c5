/*
 * Scroll listener for PushMessageActivity's list that keeps the activity so it can read the
 * positions of its messageList, branching on each change between the idle, touch-scroll and fling
 * states.
 */
package com.talvevo.baoduo.ui.message;

import android.widget.AbsListView;

class PushMessageScrollListener implements AbsListView.OnScrollListener {
    private final PushMessageActivity activity;

    PushMessageScrollListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // When scrolling stops, the last visible position equals getCount() - 1 only when
                // the final row is on screen; with 20 rows that is position 19.
                if (activity.messageList.getLastVisiblePosition() == (activity.messageList.getCount() - 1)) {
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
}

/*
 * Handles the order list's pull gestures. Pull-down ends the refresh at once without reloading.
 * Pull-up advances pageNo by one, e.g. 1 becomes 2, then loads that page with the trimmed
 * search text and the current orderState.
 */
package com.talvevo.baoduo.activity;

import android.widget.ListView;

import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class OrderManagerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrderManagerActivity activity;

    OrderManagerRefreshListener(OrderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageNo += 1;
        activity.fetchOrders(activity.searchEdit.getText().toString().trim(), activity.orderState);
    }
}

/*
 * Pull listener for WalletDetailActivity's income list: a pull-down ends the refresh on incomeList,
 * and a pull-up advances the activity's pageIndex and then calls loadIncome.
 */
package com.talvevo.baoduo.ui.me;

import android.widget.ListView;

import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class WalletDetailListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final WalletDetailActivity activity;

    WalletDetailListRefreshListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.incomeList.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is a field on the activity that WalletDetailRecordRefreshListener also
        // advances, so both listeners move the same counter.
        activity.pageIndex += 1;
        activity.loadIncome();
    }
}

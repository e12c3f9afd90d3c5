/*
 * Pull listener for WalletDetailActivity's expenditure records: a pull-down ends the refresh on
 * expenditureList, and a pull-up advances pageIndex and then calls loadExpenditure.
 */
package com.talvevo.baoduo.ui.me;

import android.widget.ListView;

import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class WalletDetailRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final WalletDetailActivity activity;

    WalletDetailRecordRefreshListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.expenditureList.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This is the same pageIndex field that WalletDetailListRefreshListener increments, and
        // loadExpenditure runs only after the increment.
        activity.pageIndex += 1;
        activity.loadExpenditure();
    }
}

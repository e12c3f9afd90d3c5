/*
 * Listener given to PullToRefreshBase.f for WalletDetailActivity's records: a calls k() on the
 * activity's recordRefreshView, and b advances pageIndex and then calls requestRecords.
 */
package com.talvevo.baoduo.ui.me;

import android.widget.ListView;

import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class WalletDetailRecordRefreshListener implements PullToRefreshBase.f<ListView> {
    private final WalletDetailActivity activity;

    WalletDetailRecordRefreshListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.recordRefreshView.k();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // This is the same pageIndex field that WalletDetailListRefreshListener increments, and
        // requestRecords runs only after the increment.
        activity.pageIndex += 1;
        activity.requestRecords();
    }
}

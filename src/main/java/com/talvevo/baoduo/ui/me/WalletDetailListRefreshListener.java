/*
 * Listener given to PullToRefreshBase.f for WalletDetailActivity's list: a calls k() on the
 * activity's listRefreshView, and b advances the activity's pageIndex and then calls requestList.
 */
package com.talvevo.baoduo.ui.me;

import android.widget.ListView;

import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class WalletDetailListRefreshListener implements PullToRefreshBase.f<ListView> {
    private final WalletDetailActivity activity;

    WalletDetailListRefreshListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.listRefreshView.k();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is a field on the activity that WalletDetailRecordRefreshListener also
        // advances, so both listeners move the same counter.
        activity.pageIndex += 1;
        activity.requestList();
    }
}

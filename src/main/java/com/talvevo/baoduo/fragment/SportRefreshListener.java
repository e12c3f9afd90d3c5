/*
 * Drives SportFragment's order list. Its pull-down ends the refresh. Its pull-up
 * moves to the next page and reloads orders with the trimmed search text and the current
 * status.
 */
package com.talvevo.baoduo.fragment;

import android.widget.ListView;

import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class SportRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SportFragment sportFragment;

    SportRefreshListener(SportFragment sportFragment) {
        this.sportFragment = sportFragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        this.sportFragment.orderListView.onRefreshComplete();// 刷新完成
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // pageIndex is raised before loadOrders so that call reads the new page. Unlike
        // CarRefreshListener, no page limit is checked here.
        this.sportFragment.pageIndex++;
        this.sportFragment.loadOrders(
                this.sportFragment.searchEdit.getText().toString().trim(),
                this.sportFragment.status);
    }
}

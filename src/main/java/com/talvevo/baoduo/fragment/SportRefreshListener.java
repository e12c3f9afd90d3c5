/*
 * Drives SportFragment's order list. Its a implementation calls listView.k(). Its b implementation
 * moves to the next page and reloads orders with the trimmed search text and the current
 * orderStatus.
 */
package com.talvevo.baoduo.fragment;

import android.widget.ListView;

import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class SportRefreshListener implements PullToRefreshBase.f<ListView> {

    final SportFragment sportFragment;

    SportRefreshListener(SportFragment sportFragment) {
        this.sportFragment = sportFragment;
    }

    @Override
    public void a(
            PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        this.sportFragment.listView.k();// 刷新完成
    }

    @Override
    public void b(
            PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // pageNo is raised before loadOrders so that call reads the new page. Unlike
        // CarRefreshListener, no page limit is checked here.
        this.sportFragment.pageNo++;
        this.sportFragment.loadOrders(
                this.sportFragment.searchEdit.getText().toString().trim(),
                this.sportFragment.orderStatus);
    }
}

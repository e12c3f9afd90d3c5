/*
 * Loads CarFragment's car list page by page. Its pull-up advances pageNo and reloads
 * with the trimmed search text and the current sort field while pages remain; otherwise it shows a
 * toast and sends message 1 to the fragment's handler. Its pull-down does nothing.
 */
package com.talvevo.baoduo.fragment;

import android.widget.ListView;

import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class CarRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CarFragment carFragment;

    CarRefreshListener(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // pageNo is raised before loadCars, so loadCars reads the next page. Once pageNo
        // equals pageCount, the message-1 branch runs.
        if (this.carFragment.pageNo < carFragment.pageCount) {
            this.carFragment.pageNo++;
            this.carFragment.loadCars(this.carFragment.carNameInput.getText().toString().trim(),
                    this.carFragment.sortKey);
        } else {
            ToastUtil.show("无更多数据！");
            carFragment.handler.sendEmptyMessage(1);
        }
    }
}

/*
 * Loads CarFragment's car list page by page. Its b implementation advances pageIndex and reloads
 * with the trimmed search text and the current sort field while pages remain; otherwise it shows a
 * toast and sends message 1 to the fragment's handler. Its a implementation does nothing.
 */
package com.talvevo.baoduo.fragment;

import android.widget.ListView;

import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class CarRefreshListener implements PullToRefreshBase.f<ListView> {

    final CarFragment carFragment;

    CarRefreshListener(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
    }

    @Override
    public void b(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // pageIndex is raised before loadCars, so loadCars reads the next page. Once pageIndex
        // equals pageCount, the message-1 branch runs.
        if (this.carFragment.pageIndex < carFragment.pageCount) {
            this.carFragment.pageIndex++;
            this.carFragment.loadCars(this.carFragment.carNameEdit.getText().toString().trim(),
                    this.carFragment.sortField);
        } else {
            ToastUtil.show("无更多数据！");
            carFragment.handler.sendEmptyMessage(1);
        }
    }
}

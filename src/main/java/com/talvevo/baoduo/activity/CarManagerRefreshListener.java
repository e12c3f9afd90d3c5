/*
 * Drives paged loading of the car list. A pull-up while pageIndex is below pageCount advances
 * the page, e.g. 2 of 3 becomes 3, and reloads with the trimmed search text and search type. At
 * the last page it toasts that nothing more exists and sends message 0 to end the refresh.
 * Pull-down does nothing.
 */
package com.talvevo.baoduo.activity;

import android.widget.ListView;

import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;

class CarManagerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CarManagerActivity activity;

    CarManagerRefreshListener(CarManagerActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.pageIndex < activity.pageCount) {
            activity.pageIndex += 1;
            activity.loadCars(activity.carNameEdit.getText().toString().trim(), activity.sortField);
        } else {
            ToastUtil.show("无更多数据！");
            activity.handler.sendEmptyMessage(0);
        }
    }
}

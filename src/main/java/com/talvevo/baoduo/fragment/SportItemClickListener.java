/*
 * Opens the detail of the tapped order through SportFragment.openOrderDetail.
 */
package com.talvevo.baoduo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talvevo.baoduo.entity.OrderEntity;
import com.talvevo.baoduo.util.StringUtil;
import com.talvevo.baoduo.util.ToastUtil;

class SportItemClickListener implements AdapterView.OnItemClickListener {

    final SportFragment sportFragment;

    SportItemClickListener(SportFragment sportFragment) {
        this.sportFragment = sportFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is offset by one against orders: position 1 reads element 0. A null
        // entry or an empty insurance order ID shows a toast; otherwise the entry's insurance
        // order ID is passed on.
        OrderEntity orderEntity = this.sportFragment.orders.get(position - 1);
        if (orderEntity == null || StringUtil.isEmpty(orderEntity.getInsuranceOrderID())) {
            ToastUtil.show("未获取到订单编号");
        } else {
            this.sportFragment.openOrderDetail(orderEntity.getInsuranceOrderID());
        }
    }
}

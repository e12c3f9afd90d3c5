/*
 * Opens the detail view for a tapped order. It reads the entity from the activity's allOrders
 * list. If the order is missing or has no company ID, it shows a toast instead.
 */
package com.talvevo.baoduo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvevo.baoduo.entity.OrderEntity;
import com.talvevo.baoduo.util.StringUtil;
import com.talvevo.baoduo.util.ToastUtil;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderManagerActivity activity;

    OrderItemClickListener(OrderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is shifted down by one, so position 1 reads allOrders index 0.
        OrderEntity orderEntity = activity.allOrders.get(position - 1);
        if (orderEntity != null && !StringUtil.isEmpty(orderEntity.getInsuranceCompanyID())) {
            activity.openOrderDetail(orderEntity.getInsuranceOrderID());
        } else {
            ToastUtil.show("未获取到订单编号");
        }
    }
}

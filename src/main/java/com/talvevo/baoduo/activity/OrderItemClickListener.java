/*
 * Opens the detail view for a tapped order. It reads the entity from the list the tapped row
 * belongs to. If the order is missing or has no order ID, it shows a toast instead.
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
        // The list's header shifts positions down by one; the list view maps them to the shown list.
        OrderEntity orderEntity = (OrderEntity) parent.getItemAtPosition(position);
        if (orderEntity != null && !StringUtil.isEmpty(orderEntity.getInsuranceOrderID())) {
            activity.openDetail(orderEntity.getInsuranceOrderID());
        } else {
            ToastUtil.show("未获取到订单编号");
        }
    }
}

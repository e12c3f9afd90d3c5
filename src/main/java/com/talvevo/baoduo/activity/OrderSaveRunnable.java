/*
 * Wraps a list of orders so OrderDao.insertOrders can upsert them on whatever thread runs this
 * task; a null list makes run throw SQLException.
 */
package com.talvevo.baoduo.activity;

import com.talvevo.baoduo.database.OrderDao;

import java.util.List;

class OrderSaveRunnable implements Runnable {

    final OrderManagerActivity activity;
    final List list;

    OrderSaveRunnable(OrderManagerActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        OrderDao.getInstance().insertOrders(this.list);
    }
}

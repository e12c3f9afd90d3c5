/*
 * When run, hands a list of orders to OrderDao.insertOrders. The list is kept by reference, so its
 * contents at run time are what get inserted.
 */
package com.talvevo.baoduo.fragment;

import com.talvevo.baoduo.database.OrderDao;

import java.util.List;

class SportSaveRunnable implements Runnable {

    final SportFragment sportFragment;

    final List items;

    SportSaveRunnable(SportFragment sportFragment, List items) {
        this.sportFragment = sportFragment;
        this.items = items;
    }

    @Override
    public void run() {
        OrderDao.getInstance().insertOrders(items);
    }
}

/*
 * Handles messages for CarFragment and acts only on what == 1, which CarRefreshListener sends when
 * no pages remain.
 */
package com.talvevo.baoduo.fragment;

import android.os.Handler;
import android.os.Message;

class CarFragmentHandler extends Handler {

    final CarFragment carFragment;

    CarFragmentHandler(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            carFragment.carListView.onRefreshComplete();// 刷新完成
        }
    }
}

/*
 * Requests the balance again through loadCanUseAmount on the "com.talvevo.baoduo.refresh_baobi" broadcast.
 * The reply lands in UserFragment.onSuccess as request 1.
 */
package com.talvevo.baoduo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BalanceReceiver extends BroadcastReceiver {

    final UserFragment userFragment;

    BalanceReceiver(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.userFragment.loadCanUseAmount();
    }
}

/*
 * On any broadcast, requests the user's ID cards again through loadIdCardInfo. The reply lands in
 * UserFragment.onSuccess as request 3.
 */
package com.talvevo.baoduo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IdCardReceiver extends BroadcastReceiver {

    final UserFragment userFragment;

    IdCardReceiver(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.userFragment.loadIdCardInfo();
    }
}

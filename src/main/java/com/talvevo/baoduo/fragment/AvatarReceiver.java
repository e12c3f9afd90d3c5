/*
 * Reloads UserFragment's avatar from the "headImgUrl" preference when the "headImageChange"
 * broadcast it is registered for arrives. It ignores the intent, does nothing on an empty path and
 * swallows any exception.
 */
package com.talvevo.baoduo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvevo.baoduo.util.ImageLoader;
import com.talvevo.baoduo.util.PrefsUtil;
import com.talvevo.baoduo.util.StringUtil;

class AvatarReceiver extends BroadcastReceiver {

    final UserFragment userFragment;

    AvatarReceiver(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String hederImgPath = PrefsUtil.getString("headImgUrl", "");
            if (!StringUtil.isEmpty(hederImgPath)) {
                ImageLoader.loadImage(this.userFragment.headImageView, hederImgPath);
            }
        } catch (Exception e) {

        }
    }
}

/*
 * The image loading listener of PriceFragment's advertImage. A start sets the bg_topbar drawable, a
 * finished load shows the given bitmap, and a failure or cancel does nothing.
 */
package com.talvevo.baoduo.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talvevo.baoduo.R;

class PriceImageListener implements ImageLoadingListener {

    final PriceFragment priceFragment;

    PriceImageListener(PriceFragment priceFragment) {
        this.priceFragment = priceFragment;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        this.priceFragment.advertImage.setImageResource(R.drawable.bg_topbar);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason reason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        this.priceFragment.advertImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}

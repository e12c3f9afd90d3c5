/*
 * For any message, shows priceFragment.bitmap in companyImage. It ignores the message contents and
 * skips a null bitmap.
 */
package com.talvevo.baoduo.fragment;

import android.os.Handler;
import android.os.Message;

class PriceBitmapHandler extends Handler {

    final PriceFragment priceFragment;

    PriceBitmapHandler(PriceFragment priceFragment) {
        this.priceFragment = priceFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.priceFragment.bitmap != null) {
            this.priceFragment.companyImage.setImageBitmap(this.priceFragment.bitmap);
        }
    }
}

/*
 * Downloads the image at companyUrl (the foot banner's address), scales it to screenWidth and stores it in
 * priceFragment.bitmap. It then posts the bitmap to the fragment's handler as message 0.
 */
package com.talvevo.baoduo.fragment;

class PriceLoadRunnable implements Runnable {
    final PriceFragment priceFragment;
    final String companyUrl;

    PriceLoadRunnable(PriceFragment priceFragment, String companyUrl) {
        this.priceFragment = priceFragment;
        this.companyUrl = companyUrl;
    }

    public void run() {
        priceFragment.bitmap = PriceFragment.downloadBitmap(companyUrl);

        priceFragment.bitmap = PriceFragment.scaleBitmap(priceFragment.context,
                this.priceFragment.bitmap, priceFragment.screenWidth);

        priceFragment.handler.sendMessage(priceFragment.handler.obtainMessage(0,
                priceFragment.bitmap));
    }
}

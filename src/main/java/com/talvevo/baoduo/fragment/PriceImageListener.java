/*
 * Implements com.c.a.b.a.d for PriceFragment's advertView. The first a overload sets the bg_topbar
 * drawable, the bitmap overload shows the given bitmap, and the other two methods do nothing.
 */
package com.talvevo.baoduo.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.talvevo.baoduo.R;

class PriceImageListener implements com.c.a.b.a.d {

    final PriceFragment priceFragment;

    PriceImageListener(PriceFragment priceFragment) {
        this.priceFragment = priceFragment;
    }

    @Override
    public void a(String s, View view) {
        this.priceFragment.advertView.setImageResource(R.drawable.bg_topbar);
    }

    @Override
    public void a(String s, View view, com.c.a.b.a.b reason) {
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        this.priceFragment.advertView.setImageBitmap(bitmap);
    }

    @Override
    public void b(String s, View view) {
    }
}

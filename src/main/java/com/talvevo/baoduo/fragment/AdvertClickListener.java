/*
 * Opens the top banner's link in the older screens' web page.
 */
package com.talvevo.baoduo.fragment;

import android.content.Intent;
import android.view.View;

import com.talvevo.baoduo.ui.test.TestWebActivity;

class AdvertClickListener implements View.OnClickListener {
    final PriceFragment priceFragment;
    /**
     * Fixed when the listener is made, so each banner needs its own listener with its own link.
     */
    final String linkURL;

    AdvertClickListener(PriceFragment priceFragment, String linkURL) {
        this.priceFragment = priceFragment;
        this.linkURL = linkURL;
    }

    @Override
    public void onClick(View v) {
        // The fragment starts the page itself, and the link goes along as the "url" extra.
        priceFragment.startActivity(new Intent(priceFragment.getActivity(), TestWebActivity.class).putExtra("url", linkURL));
    }
}

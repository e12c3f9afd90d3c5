/*
 * Closes the city dialog and shows the chosen city on cityButton. The name comes from the
 * city_string array at the clicked position, so the list's order must match that array.
 */
package com.talvevo.baoduo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talvevo.baoduo.R;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final PriceFragment priceFragment;

    CityItemClickListener(PriceFragment priceFragment) {
        this.priceFragment = priceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        this.priceFragment.cityDialog.dismiss();
        this.priceFragment.cityButton.setText(this.priceFragment
                .getResources().getStringArray(R.array.city_string)[position]);
    }
}

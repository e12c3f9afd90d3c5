/*
 * Watches CarServiceActivity's search box: clearing it ends the keyword search, and the map
 * locates again and shows the nearby shops.
 */
package com.talvevo.baoduo.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.talvevo.baoduo.fragment.CarServiceMapFragment;

class SearchTextWatcher implements TextWatcher {
    final CarServiceActivity activity;

    SearchTextWatcher(CarServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && activity.fragments[1] instanceof CarServiceMapFragment) {
            ((CarServiceMapFragment) activity.fragments[1]).startLocating();
        }
    }
}

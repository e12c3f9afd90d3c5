/*
 * Watches CarFragment's name box: once a search has run, clearing the box ends it and loads the
 * shown tab's first page again without the name.
 */
package com.talvevo.baoduo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final CarFragment carFragment;

    SearchTextWatcher(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && carFragment.keywordSearched) {
            carFragment.keywordSearched = false;
            carFragment.pageNo = 1;
            carFragment.loadCars("", carFragment.sortKey);
        }
    }
}

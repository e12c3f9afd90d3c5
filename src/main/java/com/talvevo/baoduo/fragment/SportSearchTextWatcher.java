/*
 * Watches SportFragment's search box: once a search has run, clearing the box ends it and loads
 * the shown status's first page again without the keyword.
 */
package com.talvevo.baoduo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SportSearchTextWatcher implements TextWatcher {

    final SportFragment sportFragment;

    SportSearchTextWatcher(SportFragment sportFragment) {
        this.sportFragment = sportFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && sportFragment.searching) {
            sportFragment.searching = false;
            sportFragment.pageIndex = 1;
            sportFragment.loadOrders("", sportFragment.status);
        }
    }
}

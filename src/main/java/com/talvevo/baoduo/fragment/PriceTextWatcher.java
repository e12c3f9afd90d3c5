/*
 * Forces the car number field to upper case as the user types.
 */
package com.talvevo.baoduo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {
    final PriceFragment priceFragment;

    PriceTextWatcher(PriceFragment priceFragment) {
        this.priceFragment = priceFragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher is removed before setText so the new text does not re-enter onTextChanged
        // and loop, then added back. The cursor is moved to the end: typing "a" shows "A" with the
        // cursor after it.
        this.priceFragment.carNumberEditText.removeTextChangedListener(this);
        this.priceFragment.carNumberEditText.setText(s.toString().toUpperCase());
        this.priceFragment.carNumberEditText.setSelection(s.toString().length());
        this.priceFragment.carNumberEditText.addTextChangedListener(this);
    }

    public void afterTextChanged(Editable s) {
    }
}

/*
 * The map and list tabs of CarServiceActivity: the stored transaction, which hides both
 * fragments, shows the checked tab's one and is committed; the next one is stored in its place.
 */
package com.talvevo.baoduo.activity;

import android.widget.RadioGroup;

import com.talvevo.baoduo.R;

class ShopTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final CarServiceActivity activity;

    ShopTypeChangeListener(CarServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.transaction.show(activity.fragments[checkedId == R.id.shop_map_rb ? 1 : 0]).commit();
        activity.transaction = activity.fragmentManager.beginTransaction().hide(activity.fragments[0])
                .hide(activity.fragments[1]);
    }
}

/*
 * The checked type button of CarServiceListFragment picks the shops its list shows: the button's
 * place in the row is the shop type (0 for all).
 */
package com.talvevo.baoduo.fragment;

import android.widget.ListView;
import android.widget.RadioGroup;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.ShopListAdapter;

class TypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CarServiceListFragment fragment;

    TypeCheckListener(CarServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ShopListAdapter adapter = (ShopListAdapter) ((ListView) fragment.getView().findViewById(R.id.car_service_lv)).getAdapter();
        if (adapter != null) {
            adapter.showType(group.indexOfChild(group.findViewById(checkedId)));
        }
    }
}

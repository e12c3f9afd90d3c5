/*
 * Opens CarInfoActivity for the tapped car and passes its VipCarID as the "carId" extra.
 */
package com.talvevo.baoduo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvevo.baoduo.activity.CarInfoActivity;

class CarItemClickListener implements AdapterView.OnItemClickListener {

    final CarFragment carFragment;

    CarItemClickListener(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The list position is offset by one against createTimeCars: position 1 reads element 0,
        // and position 3 reads element 2.
        intent.putExtra("carId", this.carFragment.createTimeCars.get(position - 1).VipCarID);
        intent.setClass(this.carFragment.getActivity(), CarInfoActivity.class);
        this.carFragment.getActivity().startActivity(intent);
    }
}

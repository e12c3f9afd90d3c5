/*
 * Opens CarInfoActivity for the tapped car and passes its VipCarID as the "carId" extra.
 */
package com.talvevo.baoduo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvevo.baoduo.activity.CarInfoActivity;
import com.talvevo.baoduo.entity.CarInfo;

class CarItemClickListener implements AdapterView.OnItemClickListener {

    final CarFragment carFragment;

    CarItemClickListener(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The car at the position in the list the tab shows (its header takes position 0).
        intent.putExtra("carId", ((CarInfo) parent.getItemAtPosition(position)).VipCarID);
        intent.setClass(this.carFragment.getActivity(), CarInfoActivity.class);
        this.carFragment.getActivity().startActivity(intent);
    }
}

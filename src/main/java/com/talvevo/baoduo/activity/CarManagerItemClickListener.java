/*
 * Opens CarInfoActivity for the tapped car, passing its VipCarID as the "carId" extra. The car is
 * the list's item at the position (the list's header takes position 0).
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvevo.baoduo.entity.CarInfo;

class CarManagerItemClickListener implements AdapterView.OnItemClickListener {
    final CarManagerActivity activity;

    CarManagerItemClickListener(CarManagerActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("carId",
                ((CarInfo) parent.getItemAtPosition(position)).VipCarID);
        intent.setClass(activity, CarInfoActivity.class);
        activity.startActivity(intent);
    }
}

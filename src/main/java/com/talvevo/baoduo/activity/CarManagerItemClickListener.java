/*
 * Opens CarInfoActivity for the tapped car, passing its VipCarID as the "carId" extra. The
 * position is reduced by one before indexing carList, so position 1 maps to element 0.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CarManagerItemClickListener implements AdapterView.OnItemClickListener {
    final CarManagerActivity activity;

    CarManagerItemClickListener(CarManagerActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("carId",
                activity.carList.get(position - 1).VipCarID);
        intent.setClass(activity, CarInfoActivity.class);
        activity.startActivity(intent);
    }
}

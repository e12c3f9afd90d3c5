/*
 * A tap on the map away from the markers closes CarServiceMapFragment's shop panel.
 */
package com.talvevo.baoduo.fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final CarServiceMapFragment fragment;

    MapClickListener(CarServiceMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng point) {
        fragment.clearFocusPanel();
    }
}

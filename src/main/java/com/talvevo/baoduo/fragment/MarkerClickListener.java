/*
 * A tap on a shop's marker makes it CarServiceMapFragment's chosen shop and shows it in the panel:
 * name, address and its distance from the user, which the shop keeps for its detail page.
 */
package com.talvevo.baoduo.fragment;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.utils.DistanceUtil;
import com.talvevo.baoduo.entity.ShopEntity;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final CarServiceMapFragment fragment;

    MarkerClickListener(CarServiceMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        ShopEntity shop = (ShopEntity) marker.getExtraInfo().getSerializable("info");
        shop.setDistance((int) DistanceUtil.getDistance(fragment.myLocation, marker.getPosition()));
        fragment.selectedShop = shop;
        fragment.focusLayout.setVisibility(View.VISIBLE);
        fragment.focusNameView.setText(shop.getShopName());
        fragment.focusAddressView.setText(shop.getAddress());
        fragment.focusDistanceView.setText(shop.getDistance() + "m");
        return true;
    }
}

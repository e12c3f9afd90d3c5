/*
 * The places of a cloud search on a map: a marker each, the map fitted to them, and a tap on a
 * marker handed to onPoiClick with its place.
 */
package com.talvevo.baoduo.util.overlay;

import android.os.Bundle;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.talvevo.baoduo.R;

import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    /**
     * Stays null until setData runs, so setData must come before addToMap, zoomToSpan or any
     * marker tap.
     */
    private List<CloudPoiInfo> pois;

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(CloudSearchResult result) {
        pois = result.poiList;
    }

    /**
     * Each marker carries its list position in a bundle under "index", so a tap can find its place
     * again without searching by position on the map.
     */
    public void addToMap() {
        for (int i = 0; i < pois.size(); i++) {
            Bundle index = new Bundle();
            index.putInt("index", i);
            baiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding))
                    .position(new LatLng(pois.get(i).latitude, pois.get(i).longitude)).extraInfo(index));
        }
        // Registers this overlay as the map's single marker-click listener, taking the place of
        // any listener set earlier.
        baiduMap.setOnMarkerClickListener(this);
    }

    /**
     * Builds a bounding box around every place and animates the map to fit it.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CloudPoiInfo poi : pois) {
            builder.include(new LatLng(poi.latitude, poi.longitude));
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * Does nothing by default and returns false; a subclass overrides it to react to a tapped
     * place. The value is returned to the map as the tap's result.
     */
    public boolean onPoiClick(CloudPoiInfo poi) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads back the position stored in addToMap, for example a marker built at i = 2 gives
        // pois.get(2).
        return onPoiClick(pois.get(marker.getExtraInfo().getInt("index")));
    }
}

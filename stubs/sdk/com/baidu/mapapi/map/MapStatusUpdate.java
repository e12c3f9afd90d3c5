/*
 * Stand-in for the Baidu map SDK (not served): a move of the map, made by MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    final MapStatus status;
    final LatLngBounds bounds;
    final float zoomBy;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, float zoomBy) {
        this.status = status;
        this.bounds = bounds;
        this.zoomBy = zoomBy;
    }
}

/*
 * Stand-in for the Baidu navigation SDK (not served): where a navigation starts and ends.
 */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    LatLng start, end;
    String startName, endName;

    public NaviParaOption startPoint(LatLng point) {
        start = point;
        return this;
    }

    public NaviParaOption endPoint(LatLng point) {
        end = point;
        return this;
    }

    public NaviParaOption startName(String name) {
        startName = name;
        return this;
    }

    public NaviParaOption endName(String name) {
        endName = name;
        return this;
    }
}

/*
 * Stand-in for the Baidu map SDK (not served): a map view's options. The stand-in map has no
 * scale or zoom controls of its own, so it keeps none.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}

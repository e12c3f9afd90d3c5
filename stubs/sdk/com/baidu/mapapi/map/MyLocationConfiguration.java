/*
 * Stand-in for the Baidu map SDK (not served): how the user's position is shown. The stand-in map
 * shows it one way (a dot), so it keeps nothing.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon,
                                   int accuracyFillColor, int accuracyStrokeColor) {
    }
}

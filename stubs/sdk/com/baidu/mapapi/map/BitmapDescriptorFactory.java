/*
 * Stand-in for the Baidu map SDK (not served): makes marker pictures.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resource) {
        return new BitmapDescriptor(resource);
    }
}

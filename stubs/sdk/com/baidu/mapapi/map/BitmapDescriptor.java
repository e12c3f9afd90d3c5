/*
 * Stand-in for the Baidu map SDK (not served): a marker's picture, a drawable resource.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resource;

    BitmapDescriptor(int resource) {
        this.resource = resource;
    }
}

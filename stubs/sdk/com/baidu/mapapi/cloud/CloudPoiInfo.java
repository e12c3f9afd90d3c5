/*
 * Stand-in for the Baidu LBS cloud search SDK (not served): one place a search found; distance
 * (metres) is 0 when the search had no centre to measure from.
 */
package com.baidu.mapapi.cloud;

public class CloudPoiInfo {
    public String title;
    public String address;
    public double latitude;
    public double longitude;
    public int distance;
}

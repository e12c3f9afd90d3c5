/*
 * Stand-in for the Baidu LBS cloud search SDK (not served): a search of a table's places in a
 * region (a city) by keyword.
 */
package com.baidu.mapapi.cloud;

public class LocalSearchInfo {
    public String ak;
    public int geoTableId;
    public String q;
    public String region;
}

/*
 * Stand-in for the Baidu LBS cloud search SDK (not served): the places a search found.
 */
package com.baidu.mapapi.cloud;

import java.util.List;

public class CloudSearchResult {
    public List<CloudPoiInfo> poiList;
}

/*
 * Stand-in for the Baidu route search SDK (not served): the biking routes found (none is searched here).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}

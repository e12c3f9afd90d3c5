/*
 * Stand-in for the Baidu LBS cloud search SDK (not served): a detail search's result (no detail
 * search is made here).
 */
package com.baidu.mapapi.cloud;

public class DetailSearchResult {
}

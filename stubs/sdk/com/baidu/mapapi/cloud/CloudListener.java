/*
 * Stand-in for the Baidu LBS cloud search SDK (not served): the receiver of CloudManager's results.
 */
package com.baidu.mapapi.cloud;

public interface CloudListener {
    void onGetSearchResult(CloudSearchResult result, int error);

    void onGetDetailSearchResult(DetailSearchResult result, int error);
}

/*
 * Stand-in for the Baidu location SDK (not served): the receiver of LocationClient's fixes.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}

/*
 * Stand-in for the Baidu navigation SDK (not served): the Baidu Maps app is missing.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    BaiduMapAppNotSupportNaviException() {
        super("the Baidu Maps app is not installed");
    }
}

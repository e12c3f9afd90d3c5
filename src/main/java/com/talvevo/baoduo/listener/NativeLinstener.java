/*
 * Hook that BaseRouteType.filter calls for modules that are neither Weex nor H5.
 */
package com.talvevo.baoduo.listener;

public interface NativeLinstener {
    void routeNative();
}

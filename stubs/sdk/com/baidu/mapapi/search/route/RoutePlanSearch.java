/*
 * Stand-in for the Baidu route search SDK (not served). Baidu's route server is not rebuilt: a
 * driving route is the straight way from the start to the end, one step long, handed to the
 * listener on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteLine line = new DrivingRouteLine(Collections.singletonList(new DrivingRouteLine.DrivingStep(
                new RouteNode(option.from.location))), (int) DistanceUtil.getDistance(option.from.location, option.to.location));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(new DrivingRouteResult(Collections.singletonList(line)));
            }
        });
        return true;
    }

    /** Releases the search; a result still on its way is dropped. */
    public void destroy() {
        listener = null;
    }
}

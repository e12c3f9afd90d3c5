/*
 * Stand-in for the Baidu route search SDK (not served): a driving route, step by step.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    DrivingRouteLine(List<DrivingStep> steps, int distance) {
        super(steps, distance);
    }

    public static class DrivingStep {
        private final RouteNode entrance;

        DrivingStep(RouteNode entrance) {
            this.entrance = entrance;
        }

        public RouteNode getEntrance() {
            return entrance;
        }
    }
}

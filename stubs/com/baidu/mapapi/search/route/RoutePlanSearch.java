// Stand-in for the Baidu map SDK's route search: one driving route between the two points, its
// distance the straight-line distance and its duration that distance at 30 km/h; the result
// arrives later on the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.Places;

public class RoutePlanSearch {

    private static final double METRES_PER_SECOND = 30000 / 3600.0;

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option.from == null || option.to == null) {
            throw new IllegalArgumentException("start or end node can not be null");
        }
        double distance = Places.distance(option.from.location, option.to.location);
        DrivingRouteResult result = new DrivingRouteResult(new DrivingRouteLine((int) Math.round(distance), (int) Math.round(distance / METRES_PER_SECOND)));
        Places.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

/*
 * Collects the start and end of a driving route into a DrivingRoutePlanOption, which
 * RoutePlanner.search reads through the package-private option field. The option is created with
 * the ECAR_DIS_FIRST driving policy, and each setter turns a GeoPoint into a location-based
 * PlanNode.
 */
package com.garvoza.client.lib.mapapi.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.garvoza.client.lib.mapapi.model.GeoPoint;

public class DrivingPlanBuilder {

    DrivingRoutePlanOption option;

    public DrivingPlanBuilder() {
        option = new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
    }

    public DrivingPlanBuilder setFrom(GeoPoint from) {
        if (option != null) {
            option.from(toPlanNode(from));
        }
        return this;
    }

    public DrivingPlanBuilder setTo(GeoPoint to) {
        if (option != null) {
            option.to(toPlanNode(to));
        }
        return this;
    }

    /**
     * A null point yields a null node, which is passed on to from or to as is.
     */
    private PlanNode toPlanNode(GeoPoint point) {
        if (point == null) {
            return null;
        }
        return PlanNode.withLocation(new LatLng(point.latitude, point.longitude));
    }

}

/*
 * Wraps a driving route search result that RoutePlanner delivers, and exposes whether it succeeded
 * and its route lines as RouteLine objects.
 */
package com.garvoza.client.lib.mapapi.route;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.garvoza.client.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResultWrapper {

    private DrivingRouteResult result;

    DrivingRouteResultWrapper(DrivingRouteResult result) {
        this.result = result;
    }

    /**
     * A null result counts as failure; otherwise success means the result's error equals NO_ERROR.
     */
    public boolean isSuccess() {
        if (result == null) {
            Logger.error("EDrivingRouteResult", "mDrivingRouteResult is null");
            return false;
        }
        Logger.debug("EDrivingRouteResult", "" + SearchResult.ERRORNO.NO_ERROR);
        return result.error == SearchResult.ERRORNO.NO_ERROR;
    }

    /**
     * Returns null for a null result, an empty list when the result has no route lines, and
     * otherwise one RouteLine per line in the result's order.
     */
    public List<RouteLine> getRoutes() {
        if (result == null) {
            return null;
        }
        List<DrivingRouteLine> routeLines = result.getRouteLines();
        List<RouteLine> lines = new ArrayList<>();
        if (routeLines != null) {
            for (DrivingRouteLine line : routeLines) {
                lines.add(new RouteLine(line));
            }
        }
        return lines;
    }

}

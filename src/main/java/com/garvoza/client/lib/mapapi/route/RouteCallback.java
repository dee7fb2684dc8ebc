/*
 * Receives the wrapped driving route result that RoutePlanner forwards.
 */
package com.garvoza.client.lib.mapapi.route;

public interface RouteCallback {

    void onRouteResult(DrivingRouteResultWrapper result);

}

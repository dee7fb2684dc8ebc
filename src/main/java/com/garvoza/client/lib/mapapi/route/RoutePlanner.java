/*
 * Runs driving route searches through a RoutePlanSearch and hands each driving result to a
 * RouteCallback. Callers get an instance from create, call setListener, then call search with a
 * DrivingPlanBuilder. The result comes back later through onGetDrivingRouteResult, which wraps it
 * in a DrivingRouteResultWrapper before passing it on. Walking, transit, mass transit, indoor and
 * biking results are received but ignored, and destroy releases the searcher.
 */
package com.garvoza.client.lib.mapapi.route;

import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.garvoza.client.lib.util.Logger;

public class RoutePlanner implements OnGetRoutePlanResultListener {

    private RoutePlanSearch searcher;

    private RouteCallback listener;

    private RoutePlanner(RoutePlanSearch searcher) {
        this.searcher = searcher;
    }

    public static RoutePlanner create() {
        return new RoutePlanner(RoutePlanSearch.newInstance());
    }

    /**
     * A null listener is ignored and keeps any earlier one; registering this object with the
     * searcher is what routes results to the callback.
     */
    public void setListener(RouteCallback listener) {
        if (searcher != null && listener != null) {
            this.listener = listener;
            searcher.setOnGetRoutePlanResultListener(this);
        }
    }

    /**
     * Logs and returns false when no listener is set or when the builder, its option or the
     * searcher is missing; otherwise returns what drivingSearch reports.
     */
    public boolean search(DrivingPlanBuilder builder) {
        if (listener == null) {
            Logger.error("ERoutePlanSearch", "you invoking setOnGetRoutePlanResultListener method ?");
            return false;
        }
        if (builder == null || builder.option == null || searcher == null) {
            Logger.error("ERoutePlanSearch", "option is null");
            return false;
        }
        // Stays false when drivingSearch throws either caught exception; its stack trace is
        // printed instead.
        boolean result = false;
        try {
            result = searcher.drivingSearch(builder.option);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }


    public void destroy() {
        if (searcher != null) {
            searcher.destroy();
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (listener != null) {
            listener.onRouteResult(new DrivingRouteResultWrapper(result));
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }
}

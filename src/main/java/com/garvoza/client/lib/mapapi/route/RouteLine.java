/*
 * Exposes a driving route line's distance and duration, each answering 0 when no line is held.
 */
package com.garvoza.client.lib.mapapi.route;

import com.baidu.mapapi.search.route.DrivingRouteLine;

public class RouteLine {

    private DrivingRouteLine line;

    RouteLine(DrivingRouteLine line) {
        this.line = line;
    }

    public int getDistance() {
        return line == null ? 0 : line.getDistance();
    }

    public int getDuration() {
        return line == null ? 0 : line.getDuration();
    }
}

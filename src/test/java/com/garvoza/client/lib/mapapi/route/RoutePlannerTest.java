/*
 * Checks that a driving route search between two Shanghai points is refused while no listener is
 * set, and that once a listener is set the search is accepted and its result arrives only after
 * the main looper runs.
 */
package com.garvoza.client.lib.mapapi.route;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvoza.client.lib.mapapi.model.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutePlannerTest {

    @Test
    public void drivingRouteHasDistanceAndDurationAndNeedsAListener() {
        RoutePlanner planner = RoutePlanner.create();
        // 人民广场 to 外滩: about 1707 m straight, 205 s at 30 km/h
        DrivingPlanBuilder builder = new DrivingPlanBuilder().setFrom(new GeoPoint(31.2317, 121.4752)).setTo(new GeoPoint(31.2400, 121.4903));
        // With no listener set, search returns false, so this call has to come before setListener
        // for the check to mean anything.
        assertFalse(planner.search(builder));

        DrivingRouteResultWrapper[] got = {null};
        planner.setListener(result -> got[0] = result);
        assertTrue(planner.search(builder));
        // The result is posted to the main looper rather than handed over inside search, so
        // nothing has arrived until the looper is idled.
        assertNull(got[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got[0].isSuccess());
        RouteLine line = got[0].getRoutes().get(0);
        // Allows 3 m and 1 s of slack around the expected figures.
        assertEquals(1707, line.getDistance(), 3);
        assertEquals(205, line.getDuration(), 1);
    }
}

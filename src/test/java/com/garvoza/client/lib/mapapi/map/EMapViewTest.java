/*
 * Drives the BaiduMapController of an EMapView over the BaiduMap of its first child MapView. Every
 * status callback is recorded in moves as "start", "lat,lng" or "finish". The tests cover camera
 * moves and the zoom fallback, the location layer, marker overlays and their clicks, and the
 * refusal of unknown overlay options.
 */
package com.garvoza.client.lib.mapapi.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.garvoza.client.lib.mapapi.model.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EMapViewTest {

    private BaiduMapController controller;
    private BaiduMap map;
    private final List<String> moves = new ArrayList<>();

    @Before
    public void setUp() {
        EMapView view = new EMapView(RuntimeEnvironment.getApplication());
        map = ((MapView) view.getChildAt(0)).getMap();
        // The controller must be set inside this callback before it returns, because the next line
        // uses it straight away.
        view.getMapAsync(c -> controller = c);
        controller.setStatusListener(new BaiduMapController.MapStatusListener() {
            public void onStart(MapStatusInfo info) { moves.add("start"); }
            public void onChange(MapStatusInfo info) { moves.add(info.target.latitude + "," + info.target.longitude); }
            public void onFinish(MapStatusInfo info) { moves.add("finish"); }
        });
    }

    @Test
    public void movesTheCameraShowsLocationAndPassesMarkerClicks() {
        controller.animateToZoom(31.2317, 121.4752, 16);
        // Start and the target are reported at once. Finish arrives only after the looper idles.
        assertEquals(Arrays.asList("start", "31.2317,121.4752"), moves);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("finish", moves.get(2));
        assertEquals(16f, map.getMapStatus().zoom, 0);

        controller.setLocation(new LocationData.LocationBuilder().setLatitude(31.2).setLongitude(121.4).setDirection(90).build());
        // The direction given to the builder reaches the map's location data unchanged.
        assertEquals(90f, map.getLocationData().direction, 0);

        OverlayWrapper marker = controller.addOverlay(new MarkerOverlayOptions().setPosition(new GeoPoint(31.24, 121.49)).setZIndex(5));
        int[] clicked = {0};
        // The listener keeps the clicked overlay's zIndex and returns true when it is positive.
        // The tap returns that result, so tapping the marker yields true and 5.
        controller.setMarkerClickListener(overlay -> (clicked[0] = overlay.getZIndex()) > 0);
        assertTrue(map.tap(new LatLng(31.24, 121.49)));
        assertEquals(5, clicked[0]);
        marker.remove();
        // After remove(), a tap at the same point hits nothing and returns false.
        assertFalse(map.tap(new LatLng(31.24, 121.49)));
    }

    @Test
    public void zeroCoordinateMovesNothingAndZoomFallsBackToDefault() {
        // A latitude or longitude of 0 moves nothing, so no callback is recorded.
        controller.animateTo(0, 121.47);
        controller.animateToZoom(31.23, 0, 15);
        assertTrue(moves.isEmpty());

        // A zoom of 0 or below falls back to the default. A NaN default gives 13, while a default
        // of 17 gives 17.
        controller.setDefaultZoom(Float.NaN);
        controller.animateToZoom(31.23, 121.47, 0);
        assertEquals(13f, map.getMapStatus().zoom, 0);
        controller.setDefaultZoom(17);
        controller.animateToZoom(31.23, 121.47, -1);
        assertEquals(17f, map.getMapStatus().zoom, 0);
    }

    @Test
    public void addOverlayWrapsMarkersAndRefusesUnknownOptions() {
        assertTrue(controller.addOverlay(new MarkerOverlayOptions().setPosition(new GeoPoint(31.24, 121.49))) instanceof MarkerOverlay);
        // Options of any type the controller does not handle give null instead of an overlay.
        assertNull(controller.addOverlay(new OverlayOptions() { }));
    }
}

package com.garvoza.client.lib.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

/**
 * <p>A {@link FrameLayout} that hosts a Baidu {@link MapView}.</p>
 */
public class EMapView extends FrameLayout {

    private MapView mapView;

    private BaiduMap baiduMap;

    public EMapView(Context context) {
        super(context);
        setBaiduMap(context);
    }

    public EMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBaiduMap(context);
    }

    public EMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBaiduMap(context);
    }

    /**
     * Runs from every constructor, so the MapView fills this layout and the map is ready before
     * any setter is called.
     */
    private void setBaiduMap(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mapView = new MapView(context);
        addView(mapView, params);
        baiduMap = mapView.getMap();
    }

    /**
     * Hands a controller for the Baidu map to the callback right away.
     *
     * @param callback The callback that receives the map controller.
     */
    public void getMapAsync(MapReadyCallback callback) {
        // The callback runs right away, inside this call, and each call gets a new controller, so
        // default zoom and listeners are not shared between calls.
        if (callback != null && baiduMap != null) {
            callback.onMapReady(new BaiduMapController(baiduMap));
            if (baiduMap != null && baiduMap.getUiSettings() != null) {
                // This runs after onMapReady returns, so enabling overlooking gestures inside the
                // callback does not last.
                baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);/*禁用俯视手势*/
            }
        }
    }

    /**
     * Set whether to enable MyLocation features.
     *
     * @param enabled Set true to enable MyLocation features, and false to disable
     *                them.
     */
    public EMapView setMyLocationEnabled(boolean enabled) {
        // Each setter does nothing when there is no map, and returns this so calls can be chained.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(enabled);
        }
        return this;
    }

    public EMapView setBuildingsEnabled(boolean enabled) {
        if (baiduMap != null) {
            baiduMap.setBuildingsEnabled(enabled);
        }
        return this;
    }

    public EMapView setScrollGesturesEnabled(boolean enabled) {
        return this;
    }

    public EMapView setRotateGesturesEnabled(boolean enabled) {
        if (baiduMap != null && baiduMap.getUiSettings() != null) {
            baiduMap.getUiSettings().setRotateGesturesEnabled(enabled);
        }
        return this;
    }

    public EMapView setCompassEnabled(boolean enabled) {
        if (baiduMap != null && baiduMap.getUiSettings() != null) {
            baiduMap.getUiSettings().setCompassEnabled(enabled);
        }
        return this;
    }

    public EMapView setZoomGesturesEnabled(boolean enabled) {
        return this;
    }

    public EMapView showZoomControls(boolean enabled) {
        if (mapView != null) {
            mapView.showZoomControls(enabled);
        }
        return this;
    }

    /**
     * The host must forward its lifecycle calls here; only resume, pause and destroy reach the
     * MapView.
     */
    public final void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public final void onStart() {

    }

    public final void onStop() {

    }

    public final void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public final void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    public final void onRestart() {

    }

    public interface MapReadyCallback {

        /**
         * Callback for when the map is ready to be used.
         *
         * @param map The wrapper of the BaiduMap instance.
         */
        void onMapReady(BaiduMapController map);

    }
}

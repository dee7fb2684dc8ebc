package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.garvoza.client.lib.mapapi.model.GeoBounds;
import com.garvoza.client.lib.mapapi.model.GeoPoint;

/**
 * <p>Controls a {@link BaiduMap} and forwards its map status changes and
 * marker clicks to the registered listeners.</p>
 */
public class BaiduMapController implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /**
     * Used by animateToZoom when it gets a zoom of zero or less; only setDefaultZoom changes it.
     */
    private float zoomLevel = 13f;
    private BaiduMap map;
    private MapStatusListener listener;
    private MarkerClickListener markerListener;

    BaiduMapController(BaiduMap map) {
        this.map = map;
    }

    /**
     * Animates the movement of the camera to the given LatLng.
     * <p/>
     * This causes the center to match the given LatLng.
     *
     * @param latitude  The location to move the camera to.
     * @param longitude The location to move the camera to.
     */
    public void animateTo(double latitude, double longitude) {
        // A coordinate of exactly 0 on either axis counts as no location, so the camera does not
        // move.
        if (latitude == 0 || longitude == 0) {
            return;
        }
        if (map != null) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        }
    }

    /**
     * Animates the movement of the camera to the given LatLng and sets the
     * zoom level simultaneously.
     * <p/>
     * This causes the center to match the given LatLng and the zoom level
     * to become the value of the next parameter.
     *
     * @param latitude  The location to move the camera to.
     * @param longitude The location to move the camera to.
     * @param zoom      The zoom level to be set; a value not above zero uses the default zoom level.
     */
    public void animateToZoom(double latitude, double longitude, float zoom) {
        if (latitude == 0 || longitude == 0) {
            return;
        }
        // For example zoom -1 or 0 animates at 13 unless setDefaultZoom set another value.
        if (zoom <= 0) {
            zoom = zoomLevel;
        }
        if (map != null) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        }
    }

    /**
     * Animates the camera so that the given bounds fit in the map view.
     *
     * @param bounds The rectangular geographic area on the earth.
     */
    public void fitBounds(GeoBounds bounds) {
        if (bounds == null) {
            return;
        }
        if (map != null) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.bounds));
        }
    }

    /**
     * Animates the camera so that the given bounds fit in the map, passing the two
     * given pixel values on to the map's bounds update.
     *
     * @param bounds  The rectangular geographic area on the earth
     * @param paddingLeft The first pixel value of the bounds update.
     * @param paddingRight The second pixel value of the bounds update.
     */
    public void fitBoundsWithPadding(GeoBounds bounds, int paddingLeft, int paddingRight) {
        if (bounds == null) {
            return;
        }
        if (map != null) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.bounds, paddingLeft, paddingRight));
        }
    }

    /**
     * Zoom to the given zoom level.
     *
     * @param zoomLevel zoom level
     */
    public void zoomTo(float zoomLevel) {
        // Written as !(x > 0) so NaN is rejected along with zero and negatives.
        if (!(zoomLevel > 0)) {
            return;
        }
        if (map != null) {
            map.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
        }
    }

    /**
     * Set default zoom level.
     *
     * @param zoomLevel zoom level
     */
    public void setDefaultZoom(float zoomLevel) {
        // Zero, negative and NaN values are ignored and the current default is kept.
        if (zoomLevel > 0) {
            this.zoomLevel = zoomLevel;
        }
    }

    /**
     * Sets a callback object which will be triggered when the
     * {@link BaiduMap} map state changes.
     *
     * @param listener mapStatusListener
     */
    public void setStatusListener(MapStatusListener listener) {
        // A null listener is ignored, so it can't be used to unregister.
        if (map == null || listener == null) {
            return;
        }
        this.listener = listener;
        // The controller registers itself, replacing any other status listener on this map.
        map.setOnMapStatusChangeListener(this);
    }

    /**
     * Ignored when there is no map or no data; MyLocation must be enabled on the view for it to
     * show.
     */
    public void setLocation(LocationData data) {
        if (map == null || data == null) {
            return;
        }

        // 构造定位数据
        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(data.latitude)
                .longitude(data.longitude)
                .speed(data.speed)
                .direction(data.direction)
                .accuracy(data.accuracy)
                .satellitesNum(data.satellites).build();

        // 设置定位数据
        map.setMyLocationData(locationData);
    }

    public void setMarkerClickListener(MarkerClickListener listener) {
        if (map == null || listener == null) {
            return;
        }
        // The controller takes the map's marker click slot; clicks go through onMarkerClick.
        map.setOnMarkerClickListener(this);
        this.markerListener = listener;
    }

    /**
     * Only marker and polyline options are handled; any other kind, or a failed add, returns null.
     */
    public OverlayWrapper addOverlay(OverlayOptions options) {
        if (map == null || options == null) {
            return null;
        }
        Overlay overlay = null;
        if (options instanceof MarkerOverlayOptions) {
            MarkerOverlayOptions mapOptions = ((MarkerOverlayOptions) options);
            overlay = map.addOverlay(mapOptions.options);
        }
        if (options instanceof PolylineOverlayOptions) {
            PolylineOverlayOptions mapOptions = ((PolylineOverlayOptions) options);
            overlay = map.addOverlay(mapOptions.options);
        }
        if (overlay == null) {
            return null;
        }
        // Markers get a MarkerOverlay so callers can read their z-index.
        if (overlay instanceof Marker){
            return new MarkerOverlay((Marker) overlay);
        }
        return new OverlayWrapper(overlay);
    }

    public void showInfoWindow(InfoWindowHolder holder) {
        // Does nothing unless the holder carries a window.
        if (map == null || holder == null || holder.window == null) {
            return;
        }
        map.showInfoWindow(holder.window);
    }

    public void hideInfoWindow() {
        if(map != null){
            map.hideInfoWindow();
        }
    }

    /**
     * Only the center is copied; a null status or target gives null, and listeners receive that
     * null.
     */
    private MapStatusInfo toStatusInfo(MapStatus status) {
        MapStatusInfo info = null;
        if (status != null && status.target != null) {
            GeoPoint point = new GeoPoint(status.target.latitude, status.target.longitude);
            info = new MapStatusInfo();
            info.target = point;
        }
        return info;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        if (listener != null) {
            MapStatusInfo info = toStatusInfo(mapStatus);
            listener.onStart(info);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        if (listener != null) {
            MapStatusInfo info = toStatusInfo(mapStatus);
            listener.onChange(info);
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (listener != null) {
            MapStatusInfo info = toStatusInfo(mapStatus);
            listener.onFinish(info);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // False when no listener is set. Each click wraps the marker in a new MarkerOverlay, so
        // wrappers are not the same object across clicks.
        return markerListener != null && markerListener.onClick(new MarkerOverlay(marker));
    }

    public interface MapStatusListener {

        void onStart(MapStatusInfo statusInfo);
        void onChange(MapStatusInfo statusInfo);
        void onFinish(MapStatusInfo statusInfo);

    }

    public interface MarkerClickListener {

        boolean onClick(MarkerOverlay overlay);

    }

}

// Stand-in for the Baidu map SDK: a change of the map status. A new centre or zoom replaces the
// old one; bounds centre the map on them at the zoom where they fill the given size in pixels
// (the map view's own size when none is given; 256 pixels span the world at zoom 0).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width, height;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    MapStatus apply(MapStatus status, View view) {
        if (bounds == null) {
            return new MapStatus(target == null ? status.target : target, Float.isNaN(zoom) ? status.zoom : zoom);
        }
        double degreesPerPixel = Math.max((bounds.northeast.longitude - bounds.southwest.longitude) / (width > 0 ? width : view.getWidth()),
                (bounds.northeast.latitude - bounds.southwest.latitude) / (height > 0 ? height : view.getHeight()));
        return new MapStatus(bounds.getCenter(), (float) (Math.log(360 / 256.0 / degreesPerPixel) / Math.log(2)));
    }
}

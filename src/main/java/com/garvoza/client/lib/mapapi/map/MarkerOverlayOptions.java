/*
 * Chainable marker settings held in a MarkerOptions, which BaiduMapController.addOverlay reads
 * directly through the package-private options field when it places the marker.
 */
package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.garvoza.client.lib.mapapi.model.GeoPoint;

public class MarkerOverlayOptions extends OverlayOptions {

    MarkerOptions options;

    public MarkerOverlayOptions() {
        this.options = new MarkerOptions();
    }

    /**
     * A null point is ignored and leaves any earlier position; otherwise its latitude and
     * longitude become a LatLng.
     */
    public MarkerOverlayOptions setPosition(GeoPoint point) {
        if (options != null && point != null) {
            options.position(new LatLng(point.latitude, point.longitude));
        }
        return this;
    }

    public MarkerOverlayOptions setIcon(BitmapHolder icon) {
        if (options != null && icon != null && icon.descriptor != null) {
            options.icon(icon.descriptor);
        }
        return this;
    }

    public MarkerOverlayOptions setZIndex(int zIndex) {
        if (options != null) {
            options.zIndex(zIndex);
        }
        return this;
    }

}

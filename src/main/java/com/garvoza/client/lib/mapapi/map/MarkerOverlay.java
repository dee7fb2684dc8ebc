/*
 * Marker handle that BaiduMapController returns for added or clicked markers; getZIndex answers -1
 * when no marker is held.
 */
package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.Marker;

public class MarkerOverlay extends OverlayWrapper {

    private Marker marker;

    MarkerOverlay(Marker overlay) {
        super(overlay);
        this.marker = overlay;
    }

    public int getZIndex() {
        if (marker == null) {
            return -1;
        }
        return marker.getZIndex();
    }
}

/*
 * Holds a PolylineOptions that BaiduMapController.addOverlay adds to the map.
 */
package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.PolylineOptions;

public class PolylineOverlayOptions extends OverlayOptions {

    PolylineOptions options;

    public PolylineOverlayOptions() {
        this.options = new PolylineOptions();
    }

}

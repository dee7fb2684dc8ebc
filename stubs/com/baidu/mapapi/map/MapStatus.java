// Stand-in for the Baidu map SDK: the map's centre and zoom level (kept within 4 to 21).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(4, Math.min(21, zoom));
    }
}

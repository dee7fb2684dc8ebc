package com.garvoza.client.lib.mapapi.model;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * Bounds for BaiduMapController.fitBounds, which reads the field directly.
 */
public class GeoBounds {

    public LatLngBounds bounds;
}

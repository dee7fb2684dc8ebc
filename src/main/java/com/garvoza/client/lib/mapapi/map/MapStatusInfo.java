package com.garvoza.client.lib.mapapi.map;

import com.garvoza.client.lib.mapapi.model.GeoPoint;

/**
 * The map's centre, handed to BaiduMapController.MapStatusListener.
 */
public class MapStatusInfo {

    public GeoPoint target;
}

package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.InfoWindow;

/**
 * The window BaiduMapController.showInfoWindow shows.
 */
public class InfoWindowHolder {

    public InfoWindow window;
}

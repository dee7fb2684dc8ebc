/*
 * Mirrors the map SDK's place record in plain fields; the search result classes convert whole
 * lists through toList.
 */
package com.garvoza.client.lib.mapapi.core;

import com.garvoza.client.lib.mapapi.model.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A place found by PoiSearch or GeoCoder.
 */
public class PoiInfo {

    public String name;
    public String address;
    public GeoPoint location;

    public static List<PoiInfo> toList(List<com.baidu.mapapi.search.core.PoiInfo> infos) {
        List<PoiInfo> list = new ArrayList<>();
        // A null list throws here, while an empty one returns an empty list.
        for (com.baidu.mapapi.search.core.PoiInfo info : infos) {
            PoiInfo poi = new PoiInfo();
            poi.name = info.name;
            poi.address = info.address;
            // A missing SDK point stays null rather than becoming 0,0.
            poi.location = info.location == null ? null : new GeoPoint(info.location.latitude, info.location.longitude);
            list.add(poi);
        }
        return list;
    }
}

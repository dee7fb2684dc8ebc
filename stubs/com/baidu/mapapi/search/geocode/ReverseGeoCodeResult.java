// Stand-in for the Baidu map SDK: a reverse geocode's point, its address and the places near it;
// none near is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;
    private final List<PoiInfo> pois;

    ReverseGeoCodeResult(LatLng location, List<PoiInfo> pois) {
        super(!pois.isEmpty());
        this.location = location;
        this.pois = pois;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return pois.isEmpty() ? null : pois.get(0).address;
    }

    public List<PoiInfo> getPoiList() {
        return pois;
    }
}

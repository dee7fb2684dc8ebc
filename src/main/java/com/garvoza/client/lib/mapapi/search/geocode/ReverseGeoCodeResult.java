/*
 * Copies the address and the first place's name from the SDK result when built. It keeps that
 * result to answer isSuccess, getLocation and getPoiList on demand.
 */
package com.garvoza.client.lib.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;
import com.garvoza.client.lib.mapapi.core.PoiInfo;
import com.garvoza.client.lib.mapapi.model.GeoPoint;

import java.util.List;

/**
 * A point's address and the places near it, nearest first; the nearest one gives the name.
 */
public class ReverseGeoCodeResult {

    public String address;
    public String name;
    private com.baidu.mapapi.search.geocode.ReverseGeoCodeResult result;

    ReverseGeoCodeResult(com.baidu.mapapi.search.geocode.ReverseGeoCodeResult result) {
        this.result = result;
        address = result.getAddress();
        // With no places, name stays null.
        if (!result.getPoiList().isEmpty()) {
            name = result.getPoiList().get(0).name;
        }
    }

    public boolean isSuccess() {
        return result.error == SearchResult.ERRORNO.NO_ERROR;
    }

    public GeoPoint getLocation() {
        // Reads the SDK location without a guard, so check isSuccess first.
        return new GeoPoint(result.getLocation().latitude, result.getLocation().longitude);
    }

    public List<PoiInfo> getPoiList() {
        // Converts again on every call, so repeated calls give separate lists.
        return PoiInfo.toList(result.getPoiList());
    }
}

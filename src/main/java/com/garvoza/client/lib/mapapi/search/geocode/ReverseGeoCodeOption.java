/*
 * Wraps the SDK's reverse-geocode option. GeoCoder reads the package-visible field directly, and
 * location returns this for chaining.
 */
package com.garvoza.client.lib.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * The point GeoCoder.reverseGeoCode looks up.
 */
public class ReverseGeoCodeOption {

    com.baidu.mapapi.search.geocode.ReverseGeoCodeOption option = new com.baidu.mapapi.search.geocode.ReverseGeoCodeOption();

    public ReverseGeoCodeOption location(double latitude, double longitude) {
        option.location(new LatLng(latitude, longitude));
        return this;
    }
}

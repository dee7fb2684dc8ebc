package com.garvoza.client.lib.mapapi.search.geocode;

/**
 * Gets the outcome of GeoCoder.reverseGeoCode.
 */
public interface OnGetGeoCoderResultListener {

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}

package com.garvoza.client.lib.mapapi.search.poi;

/**
 * Gets the outcome of PoiSearch.searchInCity.
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);
}

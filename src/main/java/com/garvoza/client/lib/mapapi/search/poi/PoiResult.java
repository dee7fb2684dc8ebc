/*
 * Wraps an SDK place-search result. It reports success by comparing the result's error to NO_ERROR
 * and converts all places through PoiInfo.toList.
 */
package com.garvoza.client.lib.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;
import com.garvoza.client.lib.mapapi.core.PoiInfo;

import java.util.List;

/**
 * The places a search found; check isSuccess before reading them.
 */
public class PoiResult {

    private com.baidu.mapapi.search.poi.PoiResult result;

    PoiResult(com.baidu.mapapi.search.poi.PoiResult result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result.error == SearchResult.ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getPoiList() {
        // Converts anew on each call, so callers get a fresh list each time.
        return PoiInfo.toList(result.getAllPoi());
    }
}

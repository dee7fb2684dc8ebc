/*
 * Wraps an SDK suggestion result and reads coordinates only from the first suggestion.
 */
package com.garvoza.client.lib.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Where the first suggestion lies; check isSuccess before reading it.
 */
public class SuggestionResult {

    private com.baidu.mapapi.search.sug.SuggestionResult result;

    SuggestionResult(com.baidu.mapapi.search.sug.SuggestionResult result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result.error == SearchResult.ERRORNO.NO_ERROR;
    }

    public double getLatitude() {
        // An empty suggestion list or a missing point makes this throw, so callers should check
        // the result before reading coordinates.
        return result.getAllSuggestions().get(0).pt.latitude;
    }

    public double getLongitude() {
        return result.getAllSuggestions().get(0).pt.longitude;
    }
}

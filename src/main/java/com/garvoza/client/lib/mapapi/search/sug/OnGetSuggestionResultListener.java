package com.garvoza.client.lib.mapapi.search.sug;

/**
 * Gets the outcome of SuggestionSearch.requestSuggestion.
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}

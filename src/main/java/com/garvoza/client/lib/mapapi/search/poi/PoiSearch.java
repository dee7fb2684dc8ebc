package com.garvoza.client.lib.mapapi.search.poi;

/**
 * Runs place searches in a city and passes their results to one listener. Call destroy when done.
 */
public class PoiSearch implements com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener {

    private com.baidu.mapapi.search.poi.PoiSearch searcher;

    private OnGetPoiSearchResultListener listener;

    private PoiSearch(com.baidu.mapapi.search.poi.PoiSearch searcher) {
        this.searcher = searcher;
    }

    public static PoiSearch newInstance() {
        return new PoiSearch(com.baidu.mapapi.search.poi.PoiSearch.newInstance());
    }

    public void setListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
        searcher.setOnGetPoiSearchResultListener(this);
    }

    /**
     * True only means the request was sent; the places arrive later through the listener. False
     * when no listener is set.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        return listener != null && searcher.searchInCity(option.option);
    }

    public void destroy() {
        searcher.destroy();
    }

    @Override
    public void onGetPoiResult(com.baidu.mapapi.search.poi.PoiResult result) {
        listener.onGetPoiResult(new PoiResult(result));
    }
}

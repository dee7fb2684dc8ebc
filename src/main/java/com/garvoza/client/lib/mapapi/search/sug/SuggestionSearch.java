package com.garvoza.client.lib.mapapi.search.sug;

/**
 * Finds where a city lies and passes it to one listener. Call destroy when done.
 */
public class SuggestionSearch implements com.baidu.mapapi.search.sug.OnGetSuggestionResultListener {

    private com.baidu.mapapi.search.sug.SuggestionSearch searcher;

    private OnGetSuggestionResultListener listener;

    private SuggestionSearch(com.baidu.mapapi.search.sug.SuggestionSearch searcher) {
        this.searcher = searcher;
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch(com.baidu.mapapi.search.sug.SuggestionSearch.newInstance());
    }

    public void setListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
        searcher.setOnGetSuggestionResultListener(this);
    }

    /**
     * True only means the request was sent; false when no listener is set.
     */
    public boolean requestSuggestion(SuggestionOption option) {
        return listener != null && searcher.requestSuggestion(option.option);
    }

    public void destroy() {
        searcher.destroy();
    }

    @Override
    public void onGetSuggestionResult(com.baidu.mapapi.search.sug.SuggestionResult result) {
        listener.onGetSuggestionResult(new SuggestionResult(result));
    }
}

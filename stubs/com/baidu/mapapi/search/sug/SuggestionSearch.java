// Stand-in for the Baidu map SDK's suggestion search: for a keyword that names a city of the list
// (search.core.Places), as 杭州 or 杭州市, the city's centre; the result arrives later on the main
// thread.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PoiInfo city : Places.CITIES) {
            if (option.keyword.startsWith(city.name)) {
                found.add(new SuggestionResult.SuggestionInfo(city.location));
            }
        }
        SuggestionResult result = new SuggestionResult(found);
        Places.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

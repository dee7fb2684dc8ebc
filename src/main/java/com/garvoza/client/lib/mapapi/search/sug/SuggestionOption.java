package com.garvoza.client.lib.mapapi.search.sug;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;

/**
 * The city to find; its name is the keyword, so the first suggestion is the city itself.
 */
public class SuggestionOption {

    SuggestionSearchOption option = new SuggestionSearchOption();

    public SuggestionOption city(String city) {
        option.keyword(city);
        return this;
    }
}

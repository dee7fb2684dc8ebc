/*
 * Builder over the SDK's city search option: each setter forwards its value and returns this, and
 * PoiSearch reads the package-visible field.
 */
package com.garvoza.client.lib.mapapi.search.poi;

/**
 * A place search in a city by keyword, one page of it.
 */
public class PoiCitySearchOption {

    com.baidu.mapapi.search.poi.PoiCitySearchOption option = new com.baidu.mapapi.search.poi.PoiCitySearchOption();

    public PoiCitySearchOption city(String city) {
        option.city(city);
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        option.keyword(keyword);
        return this;
    }

    /**
     * Together with pageCapacity, this selects which slice of the results comes back.
     */
    public PoiCitySearchOption pageNum(int pageNum) {
        option.pageNum(pageNum);
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        option.pageCapacity(pageCapacity);
        return this;
    }
}

/*
 * Finds places for picking a site in two ways: by reverse geocoding a map position, and by a
 * delayed keyword search in a city. Reverse-geocoded places are kept in the sites field and shown
 * again when the keyword is cleared, while keyword results are shown but not kept. A separate
 * suggestion search for a city name reports a position back to the view. onStart creates the place
 * and suggestion searchers and the geocoder is made on first use; onDestroy releases all three and
 * drops any waiting keyword search.
 */
package com.garvoza.client.base.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvoza.client.base.contract.ChoiceSiteContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mapapi.core.PoiInfo;
import com.garvoza.client.lib.mapapi.search.geocode.GeoCoder;
import com.garvoza.client.lib.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.garvoza.client.lib.mapapi.search.geocode.ReverseGeoCodeOption;
import com.garvoza.client.lib.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvoza.client.lib.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.garvoza.client.lib.mapapi.search.poi.PoiCitySearchOption;
import com.garvoza.client.lib.mapapi.search.poi.PoiResult;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearch;
import com.garvoza.client.lib.mapapi.search.sug.OnGetSuggestionResultListener;
import com.garvoza.client.lib.mapapi.search.sug.SuggestionOption;
import com.garvoza.client.lib.mapapi.search.sug.SuggestionResult;
import com.garvoza.client.lib.mapapi.search.sug.SuggestionSearch;
import com.garvoza.client.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSitePresenter extends ChoiceSiteContract.Presenter
        implements OnGetSuggestionResultListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

    /**
     * Last reverse-geocode result. It is null until the first one arrives and is never replaced by
     * keyword searches.
     */
    private List<Site> sites;
    private String cityName;
    private String keyword;

    private GeoCoder reverseGeocoder;
    private PoiSearch placeSearcher;
    private SuggestionSearch suggestionSearcher;

    // the search runs delayed so that quick typing sends only one request
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if (placeSearcher != null && !TextUtils.isEmpty(keyword)){
                        view.showLoading();
                        // First page of up to 20 matches for the stored city and keyword.
                        PoiCitySearchOption place = new PoiCitySearchOption().city(cityName).keyword(keyword).pageNum(0).pageCapacity(20);
                        try {
                            placeSearcher.searchInCity(place);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            // A search that cannot start is reported as an empty result, so the
                            // view still gets a list.
                            onGetPoiResult(null);
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onStart() {
        placeSearcher = PoiSearch.newInstance();
        placeSearcher.setListener(this);
        suggestionSearcher = SuggestionSearch.newInstance();
        suggestionSearcher.setListener(this);
    }

    @Override
    public void onDestroy() {
        // removeMessages does nothing when no message is waiting, so no hasMessages check is
        // needed here.
        searchHandler.removeMessages(1);
        if (reverseGeocoder != null)
            reverseGeocoder.destroy();
        if (placeSearcher != null)
            placeSearcher.destroy();
        if (suggestionSearcher != null)
            suggestionSearcher.destroy();
        super.onDestroy();
    }

    public void searchNearby(double latitude, double longitude) {
        // If either coordinate equals 0, the call ends before loading is shown.
        if (latitude == 0 || longitude == 0)
            return;

        view.showLoading();
        // The geocoder is made on first use and reused after that; onDestroy destroys it.
        if (reverseGeocoder == null) {
            reverseGeocoder = GeoCoder.newInstance();
            reverseGeocoder.setListener(this);
        }

        ReverseGeoCodeOption geocoderSearch = new ReverseGeoCodeOption();
        geocoderSearch.location(latitude, longitude);
        reverseGeocoder.reverseGeoCode(geocoderSearch);
    }

    public void searchSite(String cityName, String keyword) {

        // Cancels the search still waiting, so only a call not followed by another within 500 ms
        // runs a search.
        if (searchHandler.hasMessages(1))
            searchHandler.removeMessages(1);

        // An empty keyword brings back the cached nearby sites instead of searching. A null city
        // with a non-empty keyword is still stored and searched.
        if (TextUtils.isEmpty(keyword)){
            Logger.error("ChoiceSitePresenter", "cityName or keyword is empty!");
            showCachedSites();
            return;
        }
        this.cityName = cityName;
        this.keyword = keyword;
        searchHandler.sendEmptyMessageDelayed(1, 500);
    }

    public void showCachedSites() {
        // Passes null if no reverse geocode has finished yet.
        view.showSites(sites);
    }

    public void requestSuggestions(String cityName) {
        // Nothing is requested before onStart or for an empty city name.
        if (suggestionSearcher != null && !TextUtils.isEmpty(cityName)){
            SuggestionOption sugOption = new SuggestionOption().city(cityName);
            suggestionSearcher.requestSuggestion(sugOption);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        List<Site> sites = new ArrayList<>();
        if (result != null && result.isSuccess()){
            List<PoiInfo> poiResults = result.getPoiList();
            if (poiResults != null && !poiResults.isEmpty()){
                for (PoiInfo poiResult : poiResults) {
                    // Null entries and entries without a location are skipped. Unlike keyword
                    // results, entries here are not filtered for a missing name or address.
                    if (poiResult == null || poiResult.location == null){
                        continue;
                    }
                    Site site = new Site();
                    site.latitude = poiResult.location.latitude;
                    site.longitude = poiResult.location.longitude;
                    site.name = poiResult.name;
                    site.address = poiResult.address;
                    sites.add(site);
                }
            }
        }
        // Cached so showCachedSites can restore this list after a keyword search.
        this.sites = sites;
        view.showSites(sites);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Null or failed results are ignored, leaving the view where it was.
        if (result != null && result.isSuccess()) {
            view.showSuggestionLocation(result.getLatitude(), result.getLongitude());
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        List<Site> sites= new ArrayList<>();
        if (result != null && result.isSuccess()){
            List<PoiInfo> poiResults = result.getPoiList();
            if (poiResults != null){
                for (int i = 0; i < poiResults.size(); i++) {
                    PoiInfo poiResult = poiResults.get(i);
                    // Hits lacking a name, an address or a location are skipped.
                    if (TextUtils.isEmpty(poiResult.name) || TextUtils.isEmpty(poiResult.address) || poiResult.location == null)
                        continue;

                    Site site = new Site();
                    site.name = poiResult.name;
                    site.address = poiResult.address;
                    site.latitude = poiResult.location.latitude;
                    site.longitude = poiResult.location.longitude;
                    sites.add(site);
                }
            }
        }
        // The keyword list replaces what the view shows but leaves the sites cache untouched.
        view.showSites(sites);
    }
}

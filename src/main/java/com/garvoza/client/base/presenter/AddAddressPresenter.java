/*
 * Looks up places by keyword within a city for an address form, and saves a chosen place through
 * the model. search stores the city and keyword and posts a delayed message. The handler then
 * starts a place search, and its callback, onGetPoiResult, turns the hits into Site objects for
 * the view. onStart must run first, because the handler checks for the searcher it creates.
 * onDestroy releases that searcher and drops any pending search.
 */
package com.garvoza.client.base.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvoza.client.base.contract.AddAddressContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.error.ExceptionHandler;
import com.garvoza.client.lib.mapapi.core.PoiInfo;
import com.garvoza.client.lib.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.garvoza.client.lib.mapapi.search.poi.PoiCitySearchOption;
import com.garvoza.client.lib.mapapi.search.poi.PoiResult;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearch;
import com.garvoza.client.lib.util.Logger;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class AddAddressPresenter extends AddAddressContract.Presenter implements OnGetPoiSearchResultListener {

    /**
     * Created in onStart and released in onDestroy; while it is null, a pending search is skipped.
     */
    private PoiSearch placeSearcher;
    private String cityName;
    private String keyword;

    // the search runs delayed so that quick typing sends only one request
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (placeSearcher != null && !TextUtils.isEmpty(keyword)){
                        view.showLoading();
                        // Asks for the first page (page 0) of at most 20 results for the last
                        // stored city and keyword.
                        PoiCitySearchOption place = new PoiCitySearchOption().city(cityName).keyword(keyword).pageNum(0).pageCapacity(20);
                        try {
                            placeSearcher.searchInCity(place);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            // A search that cannot start is reported as an empty result, so the
                            // view still receives a list.
                            onGetPoiResult(null);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onStart() {
        placeSearcher = PoiSearch.newInstance();
        placeSearcher.setListener(this);
    }

    public void search(String cityName, String keyword) {
        // Each new call cancels the search still waiting. With calls 200 ms apart, only the last
        // one reaches the searcher, 600 ms after it was made.
        if (searchHandler.hasMessages(1))
            searchHandler.removeMessages(1);

        // An empty keyword clears the results by passing null rather than an empty list.
        if (TextUtils.isEmpty(keyword)){
            Logger.error("AddAddressPresenter", "keyword is empty!");
            view.showSites(null);
            return;
        }
        this.cityName = cityName;
        this.keyword = keyword;
        searchHandler.sendEmptyMessageDelayed(1, 600);
    }

    public void saveSite(Site site) {
        if (site == null)
            return;

        view.showProgress();
        // The subscription is handed to rxManager; success and failure both hide the progress
        // shown above.
        rxManager.add(model.addAddress(site)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        view.hideProgress();
                        view.onSaveSucceed();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.showMsg(ExceptionHandler.getMessage(e));
                    }
                }));
    }

    @Override
    public void onDestroy() {
        if (placeSearcher != null)
            placeSearcher.destroy();
        // Removing the pending message keeps the handler from searching after the searcher is
        // destroyed.
        if (searchHandler.hasMessages(1))
            searchHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null or failed result still yields an empty list, never null.
        List<Site> sites= new ArrayList<>();
        if (result != null && result.isSuccess()){
            List<PoiInfo> poiResults = result.getPoiList();
            if (poiResults != null){
                for (int i = 0; i < poiResults.size(); i++) {
                    PoiInfo poiResult = poiResults.get(i);
                    // Hits missing a name, an address or a location are dropped, so every Site
                    // handed on has a name, an address and coordinates.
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
        view.showSites(sites);
    }
}

/*
 * Drives a map page. It gets a one-shot device fix, turns a chosen map point into a named Site by
 * reverse geocoding, and binds the device's push client id to the logged-in user. onStart creates
 * the shared Site and starts the bind. requestLocation fills that Site with coordinates at once,
 * and the geocode callback later overwrites it with the resolved point, name and address before
 * showing it. Push binding retries every 20 seconds until it succeeds or fails too often, and
 * onDestroy cancels those retries and releases the geocoder and location client.
 */
package com.garvoza.client.base.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.garvoza.client.base.R;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.storage.LoginChecker;
import com.garvoza.client.base.storage.security.CryptoUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ExceptionHandler;
import com.garvoza.client.lib.location.LocationClient;
import com.garvoza.client.lib.location.LocationInfo;
import com.garvoza.client.lib.location.LocationListener;
import com.garvoza.client.lib.location.LocationOption;
import com.garvoza.client.lib.mapapi.model.GeoPoint;
import com.garvoza.client.lib.mapapi.search.geocode.GeoCoder;
import com.garvoza.client.lib.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.garvoza.client.lib.mapapi.search.geocode.ReverseGeoCodeOption;
import com.garvoza.client.lib.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvoza.client.lib.util.Logger;

import rx.Subscriber;

import java.util.List;

public class MapPresenter extends MapContract.Presenter implements LocationListener, OnGetGeoCoderResultListener{

    /**
     * Shared with callers through getSite and changed in place; null until onStart.
     */
    private Site site;
    public boolean locationReady;

    private LocationClient locationClient;
    private GeoCoder geocoder;
    private Handler handler = new Handler();
    /**
     * Counts only failed bind requests; waiting for login or for stored data does not raise it.
     */
    private int bindFailCount;

    @Override
    public void onStart() {
        site = new Site();
        bindPush();
    }

    public Site getSite() {
        return site;
    }

    public void showDrivers(List<Driver> drivers, String inServiceDrivers) {
        view.showDrivers(drivers, inServiceDrivers);
    }

    public void showError(int errorType) {
        view.showError(errorType);
    }

    public void showLocation(double latitude, double longitude) {
        view.showLocation(latitude, longitude);
    }

    private void bindPush() {

        // After the 21st failed request the count is 21, and the next retry stops here, so at most
        // 21 bind requests fail. The checks below keep retrying without limit.
        if (bindFailCount > 20) {
            Logger.error("MapPresenter", "bind fail count > 20");
            return;
        }

        // not ready yet: retry later
        if (!LoginChecker.isLoggedIn()){
            handler.postDelayed(bindRetryTask, 20 * 1000);
            return;
        }

        SharedPreferences sp = App.getPreferences();
        // The phone number is decrypted before use, while the client id is read as stored; both
        // must be non-empty to bind.
        String userPhone = CryptoUtil.decrypt(sp.getString("phone", null), CryptoUtil.DEFAULT_KEY);
        String clientId = sp.getString("clientid", null);
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(userPhone)){
            handler.postDelayed(bindRetryTask, 20 * 1000);
            return;
        }

        rxManager.add(model.bindPush(userPhone, clientId).subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                SharedPreferences.Editor editor = App.getEditor();
                // Removing the client id after a good bind means a later bindPush, such as one
                // from a new onStart, finds it empty and keeps rescheduling until another id is
                // stored.
                editor.remove("clientid");
                editor.apply();
                Logger.debug("MapPresenter", "push bind succeed");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ++bindFailCount;
                Logger.error("MapPresenter", "push bind fail --->" + ExceptionHandler.getMessage(e));
                handler.postDelayed(bindRetryTask, 20 * 1000);
            }
        }));
    }

    private Runnable bindRetryTask = new Runnable() {
        @Override
        public void run() {
            bindPush();
        }
    };

    public void requestLocation(double latitude, double longitude) {
        if (latitude == 0 || longitude == 0){
            view.showError(10004);
            return;
        }

        showError(10002);
        // Sets the coordinates with no name or address before the lookup, so getSite already holds
        // the point while geocoding runs.
        updateSite(latitude, longitude, null, null);
        if (geocoder == null) {
            geocoder = GeoCoder.newInstance();
            geocoder.setListener(this);
        }

        ReverseGeoCodeOption geocoderSearch = new ReverseGeoCodeOption();
        geocoderSearch.location(latitude, longitude);
        geocoder.reverseGeoCode(geocoderSearch);
    }

    public void startLocation(Context context) {
        if (locationClient == null){
            locationClient = new LocationClient(context);
            // Fixes are requested every 1000 ms, but onReceiveLocation stops the client at the
            // first one, so each start yields a single fix.
            locationClient.setOption(new LocationOption().setInterval(1000));
            locationClient.registerListener(this);
        }
        // Starting only when stopped lets repeated calls reuse one running client.
        if (!locationClient.isStarted())
            locationClient.start();
    }

    private void updateSite(double latitude, double longitude, String name, String address) {
        if (site != null){
            site.latitude = latitude;
            site.longitude = longitude;
            site.name = name;
            site.address = address;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the retry task stops a bind from running after destroy.
        handler.removeCallbacks(bindRetryTask);
        if (geocoder != null)
            geocoder.destroy();
        if (locationClient != null)
            locationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(LocationInfo location) {
        if (locationClient != null)
            locationClient.stop();

        // A null or failed fix shows a message and the error view; nothing is stored.
        if (location == null || !location.isSuccess()){
            if (location != null)
                Logger.error("MapPresenter", "定位失败," + location.getErrorInfo());
            view.showMsg(App.getResString(R.string.base_site_fail));
            view.showError(10004);
            return;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Coordinates are narrowed to float before saving, so the stored values can differ
        // slightly from the fix.
        SharedPreferences.Editor editor = App.getPreferences().edit();
        editor.putFloat("lat", (float)latitude);
        editor.putFloat("lng", (float)longitude);
        editor.apply();
        Logger.debug("MapPresenter", "lat:" + latitude + ", lng:" + longitude);
        view.onLocated(latitude, longitude, 0f);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure the Site is cleared, yet it is still shown to the view.
        if (result == null || !result.isSuccess() || result.getLocation() == null){
            site.clear();
        } else {
            GeoPoint geoPoint = result.getLocation();
            String address = result.address;
            String name = result.name;
            // The geocoded point replaces the requested coordinates, so the shown Site uses the
            // result's location.
            updateSite(geoPoint.latitude, geoPoint.longitude, name, address);
        }
        view.showSite(site);
    }
}

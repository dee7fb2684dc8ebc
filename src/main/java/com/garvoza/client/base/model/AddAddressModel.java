/*
 * Saves a site as a usual address of the logged-in member. It reads the member id from preferences
 * and puts the request's field values, as strings, into a map. It signs that map with
 * SignUtil.signMap and sends the values through serviceApi, delivering the result on the main
 * thread.
 */
package com.garvoza.client.base.model;

import android.content.SharedPreferences;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.api.ApiClient;
import com.garvoza.client.base.contract.AddAddressContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.storage.security.SignUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AddAddressModel implements AddAddressContract.AAModel {
    @Override
    public Observable<Object> addAddress(Site site) {
        SharedPreferences sp = App.getPreferences();
        // Falls back to 0 when no member is stored, and the request is still sent with that id.
        long memberId = sp.getLong("memberID", 0);
        Map<String, String> requestMap = new HashMap<>();
        // The map exists only to build the sign; the call below passes the same values separately,
        // so a change to any field must be made in both places.
        requestMap.put("passengerId", String.valueOf(memberId));
        requestMap.put("address", site.name);
        requestMap.put("addressDetail", site.address);
        requestMap.put("latitude", String.valueOf(site.latitude));
        requestMap.put("longitude", String.valueOf(site.longitude));
        // The type is fixed at 2 in both the signed map and the request.
        requestMap.put("type", String.valueOf(2));
        requestMap.put("appKey", String.valueOf(ApiConfig.appKey));
        String sign = SignUtil.signMap(requestMap);
        return ApiClient
                .getInstance()
                .serviceApi
                .addAddress(memberId, site.name, site.address, site.latitude, site.longitude, 2, ApiConfig.appKey, sign, "YOUR_API_TOKEN")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Lists and deletes the logged-in member's usual addresses. Both calls read memberID from
 * preferences, which is 0 when absent. Each signs a map of passengerId, appKey and, for deletion,
 * addressId with SignUtil.signMap, then runs on io with results on the main thread.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.api.ApiClient;
import com.garvoza.client.base.contract.UsualSiteContract;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.base.storage.security.SignUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsualSiteModel implements UsualSiteContract.USModel {
    @Override
    public Observable<List<AddressInfo>> listUsualSites() {
        long memberId = App.getPreferences().getLong("memberID", 0);
        Map<String, String> requestMap = new HashMap<>();
        // Only passengerId and appKey are signed; the token string sent with the call is not part
        // of the sign.
        requestMap.put("passengerId", String.valueOf(memberId));
        requestMap.put("appKey", String.valueOf(ApiConfig.appKey));
        String sign = SignUtil.signMap(requestMap);
        return ApiClient
                .getInstance()
                .serviceApi
                .listUsualSites(memberId, ApiConfig.appKey, "YOUR_API_TOKEN", sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> deleteUsualSite(long addressId) {
        long memberId = App.getPreferences().getLong("memberID", 0);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("passengerId", String.valueOf(memberId));
        // The map mirrors the three values sent, so adding a request field also means adding it
        // here.
        requestMap.put("addressId", String.valueOf(addressId));
        requestMap.put("appKey", String.valueOf(ApiConfig.appKey));
        String sign = SignUtil.signMap(requestMap);
        return ApiClient
                .getInstance()
                .serviceApi
                .deleteUsualSite(memberId, addressId, ApiConfig.appKey, sign, "YOUR_API_TOKEN")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Makes two signed accountApi calls: one looks up a latitude/longitude pair, the other links a
 * phone number to a push client id. Each signs its fields together with the platform tag
 * "ANDROID", the app key, a millisecond timestamp and the secret. Each subscribes on io and
 * delivers on the main thread.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.api.ApiClient;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.storage.security.SignUtil;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapModel implements MapContract.MModel {
    @Override
    public Observable<Object> reverseGeocode(String lat, String lng) {
        String appKey = ApiConfig.appKey;
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign takes lat, lng and then the platform tag, while the request sends lat, the
        // platform tag and then lng.
        String sign = SignUtil.sign(lat, lng, "ANDROID", appKey, timestamp, "YOUR_APP_SECRET");
        return ApiClient.getInstance().accountApi
                .reverseGeocode(lat, "ANDROID", lng, appKey, timestamp, sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> bindPush(String phone, String clientId) {
        String appKey = ApiConfig.appKey;
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign values follow the request's own order: phone, client id, platform, app key and
        // timestamp.
        String sign = SignUtil.sign(phone, clientId, "ANDROID", appKey, timestamp, "YOUR_APP_SECRET");
        return ApiClient.getInstance().accountApi
                .bindPush(phone, clientId, "ANDROID", appKey, timestamp, sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

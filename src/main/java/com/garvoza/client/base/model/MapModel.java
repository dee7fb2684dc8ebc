package com.garvoza.client.base.model;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.api.ApiClient;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.storage.security.SignUtil;
import com.garvoza.client.lib.http.RxSchedulers;

public class MapModel implements MapContract.MModel {
    @Override
    public e.b_2<Object> reverseGeocode(String lat, String lng) {
        String appKey = ApiConfig.appKey;
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Signed order is lat, lng, platform, appKey, timestamp, secret. The request sends lat,
        // platform, lng.
        String sign = SignUtil.sign(lat, lng, "ANDROID", appKey, timestamp, "YOUR_APP_SECRET");
        return ApiClient.getInstance().accountApi
                .reverseGeocode(lat, "ANDROID", lng, appKey, timestamp, sign)
                .b(e.g.a_2.a())
                .a(RxSchedulers.sTransformer())
                .a(e.a.b.a_2.a());
    }
}

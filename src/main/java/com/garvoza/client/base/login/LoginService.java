/*
 * Builds the sign-in network calls: checking whether a phone number belongs to a member, querying
 * a psc/psk pair, logging in, sending and verifying phone codes, fetching an image code, looking
 * up a location, and loading settings. Each signed call reads the clock once for a millisecond
 * timestamp. It passes that timestamp, the request fields and APPKEY_MD5 to SignUtil.sign, then
 * sends the same timestamp with the sign so the two match. Every request subscribes on the io
 * scheduler, passes through RxSchedulers.sTransformer, and delivers on the Android main thread, so
 * subscribers can touch views directly.
 */
package com.garvoza.client.base.login;

import android.content.SharedPreferences;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.api.ApiClient;
import com.garvoza.client.base.entry.CheckMemberRes;
import com.garvoza.client.base.entry.ImageCode;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.entry.PsCKResult;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.base.storage.security.SignUtil;
import com.garvoza.client.base.model.SplashModel;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.AppUtils;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginService {
    /**
     * Secret given as the last argument of every SignUtil.sign call in this class, so changing it
     * changes every signature sent from here.
     */
    static final String APPKEY_MD5 = "YOUR_APP_SECRET";

    static Observable<CheckMemberRes> checkMember(String phone) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The values given to SignUtil.sign and their order are fixed per endpoint; here they are
        // app key, timestamp and phone, with the secret last.
        String sign = SignUtil.sign(ApiConfig.appKey, timestamp, phone, APPKEY_MD5);
        return ApiClient.getInstance().accountApi.checkMember(phone, sign, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static Observable<PsCKResult> queryPsCK(String psc, String psk) {
        String appKey = ApiConfig.appKey;
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Unlike checkMember, psk goes first into the sign, ahead of the app key, timestamp and
        // psc.
        String sign = SignUtil.sign(psk, appKey, timestamp, psc, APPKEY_MD5);
        return ApiClient.getInstance().accountApi.queryPsCK(psc, psk, sign, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static Observable<Member> fetchMember(String username, String password, String smsCheckCode) {
        String deviceId = AppUtils.getDeviceId(App.getContext());
        String appKey = ApiConfig.appKey;
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Only the device id, app key, timestamp and username are signed; password and SMS code
        // travel unsigned.
        String sign = SignUtil.sign(deviceId, appKey, timestamp, username, APPKEY_MD5);
        SharedPreferences sp = App.getPreferences();
        // The position is stored as floats under "lat" and "lng" and reads as 0.0 when never
        // saved, so a login before any location fix reports 0,0.
        double lat = sp.getFloat("lat", 0.0f);
        double lng = sp.getFloat("lng", 0.0f);
        // Three parameters are sent as null, and latitude comes before longitude in this call.
        return ApiClient.getInstance().accountApi.fetchMember(username, password, deviceId, ApiConfig.appKey, timestamp, sign, null, null, null, lat, lng, smsCheckCode)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static Observable<Settings> fetchSettings(double lat, double lng) {
        // Calls SplashModel with login false and updatePatch true, which there always refetches
        // the company with the stored memberCompanyId before settings are loaded.
        return new SplashModel().fetchSettings(lat, lng, false, true);
    }

    public static Observable<Object> sendVerifyCode(String phone, String verifyType) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The verify type is signed first, before the timestamp, phone and app key.
        String sign = SignUtil.sign(verifyType, timestamp, phone, ApiConfig.appKey, APPKEY_MD5);
        return ApiClient.getInstance().accountApi.sendVerifyCode(phone, verifyType, sign, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ImageCode> getImageCode(String phone) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtil.sign(ApiConfig.appKey, timestamp, phone, APPKEY_MD5);
        return ApiClient.getInstance().accountApi.getImageCode(phone, sign, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> queryLocation(String code, String phone) {
        SharedPreferences sp = App.getPreferences();
        double lat = sp.getFloat("lat", 0.0f);
        double lng = sp.getFloat("lng", 0.0f);
        // Sent without a sign or timestamp, and longitude is passed before latitude.
        return ApiClient.getInstance().accountApi.queryLocation(code, phone, lng, lat, ApiConfig.companyCode)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> verifyPhoneCode(String phone, String code, String verifyType) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The code the user typed is part of the sign, so the sign must be computed from the same
        // code value that is sent.
        String sign = SignUtil.sign(phone, code, timestamp, verifyType, ApiConfig.appKey, APPKEY_MD5);
        return ApiClient.getInstance().accountApi.verifyPhoneCode(phone, code, verifyType, sign, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

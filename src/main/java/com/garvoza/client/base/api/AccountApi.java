/*
 * Declares the account endpoints as a Retrofit interface. Each method becomes one HTTP call whose
 * path has no leading slash, so Retrofit resolves it against its base URL, and the call starts
 * only when its Observable is subscribed. GET methods put their arguments in the query string, and
 * the @FormUrlEncoded POST methods send theirs as a form body. Every answer arrives wrapped in
 * EmResult, typed by what its data part holds.
 */
package com.garvoza.client.base.api;

import com.garvoza.client.base.entry.CheckMemberRes;
import com.garvoza.client.base.entry.Company;
import com.garvoza.client.base.entry.ImageCode;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.entry.PsCKResult;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.lib.http.EmResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface AccountApi {
    @GET("account/checkMember")
    Observable<EmResult<CheckMemberRes>> checkMember(@Query("phone") String phone, @Query("sign") String sign, @Query("timestamp") String timestamp);

    @GET("account/queryPsCK")
    Observable<EmResult<PsCKResult>> queryPsCK(@Query("psc") String psc, @Query("psk") String psk, @Query("sign") String sign, @Query("timestamp") String timestamp);

    @FormUrlEncoded
    @POST("account/login")
    Observable<EmResult<Member>> fetchMember(@Field("username") String username, @Field("password") String password, @Field("deviceId") String deviceId,
                                             @Field("appKey") String appKey, @Field("timestamp") String timestamp, @Field("sign") String sign,
                                             @Field("clientId") String clientId, @Field("inviteCode") String inviteCode, @Field("openId") String openId,
                                             @Field("lat") double lat, @Field("lng") double lng, @Field("smsCheckCode") String smsCheckCode);

    @GET("account/company")
    Observable<EmResult<Company>> getCompany(@Query("companyCode") String companyCode, @Query("lat") double lat, @Query("lng") double lng, @Query("memberCompanyId") Long memberCompanyId);

    @GET("account/settings")
    Observable<EmResult<Settings>> getSettings(@Query("companyCode") String companyCode, @Query("lat") double lat, @Query("lng") double lng, @Query("companyId") long companyId);

    /**
     * The data is typed Object, so no shape is assumed for what comes back here; the same holds
     * for verifyPhoneCode, reverseGeocode and bindPush.
     */
    @FormUrlEncoded
    @POST("account/sendCode")
    Observable<EmResult<Object>> sendVerifyCode(@Field("phone") String phone, @Field("verifyType") String verifyType, @Field("sign") String sign, @Field("timestamp") String timestamp);

    @GET("account/imageCode")
    Observable<EmResult<ImageCode>> getImageCode(@Query("phone") String phone, @Query("sign") String sign, @Query("timestamp") String timestamp);

    @GET("account/location")
    Observable<EmResult<String>> queryLocation(@Query("code") String code, @Query("phone") String phone, @Query("lng") double lng, @Query("lat") double lat, @Query("companyCode") String companyCode);

    @FormUrlEncoded
    @POST("account/verifyCode")
    Observable<EmResult<Object>> verifyPhoneCode(@Field("phone") String phone, @Field("code") String code, @Field("verifyType") String verifyType, @Field("sign") String sign, @Field("timestamp") String timestamp);

    /**
     * Values are named by their annotations, not by their position, so the lat, platform, lng
     * order of the Java parameters doesn't matter on the wire. All of them are Strings, so the
     * caller formats the coordinates itself.
     */
    @GET("account/reverseGeocode")
    Observable<EmResult<Object>> reverseGeocode(@Query("lat") String lat, @Query("platform") String platform, @Query("lng") String lng, @Query("appKey") String appKey, @Query("timestamp") String timestamp, @Query("sign") String sign);

    @FormUrlEncoded
    @POST("account/bindPush")
    Observable<EmResult<Object>> bindPush(@Field("phone") String phone, @Field("clientId") String clientId, @Field("platform") String platform, @Field("appKey") String appKey, @Field("timestamp") String timestamp, @Field("sign") String sign);
}

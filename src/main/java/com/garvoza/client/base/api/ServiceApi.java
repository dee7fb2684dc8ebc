package com.garvoza.client.base.api;

import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.base.entry.EventRes;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit declarations for usual addresses, order cancelling and events, each an rx Observable
 * that sends its request only when subscribed. Most calls send appKey, sign and token; queryEvents
 * sends appKey, sign and companyCode instead.
 */
public interface ServiceApi {
    @FormUrlEncoded
    @POST("service/address/add")
    Observable<EmResult<Object>> addAddress(@Field("passengerId") long passengerId, @Field("address") String address, @Field("addressDetail") String addressDetail,
                                            @Field("latitude") double latitude, @Field("longitude") double longitude, @Field("type") int type,
                                            @Field("appKey") String appKey, @Field("sign") String sign, @Field("token") String token);

    @GET("service/address/list")
    Observable<EmResult2<AddressInfo>> listUsualSites(@Query("passengerId") long passengerId, @Query("appKey") String appKey, @Query("token") String token, @Query("sign") String sign);

    @FormUrlEncoded
    @POST("service/address/delete")
    Observable<EmResult<Object>> deleteUsualSite(@Field("passengerId") long passengerId, @Field("addressId") long addressId, @Field("appKey") String appKey, @Field("sign") String sign, @Field("token") String token);

    /**
     * The four cancel calls post to different paths and differ in their fields: ByCause sends only
     * cause, ByAction adds action, ByAppKey sends cause with appKey placed second, and ByOperator
     * adds both operator and action.
     */
    @FormUrlEncoded
    @POST("service/order/cancelByCause")
    Observable<EmResult<Object>> cancelOrderByCause(@Field("orderId") long orderId, @Field("cause") String cause, @Field("appKey") String appKey, @Field("sign") String sign, @Field("token") String token);

    @FormUrlEncoded
    @POST("service/order/cancelByAction")
    Observable<EmResult<Object>> cancelOrderByAction(@Field("orderId") long orderId, @Field("action") String action, @Field("cause") String cause, @Field("appKey") String appKey, @Field("sign") String sign, @Field("token") String token);

    @FormUrlEncoded
    @POST("service/order/cancelByAppKey")
    Observable<EmResult<Object>> cancelOrderByAppKey(@Field("orderId") long orderId, @Field("appKey") String appKey, @Field("cause") String cause, @Field("sign") String sign, @Field("token") String token);

    @FormUrlEncoded
    @POST("service/order/cancelByOperator")
    Observable<EmResult<Object>> cancelOrderByOperator(@Field("orderId") long orderId, @Field("appKey") String appKey, @Field("cause") String cause, @Field("operator") String operator,
                                                       @Field("action") String action, @Field("sign") String sign, @Field("token") String token);

    @GET("service/events")
    Observable<EmResult<EventRes>> queryEvents(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("appKey") String appKey, @Query("memberId") Long memberId,
                                               @Query("serviceType") String serviceType, @Query("sign") String sign, @Query("companyCode") String companyCode);
}

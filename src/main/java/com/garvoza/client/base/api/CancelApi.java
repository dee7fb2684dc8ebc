package com.garvoza.client.base.api;

import com.garvoza.client.lib.http.EmResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Form POST to cancel/order with app key, cause, order and member ids, operator and phone,
 * answered by an EmResult without typed data.
 */
public interface CancelApi {
    @FormUrlEncoded
    @POST("cancel/order")
    Observable<EmResult<Object>> cancelOrder(@Field("appKey") String appKey, @Field("cause") String cause, @Field("orderId") long orderId, @Field("memberId") long memberId,
                                             @Field("operator") String operator, @Field("phone") String phone);
}

/*
 * Cancels an order through one of five endpoints chosen by cancelType. Four of them put their
 * fields into a map, sign it with SignUtil.signMap and call serviceApi. The fifth sends the member
 * id, operator name and decrypted phone through cancelApi without a sign. Every branch subscribes
 * on io, passes through sTransformer and is observed on the main thread.
 */
package com.garvoza.client.base.model;

import android.content.SharedPreferences;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.api.ApiClient;
import com.garvoza.client.base.contract.CancelOrderContract;
import com.garvoza.client.base.storage.security.CryptoUtil;
import com.garvoza.client.base.storage.security.SignUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderModel implements CancelOrderContract.COCModel {
    @Override
    public Observable<Object> cancelOrder(int cancelType, long orderId, String cancelReason) {
        // Stays null unless cancelType is 1 to 5, so any other value returns null instead of an
        // Observable.
        Observable<Object> result = null;
        // 1 cancels by action, 2 by cause, 3 by operator, 4 by app key and 5 by member.
        switch (cancelType) {
            case 1:
                result = cancelByAction(orderId, cancelReason);
                break;
            case 2:
                result = cancelByCause(orderId, cancelReason);
                break;
            case 3:
                result = cancelByOperator(orderId, cancelReason);
                break;
            case 4:
                result = cancelByAppKey(orderId, cancelReason);
                break;
            case 5:
                result = cancelByMember(orderId, cancelReason);
                break;
        }
        return result;
    }

    private Observable<Object> cancelByCause(long orderId, String cancelCause) {
        Map<String, String> requestMap = new HashMap<>();
        // The signed map holds exactly orderId, cause and appKey, the three values this endpoint
        // sends besides the sign.
        requestMap.put("orderId", String.valueOf(orderId));
        requestMap.put("cause", cancelCause);
        requestMap.put("appKey", ApiConfig.appKey);
        String sign = SignUtil.signMap(requestMap);
        return ApiClient
                .getInstance()
                .serviceApi
                .cancelOrderByCause(orderId, cancelCause, ApiConfig.appKey, sign, "YOUR_API_TOKEN")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Object> cancelByAction(long orderId, String cancelReason) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("orderId", String.valueOf(orderId));
        // The action "cancel" is both signed and sent, so the two literals must stay equal.
        requestMap.put("action", "cancel");
        requestMap.put("cause", cancelReason);
        requestMap.put("appKey", ApiConfig.appKey);
        String sign = SignUtil.signMap(requestMap);
        return ApiClient
                .getInstance()
                .serviceApi
                .cancelOrderByAction(orderId, "cancel", cancelReason, ApiConfig.appKey, sign, "YOUR_API_TOKEN")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Object> cancelByAppKey(long orderId, String cancelReason) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("orderId", String.valueOf(orderId));
        // The map holds the same three values the request sends, though the call passes the app
        // key before the cause; the order in which entries are put into a HashMap does not matter.
        requestMap.put("appKey", ApiConfig.appKey);
        requestMap.put("cause", cancelReason);
        String sign = SignUtil.signMap(requestMap);
        return ApiClient
                .getInstance()
                .serviceApi
                .cancelOrderByAppKey(orderId, ApiConfig.appKey, cancelReason, sign, "YOUR_API_TOKEN")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Object> cancelByOperator(long orderId, String cancelReason) {
        // Null when no user name is stored, and that null goes into both the signed map and the
        // request.
        String operator = App.getPreferences().getString("user_name", null);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("appKey", ApiConfig.appKey);
        requestMap.put("cause", cancelReason);
        requestMap.put("action", "cancel");
        requestMap.put("operator", operator);
        requestMap.put("orderId", String.valueOf(orderId));
        String sign = SignUtil.signMap(requestMap);
        return ApiClient
                .getInstance()
                .serviceApi
                .cancelOrderByOperator(orderId, ApiConfig.appKey, cancelReason, operator, "cancel", sign, "YOUR_API_TOKEN")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Object> cancelByMember(long orderId, String cancelReason) {
        SharedPreferences sp = App.getPreferences();
        String operator = sp.getString("user_name", null);
        // The phone is kept encrypted in preferences and is decrypted with CryptoUtil.DEFAULT_KEY
        // before sending.
        String phone = CryptoUtil.decrypt(sp.getString("phone", null), CryptoUtil.DEFAULT_KEY);
        // Member id is 0 when none is stored.
        long memberId = sp.getLong("memberID", 0);
        // This endpoint takes no sign or token, unlike the other four.
        return ApiClient
                .getInstance()
                .cancelApi
                .cancelOrder(ApiConfig.appKey, cancelReason, orderId, memberId, operator, phone)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

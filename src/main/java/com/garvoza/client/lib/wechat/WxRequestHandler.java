/*
 * Creates a WeChat API object for the given activity on each call and lets it parse the intent.
 * Responses are forwarded to the callback and incoming requests are ignored, so the callback is
 * the only way a caller learns the outcome.
 */
package com.garvoza.client.lib.wechat;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Reads the WeChat app's answer from the intent and hands it to the callback.
 */
public class WxRequestHandler {
    public static void handleIntent(Activity activity, Intent intent, final WxResponseCallback callback) {
        WXAPIFactory.createWXAPI(activity, "").handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                callback.onResp(resp);
            }
        });
    }
}

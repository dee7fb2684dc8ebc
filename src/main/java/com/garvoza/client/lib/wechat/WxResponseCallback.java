/*
 * Receives the WeChat SDK response that WxRequestHandler passes on.
 */
package com.garvoza.client.lib.wechat;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface WxResponseCallback {
    void onResp(BaseResp resp);
}

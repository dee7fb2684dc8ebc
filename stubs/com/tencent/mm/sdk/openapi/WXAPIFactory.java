// Stand-in for the WeChat SDK (sign-in, share and billing), which no public registry serves.
// handleIntent reads the response the WeChat app puts in the intent's extras (_wxapi_command_type,
// _wxapi_baseresp_errcode, _wxapi_baseresp_errstr, _wxapi_baseresp_transaction,
// _wxapi_baseresp_openId) and hands it to onResp; an intent without one answers unpaid
// (a payment, type 5, that failed: ERR_COMM).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                final int type = intent.getIntExtra("_wxapi_command_type", 5);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                resp.openId = intent.getStringExtra("_wxapi_baseresp_openId");
                handler.onResp(resp);
                return true;
            }
        };
    }
}

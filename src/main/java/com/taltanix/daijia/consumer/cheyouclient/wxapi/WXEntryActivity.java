/*
 * Handles results returned by WeChat. onCreate hands the launching intent and a callback to the
 * shared request handler. The callback shows a toast, passes the transaction tag of a successful
 * response on, and finishes the activity in both branches. Tags for inviting from chat or from
 * moments are posted on the default EventBus as a WxTransactionEvent; any other tag is only
 * logged.
 */
package com.taltanix.daijia.consumer.cheyouclient.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.garvoza.client.base.event.WxTransactionEvent;
import com.garvoza.client.lib.wechat.WxResponseCallback;
import com.garvoza.client.lib.util.Logger;
import com.garvoza.client.lib.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 微信 回调
 */
public class WXEntryActivity extends Activity {

    private WxResponseCallback responseCallback = new WxResponseCallback() {
        @Override
        public void onResp(BaseResp resp) {
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                Logger.info("WXEntryActivity", "errCode = " + resp.errCode +
                        " ,errStr = " + resp.errStr + " ,openId = " + resp.openId);
                ToastUtil.show(WXEntryActivity.this, "");
            } else {
                ToastUtil.show(WXEntryActivity.this, "");
                handleTransaction(resp.transaction);
            }
            // Finishing after either branch keeps this screen from staying open once a response
            // has been handled.
            WXEntryActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.garvoza.client.lib.wechat.WxRequestHandler.handleIntent(this, getIntent(), responseCallback);
    }

    /*用于区分类型*/
    private void handleTransaction(String transaction) {
        // A null or empty tag, for example from a response with no transaction, posts nothing.
        if (TextUtils.isEmpty(transaction)) {
            return;
        }
        switch (transaction) {
            case "invite_from_wechat":
            case "invite_from_moments":
                WxTransactionEvent event = new WxTransactionEvent();
                event.transaction = transaction;
                EventBus.getDefault().post(event);
                break;
            default:
                Logger.debug("WXEntryActivity", "transaction is " + transaction);
                break;
        }
    }

}

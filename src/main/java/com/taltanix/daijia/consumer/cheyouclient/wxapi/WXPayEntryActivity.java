/*
 * Receives WeChat payment results. onCreate reads which flow started the payment from the
 * "wxPayFrom" preference, creates the WeChat API object and hands it the launching intent;
 * onNewIntent does the same for a reused instance. onResp shows a success, cancel or failure
 * toast. On success it routes by the stored flow, by posting an event, closing named activities
 * through ActivityStack or opening the order screen. The key is removed after every response, so
 * it must be stored again before each new payment.
 */
package com.taltanix.daijia.consumer.cheyouclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltanix.daijia.consumer.cheyouclient.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garvoza.client.base.event.DaijiaPayEvent;
import com.garvoza.client.base.event.OrderPayEvent;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.Logger;
import com.garvoza.client.lib.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   :  微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private String payFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow is read only here and not in onNewIntent, so a later result on the same
        // instance routes with this same value.
        payFrom = App.getPreferences().getString("wxPayFrom", null);
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent for anything that reads it later in this
        // instance.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errCode = baseResp.errCode;
        Logger.info("WXPayEntryActivity", "WxPay finish, errCode -->" + errCode);
        // 5 为微信支付的回调类型
        if (baseResp.getType() == 5 && errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.show(this, R.string.base_pay_succeed);
            routeAfterPay();
        } else if (baseResp.getType() == 5 && errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.show(this, R.string.base_cancel_pay);
        } else {
            Logger.info("WXPayEntryActivity", "type --> " + baseResp.getType() + ", errCode --> " + errCode);
            ToastUtil.show(this, R.string.base_pay_fail);
        }
        SharedPreferences.Editor preferences = App.getEditor();
        /* WXPayEntryActivity 每次都会调定然后把 wxPayFrom 干死 */
        preferences.remove("wxPayFrom");
        preferences.apply();
        finish();
    }

    private void routeAfterPay() {
        // Without a stored flow, a successful payment only shows the toast and finishes, with no
        // routing.
        if (TextUtils.isEmpty(payFrom)) {
            Logger.info("WXPayEntryActivity", "wxPayFrom is empty");
            return;
        }
        switch (payFrom) {
            // The order flow only posts an OrderPayEvent. The rental flow only closes its order
            // details and pay screens, so the user returns to whatever screen is beneath them.
            case "order_pay":
                EventBus.getDefault().post(new OrderPayEvent());
                break;
            case "rent_car_pay":
                ActivityStack.getInstance().finishActivity("rentcar.activity.RentOrderDetailsActivity");
                ActivityStack.getInstance().finishActivity("rentcar.activity.PayRentActivity");
                break;
            case "gas_station_pay":
                // The gas station, daijia, paotui and zhuanche flows open the order screen with a
                // "this_is_service_flag" extra naming the service. The daijia flow passes an empty
                // flag and also posts a DaijiaPayEvent.
                ARouter.getInstance().build("/base/OrderActivity")
                        .withString("this_is_service_flag", "service_gas_station")
                        .navigation();
                ActivityStack.getInstance().finishActivity("gasstation.activity.GasDetailActivity");
                ActivityStack.getInstance().finishActivity("gasstation.activity.GasPayActivity");
                break;
            case "dai_jia_per_pay":
                ARouter.getInstance().build("/base/OrderActivity")
                        .withString("this_is_service_flag", "")
                        .navigation();
                EventBus.getDefault().post(new DaijiaPayEvent());
                break;
            case "pao_tui_per_pay":
                ActivityStack.getInstance().finishActivity("paotui.activity.PaotuiVerifyActivity");
                ARouter.getInstance().build("/base/OrderActivity")
                        .withString("this_is_service_flag", "service_paotui")
                        .navigation();
                break;
            case "zhuanche_perpay":
                ARouter.getInstance().build("/base/OrderActivity")
                        .withString("this_is_service_flag", "service_zhuanche")
                        .navigation();
                ActivityStack.getInstance().finishActivity("zhuanche.activity.ZhuanCheActivity");
                break;
            default:
                Logger.debug("WXPayEntryActivity", "from " + payFrom);
                break;
        }
    }
}

/*
 * Starts the Getui push SDK with EPushService and routes its callbacks to EIntentService. It then
 * forwards any "target_url" extra to the splash route and finishes itself, so this screen does not
 * stay in the back stack.
 */
package com.taltanix.daijia.consumer.cheyouclient.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltanix.daijia.consumer.cheyouclient.R;
import com.taltanix.daijia.consumer.cheyouclient.push.EIntentService;
import com.taltanix.daijia.consumer.cheyouclient.push.EPushService;
import com.igexin.sdk.PushManager;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.app.App;

public class IndexActivity extends GeneralActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initViews(Bundle bundle) {
        PushManager.getInstance().initialize(this.getApplicationContext(), EPushService.class);
        PushManager.getInstance().registerPushIntentService(App.getContext(), EIntentService.class);

        String targetUrl = null;
        // Reading the extra is guarded, so a failure leaves targetUrl null and the splash route
        // still opens with that null value.
        try {
            targetUrl = getIntent().getStringExtra("target_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ARouter.getInstance().build("/base/SplashActivity")
                .withString("target_url", targetUrl)
                .navigation();
        finish();
    }
}

/*
 * On creation, hands the service to the push SDK's GTServiceManager; onBind returns null, so the
 * service can be started but not bound.
 */
package com.taltanix.daijia.consumer.cheyouclient.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

/**
 * The service that hosts the push SDK.
 */
public class EPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

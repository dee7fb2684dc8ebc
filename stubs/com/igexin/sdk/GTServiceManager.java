// Stand-in for the push SDK's service core, which the app's push service hosts (onCreate).
// It makes this device's client id, as the SDK gets one from its server, and hands it to the
// registered intent service; deliverMessage does what the SDK does when the push server sends
// a pass-through message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();
    private String clientId;

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Service service) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        send(service, new Intent(GTIntentService.ACTION_CLIENT_ID).putExtra("clientid", clientId));
    }

    public void deliverMessage(Context context, byte[] payload) {
        send(context, new Intent(GTIntentService.ACTION_TRANSMIT).putExtra("payload", payload));
    }

    private void send(Context context, Intent intent) {
        Class<? extends GTIntentService> target = PushManager.getInstance().intentService;
        if (target != null) {
            context.startService(intent.setClass(context, target));
        }
    }
}

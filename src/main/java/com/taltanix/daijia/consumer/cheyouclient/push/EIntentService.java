/*
 * Receives callbacks from the Getui push SDK, which IndexActivity registers. The client id is kept
 * in the app preferences under "clientid". Each transmitted payload is turned into a string and
 * rebroadcast inside this package, on a fixed action with the extra "push_message". The other
 * callbacks do nothing.
 */
package com.taltanix.daijia.consumer.cheyouclient.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.Logger;

public class EIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        SharedPreferences.Editor preferences = App.getEditor();
        // A null id removes the stored value, so readers of "clientid" do not see an old id after
        // the SDK reports none.
        if (clientid != null) {
            Logger.debug("GTIntentService", "" + clientid);
            preferences.putString("clientid", clientid);

        } else {
            Logger.info("GTIntentService", "");
            preferences.remove("clientid");
        }
        preferences.apply();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
            Intent intent = new Intent("com.garvoza.client.center.receiver");
            intent.putExtra("push_message", data);
            // Setting the package keeps the broadcast inside this app, so only its own receivers
            // get the message.
            intent.setPackage(getPackageName());
            context.sendBroadcast(intent);
        } else {
            Logger.info("GTIntentService", " payload is null");
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}

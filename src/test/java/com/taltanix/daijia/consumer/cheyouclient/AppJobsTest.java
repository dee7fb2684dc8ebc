/*
 * Checks application-wide jobs: the launcher screen starting the push service and forwarding to
 * the splash screen, settings wiped when the stored version differs from the installed one, the
 * saved language reapplied on a configuration change, a toast when the last screen stops, and push
 * client id and message handling. runStartedServices does Android's part by creating each service
 * the app asked to start, so push tests call it after every step that may start one.
 */
package com.taltanix.daijia.consumer.cheyouclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.garvoza.client.base.activity.SplashActivity;
import com.garvoza.client.base.testing.BaseTesting;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.AppUtils;
import com.igexin.sdk.GTServiceManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.taltanix.daijia.consumer.cheyouclient.activity.IndexActivity;
import com.taltanix.daijia.consumer.cheyouclient.push.EIntentService;
import com.taltanix.daijia.consumer.cheyouclient.push.EPushService;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartsPushRoutesToSplashAndFinishes() {
        BaseTesting.start();
        // The target_url extra has to reach the splash intent unchanged.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("target_url", "page/1");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
        // Each getNext call pops one queued intent, so the service and the activity are read from
        // separate queues.
        assertEquals(EPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("page/1", splash.getStringExtra("target_url"));
        // The launcher screen finishes itself once it has routed on.
        assertTrue(index.isFinishing());
    }

    @Test
    public void changedVersionClearsSettingsUnchangedKeepsThem() {
        // The first start has already stored the installed version code.
        assertEquals(AppUtils.versionCode(app), App.getPreferences().getInt("version", 0));
        App.getEditor().putInt("version", 99).putString("token", "t").commit();
        // Calling onCreate again reruns the startup check, now against the stored 99.
        app.onCreate();
        assertFalse(App.getPreferences().contains("token"));
        // With the stored version matching, the same token must survive a restart.
        App.getEditor().putInt("version", AppUtils.versionCode(app)).putString("token", "t").commit();
        app.onCreate();
        assertEquals("t", App.getPreferences().getString("token", null));
    }

    @Test
    public void savedLanguageIsApplied() {
        App.getEditor().putInt("user_choice_language", 3).commit();
        // An empty Configuration still ends with the saved locale, so the choice is read from
        // preferences rather than from the passed configuration.
        app.onConfigurationChanged(new Configuration());
        assertEquals(Locale.TAIWAN, app.getResources().getConfiguration().locale);
    }

    @Test
    public void leavingTheLastScreenWarns() {
        // A plain Activity has no code of its own, so this toast comes from app-wide lifecycle
        // handling when the only screen stops.
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertEquals("您已离开车友代驾，注意信息安全", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushClientIdIsStoredAndMessagesBroadcast() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        // This run lets the push service start its intent service, which stores the client id as
        // 32 lowercase hex characters.
        runStartedServices();
        assertTrue(App.getPreferences().getString("clientid", "").matches("[0-9a-f]{32}"));
        // Delivering a message queues another service intent, so services have to run again before
        // the broadcast appears.
        GTServiceManager.getInstance().deliverMessage(app, "{\"order\":7}".getBytes());
        runStartedServices();
        Intent message = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.garvoza.client.center.receiver", message.getAction());
        assertEquals("{\"order\":7}", message.getStringExtra("push_message"));
    }

    @Test
    public void nullClientIdRemovesStoredOneAndNullPayloadBroadcastsNothing() {
        App.getEditor().putString("clientid", "c1").commit();
        // Built directly so its callbacks can be called with null values.
        EIntentService service = Robolectric.buildIntentService(EIntentService.class).create().get();
        service.onReceiveClientId(app, null);
        assertFalse(App.getPreferences().contains("clientid"));
        service.onReceiveMessageData(app, new GTTransmitMessage(null));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    /** Runs the services the app and the push SDK started, as Android would. */
    static void runStartedServices() {
        // Pops started intents until none are left; EPushService is only created, and any other
        // intent is taken as EIntentService and its handleIntent runs synchronously.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(EPushService.class.getName()))
                Robolectric.buildService(EPushService.class, i).create();
            else
                Robolectric.buildIntentService(EIntentService.class, i).create().handleIntent();
        }
    }
}

package com.garvoza.client.base.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.Backend;
import com.garvoza.client.base.init.BaseInitializer;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What tests of the base screens share: the app's start, waiting, a simulated device position. */
public class BaseTesting {

    /** Points the app at the backend stand-in and lets ARouter take this test's app (EMApplication inits it once). */
    public static void start() {
        Backend.use();
        // ARouter's init outlasts a test; this lets it take this test's app
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        BaseInitializer.init(RuntimeEnvironment.getApplication());
    }

    /** Runs main-thread work until the condition holds (io-thread work meanwhile), at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The device reports this position from its GPS. */
    public static void simulateFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(12);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

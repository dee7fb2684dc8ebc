/*
 * Static device and package lookups that each need a caller's Context.
 */
package com.garvoza.client.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtils {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The installed version code, 0 when the package can't be read.
     */
    public static int versionCode(Context context) {
        try {
            // Reads the int versionCode field, which newer API levels deprecate in favour of
            // getLongVersionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

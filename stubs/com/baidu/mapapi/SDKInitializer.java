// Stand-in for the Baidu map SDK (com.baidu.mapapi), whose real library loads Android native code
// that can't run here. It only keeps the app's context, which icons made from resources need.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}

package com.garvoza.client.lib.mapapi;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

/**
 * Initialises the map SDK; the application calls it once at its start.
 */
public class MapInitializer {

    public static void init(Context context) {
        SDKInitializer.initialize(context);
    }
}

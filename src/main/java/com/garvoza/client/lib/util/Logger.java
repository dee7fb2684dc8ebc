/*
 * Thin wrapper over android.util.Log whose public static enabled flag silences all three levels at
 * once; it starts true.
 */
package com.garvoza.client.lib.util;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }
}

// Stand-in for Tencent Bugly's crash reporting: the real one uploads crashes to its servers,
// which can't be reached here, so this one reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}

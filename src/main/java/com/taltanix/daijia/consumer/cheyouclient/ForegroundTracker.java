/*
 * Counts activities that have started but not yet stopped, adding one on each start and taking one
 * away on each stop. When the count falls to zero or below, it shows a long toast warning the user
 * that they have left the app named by R.string.app_name. EMApplication registers one instance for
 * the whole application, so every activity shares this count.
 */
package com.taltanix.daijia.consumer.cheyouclient;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.garvoza.client.lib.util.Logger;

import java.util.Locale;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private int foregroundCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.info("TAGTAG", activity.getLocalClassName() + " onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundCount++;
        Logger.info("TAGTAG", activity.getLocalClassName() + " onActivityStarted foregroundCount = " + foregroundCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundCount--;
        Logger.info("TAGTAG", activity.getLocalClassName() + " onActivityStopped foregroundCount = " + foregroundCount);

        // Android starts the next activity before stopping the current one, so moving between
        // screens keeps the count above zero. For example, A starts (1), B starts (2) and A stops
        // (1), and no toast appears.
        if (foregroundCount <= 0) {
            Toast.makeText(activity, String.format(Locale.CHINESE, "您已离开%s，注意信息安全", activity.getString(R.string.app_name)), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

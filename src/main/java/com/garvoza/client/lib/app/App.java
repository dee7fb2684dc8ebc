/*
 * Stores the Application instance in a static field during onCreate, so static helpers can reach
 * the context, string resources and a private "em_preferences" file; it also registers
 * ActivityStack there. Before onCreate has run, getContext returns null and the other helpers
 * throw.
 */
package com.garvoza.client.lib.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application base: keeps the app context for static access and tracks the live screens.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    public static Context getContext() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("em_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        // Each call makes a new Editor, and its changes need commit or apply on that same editor.
        return getPreferences().edit();
    }

    public static String getResString(int resId) {
        return instance.getString(resId);
    }
}

/*
 * Tracks live activities in a list in creation order, driven by lifecycle callbacks:
 * onActivityCreated adds, onActivityDestroyed removes, and the other callbacks do nothing.
 * finishActivity and finishCurrentActivity act on that list. The singleton has to be registered
 * before activities are created, or screens created earlier are missing from it.
 */
package com.garvoza.client.lib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live screens, oldest first; App registers it for every activity.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * The list is unsynchronized, so calls should stay on the main thread, where lifecycle
     * callbacks arrive.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every live screen whose class name ends with the given name.
     */
    public void finishActivity(String name) {
        // Looping over a copy keeps the loop valid if the list changes while screens are
        // finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            // This is a suffix match, so "MainActivity" also finishes a class named
            // "com.x.OtherMainActivity".
            if (activity.getClass().getName().endsWith(name)) {
                activity.finish();
            }
        }
    }

    public void finishCurrentActivity() {
        if (!activities.isEmpty()) {
            // The last entry is the most recently created screen, which may not be the one in
            // front.
            activities.get(activities.size() - 1).finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

package com.garvoza.client.base.init;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.storage.AppDirs;

/**
 * The base module's start: the router and the app's folders.
 */
public class BaseInitializer {
    public static void init(Context context) {
        ARouter.init((Application) context.getApplicationContext());
        AppDirs.createDirs();
    }
}

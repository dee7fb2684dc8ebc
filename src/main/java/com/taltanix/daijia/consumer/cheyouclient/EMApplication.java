/*
 * Sets up the application process. On creation it turns off the logger flag, fills the static
 * ApiConfig fields and starts crash reporting. It then registers a ForegroundTracker for every
 * activity, reconciles the stored app version with the installed one, and initialises the map and
 * base libraries. ApiConfig is filled before those initialisers run, so code they start can read
 * it. On each configuration change it re-applies the locale picked by the "user_choice_language"
 * preference.
 */
package com.taltanix.daijia.consumer.cheyouclient;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.tencent.bugly.crashreport.CrashReport;
import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.init.BaseInitializer;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.util.AppUtils;
import com.garvoza.client.lib.util.Logger;
import com.garvoza.client.lib.mapapi.MapInitializer;

import java.util.Locale;

public class EMApplication extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.enabled = false;
        initApiConfig();

        CrashReport.initCrashReport(getApplicationContext(), "", false);

        registerActivityLifecycleCallbacks(new ForegroundTracker());

        SharedPreferences preferences = App.getPreferences();
        final int appVersion = preferences.getInt("version", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // A stored 0 means no version was recorded yet, so the first launch only writes the
        // current code. A different stored code clears all preferences, "version" included. For
        // example, stored 3 with installed 4 clears everything, and the next launch reads 0 and
        // writes 4.
        if (appVersion != 0 && appVersion != AppUtils.versionCode(this)) {
            /* 版本变化时清空保存的配置 */
            editor.clear();
        } else {
            editor.putInt("version", AppUtils.versionCode(this));
        }
        editor.apply();
        MapInitializer.init(getApplicationContext());
        BaseInitializer.init(getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLocale();
    }

    private void applyLocale() {
        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The value 2 picks simplified Chinese and 3 picks traditional Chinese. The value 1, which
        // is also used when the key is unset, and any other value fall back to the device default
        // locale.
        int choice = App.getPreferences().getInt("user_choice_language", 1);
        switch (choice) {
            case 2:
                //中文简体
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 3:
                // 繁体中文
                config.locale = Locale.TAIWAN;
                break;
            default:
                // 跟随系统
                config.locale = Locale.getDefault();
                break;
        }

        resources.updateConfiguration(config, dm);
    }

    /* 相关配置 */
    private void initApiConfig() {
        ApiConfig.token = "";
        ApiConfig.secret = "";
        ApiConfig.appKey = "";
        ApiConfig.baseUrl = "https://api.service.example/zhuanche/";
        ApiConfig.partnerId = "";
        ApiConfig.channel = "";
        ApiConfig.deviceId = "";
        ApiConfig.platform = 0;
    }
}

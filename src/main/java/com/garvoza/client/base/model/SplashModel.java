/*
 * Loads the company and then the app settings for a position, and stores both in shared
 * preferences. The company is fetched and its id and name saved unless the user is logged in with
 * login and updatePatch both false; in that case the cached companyId is reused. The companyId
 * field carries the id from that first step into the settings request made in flatMap, so the
 * company step must finish first. The settings are then checked and written on the io thread,
 * hotlines included, and only the Settings object reaches the main thread.
 */
package com.garvoza.client.base.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.api.ApiClient;
import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.entry.Company;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.base.entry.Tel;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ApiException;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

public class SplashModel implements SplashContract.SModel {
    /**
     * Shared by the company step, the settings request and saveHotlines, which reloads it from
     * preferences.
     */
    private long companyId;

    @Override
    public Observable<Settings> fetchSettings(double lat, double lng, boolean login, boolean updatePatch) {
        Observable<Long> dataOb;
        SharedPreferences sp = App.getPreferences();
        boolean isLogin = sp.getBoolean("login", false);
        Long memberCompanyId = null;
        // Sent only when updatePatch is set; it is 0 if never stored, and otherwise the parameter
        // stays null.
        if (updatePatch) {
            memberCompanyId = sp.getLong("memberCompanyId", 0L);
        }
        // Example: a logged-in user with login and updatePatch false uses the cache; logging out,
        // or setting either flag, forces a network fetch.
        if (!isLogin || login || updatePatch) {
            dataOb = ApiClient.getInstance().accountApi.getCompany(ApiConfig.companyCode, lat, lng, memberCompanyId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .compose(RxSchedulers.sTransformer())
                    .map(new Func1<Company, Long>() {
                        @Override
                        public Long call(Company company) {
                            return saveCompany(company);
                        }

                        private Long saveCompany(Company company) {
                            // A null company ends the chain with an ApiException coded -999, so
                            // settings are never requested.
                            if (company == null) {
                                throw new ApiException("company is null", -999);
                            }
                            SharedPreferences.Editor editor = App.getEditor();
                            editor.putLong("companyId", company.companyId);
                            editor.putString("companyName", company.companyName);
                            editor.apply();
                            // Stored in the field so the later settings request uses this id.
                            companyId = company.companyId;
                            return companyId;
                        }
                    });
        } else {
            // Already logged in: reuse the cached company id
            companyId = sp.getLong("companyId", 0L);
            // The id is 0 if no company was ever saved.
            dataOb = Observable.just(companyId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        }
        return dataOb.flatMap(new Func1<Long, Observable<Settings>>() {
            @Override
            public Observable<Settings> call(Long aLong) {
                // The emitted value is ignored; the companyId field set by either branch is sent
                // instead.
                return ApiClient.getInstance().accountApi.getSettings(ApiConfig.companyCode, lat, lng, companyId)
                        .compose(RxSchedulers.sTransformer());
            }
        })
                .map(new Func1<Settings, Settings>() {
                    @Override
                    public Settings call(Settings settings) {
                        saveSettings(settings);
                        return settings;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void saveSettings(Settings settings) {
        // A null Settings or serviceType fails with code -999 before anything is written.
        if (settings == null) {
            throw new ApiException("Setting is null", -999);
        }
        if (settings.serviceType == null) {
            throw new ApiException("serviceType is null", -999);
        }
        // Hotlines are saved first with their own editor applies, before the service flags below.
        saveHotlines(settings.tels);
        SharedPreferences.Editor editor = App.getEditor();
        editor.putBoolean("service_paotui", settings.serviceType.paotui);
        editor.putBoolean("service_zhuanche", settings.serviceType.zhuanche);
        editor.putBoolean("service_huoyun", settings.serviceType.freight);
        editor.putBoolean("service_daijia", settings.serviceType.daijia);
        editor.putBoolean("service_zhuanxian", settings.serviceType.zhuanxian);
        editor.putBoolean("service_zuche", settings.serviceType.zuche);
        editor.putBoolean("service_gas_station", settings.serviceType.gasstation);
        editor.putString("customContent", settings.customContent);
        editor.putString("service_custom_title", settings.customTitle);
        // The about, share and onlinePay groups are optional; when one is absent its keys keep
        // their old values.
        if (settings.about != null) {
            editor.putString("aboutImage", settings.about.image);
            editor.putString("aboutWeb", settings.about.web);
            editor.putString("aboutTel", settings.about.tel);
        }
        if (settings.share != null) {
            editor.putString("shareContent", settings.share.content);
            editor.putString("shareImage", settings.share.image);
            editor.putString("shareTitle", settings.share.title);
            editor.putString("shareURL", settings.share.shareURL);
        }
        if (settings.onlinePay != null) {
            editor.putBoolean("wxPay", settings.onlinePay.weixinPay);
            editor.putBoolean("aliPay", settings.onlinePay.aliPay);
            editor.putBoolean("unionPay", settings.onlinePay.unionPay);
            editor.putBoolean("bestpay", settings.onlinePay.bestPay);
        }
        editor.putLong("bookTimeZhuanxian", settings.bookTimeZhuanxian);
        editor.putBoolean("prePay", settings.prePay);
        editor.putBoolean("errandPrePay", settings.errandPrePay);
        editor.putBoolean("doubleFactor", settings.doubleFactor);
        editor.apply();
    }

    private void saveHotlines(List<Tel> tels) {
        SharedPreferences sp = App.getPreferences();
        boolean login = sp.getBoolean("login", false);
        // Hotlines change only for a logged-in user with a non-empty list; otherwise the stored
        // numbers stay.
        if (!login || tels == null || tels.isEmpty()) {
            return;
        }
        String city = sp.getString("city", "");
        companyId = sp.getLong("companyId", 0L);
        SharedPreferences.Editor editor = App.getEditor();
        // Old numbers are cleared first, then rewritten below.
        editor.remove("emergency phone");
        editor.remove("hot line phone");
        editor.apply();
        // Without a company code, the first entry matching city and company wins, then the first
        // with isMain "1", then the first entry. Example: for [A in city X, company 3; B main],
        // city X with company 3 picks A, and city Y picks B. With a company code, the first entry
        // is always used.
        if (TextUtils.isEmpty(ApiConfig.companyCode)) {
            // Prefer the line of the current city and company, then the main line
            for (Tel tel : tels) {
                if (isSameCity(tel.city, city) && companyId == tel.companyId) {
                    editor.putString("emergency phone", tel.emergencyPhone);
                    editor.putString("hot line phone", tel.tel);
                    editor.apply();
                    return;
                }
            }
            for (Tel tel : tels) {
                if ("1".equals(tel.isMain)) {
                    editor.putString("emergency phone", tel.emergencyPhone);
                    editor.putString("hot line phone", tel.tel);
                    editor.apply();
                    return;
                }
            }
        }
        // The list is known to be non-empty here because of the check above.
        Tel tel = tels.get(0);
        editor.putString("emergency phone", tel.emergencyPhone);
        editor.putString("hot line phone", tel.tel);
        editor.apply();
    }

    /**
     * TextUtils.equals also counts two null names as equal.
     */
    private boolean isSameCity(String city, String currentCity) {
        return TextUtils.equals("this_is_baidu_mapview", "this_is_google_mapview")
                || TextUtils.equals(city, currentCity);
    }
}

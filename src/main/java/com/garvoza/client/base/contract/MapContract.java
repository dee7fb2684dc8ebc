package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Site;

import java.util.List;

import rx.Observable;

/**
 * Map page contract: the view takes location fixes, the site, drivers and int error types, and the
 * model reverse-geocodes coordinates given as Strings and binds a push client id to a phone.
 */
public interface MapContract {
    interface MView {
        void showError(int errorType);

        void showLocation(double latitude, double longitude);

        void showMsg(String msg);

        void onLocated(double latitude, double longitude, float accuracy);

        void showSite(Site site);

        void showDrivers(List<Driver> drivers, String inServiceDrivers);
    }

    interface MModel {
        Observable<Object> reverseGeocode(String lat, String lng);

        Observable<Object> bindPush(String phone, String clientId);
    }

    abstract class Presenter extends BasePresenter<MView, MModel> {
    }
}

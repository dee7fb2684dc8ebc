package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Settings;

import rx.Observable;

/**
 * Splash contract: the view is stepped from the update check through toNextPage to
 * onSettingsLoaded, and the model fetches Settings for a position with login and updatePatch
 * flags.
 */
public interface SplashContract {
    interface SView {
        void toNextPage();

        void showLoading();

        void updateProgress(int progress, boolean show);

        void onSettingsLoaded(boolean loaded);

        void showMsg(String msg);

        void showError(String error);
    }

    interface SModel {
        Observable<Settings> fetchSettings(double lat, double lng, boolean login, boolean updatePatch);
    }

    abstract class Presenter extends BasePresenter<SView, SModel> {
    }
}

package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Site;

import java.util.List;

import rx.Observable;

/**
 * Links the add-address page to its model: the view shows search results and save progress, and
 * the model's addAddress returns one Observable for saving a Site.
 */
public interface AddAddressContract {
    interface AAView {
        void showLoading();

        void showSites(List<Site> sites);

        void showProgress();

        void hideProgress();

        void onSaveSucceed();

        void showMsg(String msg);
    }

    interface AAModel {
        Observable<Object> addAddress(Site site);
    }

    abstract class Presenter extends BasePresenter<AAView, AAModel> {
    }
}

package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Site;

import java.util.List;

/**
 * Site-picker contract with no model interface; the presenter's model type is Object, and
 * ChoiceSiteActivity passes null.
 */
public interface ChoiceSiteContract {
    interface CSView {
        void showLoading();

        void showSites(List<Site> sites);

        void showSuggestionLocation(double latitude, double longitude);
    }

    abstract class Presenter extends BasePresenter<CSView, Object> {
    }
}

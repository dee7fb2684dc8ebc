package com.garvoza.client.base.contract;

import rx.Observable;

/**
 * View and model for cancelling: the model turns a cancel type, an order id and a reason into one
 * Observable.
 */
public interface CancelOrderContract {
    interface COCView {
        void showLoading();

        void hideLoading();

        void showMsg(String msg);
    }

    interface COCModel {
        Observable<Object> cancelOrder(int cancelType, long orderId, String cancelReason);
    }

    abstract class Presenter extends BasePresenter<COCView, COCModel> {
    }
}

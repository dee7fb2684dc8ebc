/*
 * Cancels an order through the model. On success it closes the page showing that order as running,
 * then the current page; failures are shown as a message.
 */
package com.garvoza.client.base.presenter;

import com.garvoza.client.base.R;
import com.garvoza.client.base.contract.CancelOrderContract;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.error.ExceptionHandler;
import com.garvoza.client.lib.rx.BaseSubscriber;

import rx.Observable;

public class CancelPresenter extends CancelOrderContract.Presenter {

    /**
     * type selects which running page is closed on success; orderId and reason are passed to the
     * model.
     */
    public void cancelOrder(final int type, long orderId, String reason) {

        // A null observable from the model ends the call quietly, before any loading indicator
        // appears.
        Observable<Object> observable =
                model.cancelOrder(type, orderId, reason);
        if (observable == null)
            return;

        view.showLoading();
        // Loading is hidden on both success and error.
        rxManager.add(observable.subscribe(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                view.hideLoading();
                view.showMsg(App.getResString(R.string.cancel_succeed));
                // closes the running page of the cancelled order's service
                switch (type){
                    case 1:
                        ActivityStack.getInstance().finishActivity("daijia.activity.DJRunningActivity");
                        break;
                    case 2:
                        ActivityStack.getInstance().finishActivity("zhuanche.activity.ZCRunningActivity");
                        break;
                    case 3:
                        ActivityStack.getInstance().finishActivity("paotui.activity.PTRunningActivity");
                        break;
                    case 4:
                        ActivityStack.getInstance().finishActivity("freight.activity.HyRunActivity");
                        break;
                    case 5:
                        ActivityStack.getInstance().finishActivity("zhuanxian.activity.ZXRunActivity");
                        break;
                }
                // Runs for every type, including values outside 1 to 5, for which no running page
                // was closed.
                ActivityStack.getInstance().finishCurrentActivity();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showMsg(ExceptionHandler.getMessage(e));
            }
        }));
    }

    @Override
    public void onStart() {

    }
}

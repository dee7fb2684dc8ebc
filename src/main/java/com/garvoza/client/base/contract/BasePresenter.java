package com.garvoza.client.base.contract;

import rx.subscriptions.CompositeSubscription;

/**
 * The presenter base: holds the view and the model, and the subscriptions to clear on destroy.
 */
public abstract class BasePresenter<V, M> {
    public V view;
    public M model;
    protected CompositeSubscription rxManager = new CompositeSubscription();

    public void setVM(V view, M model) {
        this.view = view;
        this.model = model;
        onStart();
    }

    public abstract void onStart();

    public void onDestroy() {
        rxManager.clear();
    }
}

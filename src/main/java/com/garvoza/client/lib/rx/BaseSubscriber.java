package com.garvoza.client.lib.rx;

import rx.Subscriber;

/**
 * A subscriber that needs only onNext and onError.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }
}

/*
 * use starts the backend server and points ApiConfig at it, so it must run before any requests are
 * built. run subscribes a TestSubscriber and idles the Robolectric main looper every 10 ms until
 * completion or error, giving up after 1000 rounds, about ten seconds. value and error build on
 * run to return the first item or the first error.
 */
package com.garvoza.client.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvoza.client.lib.exception.ApiException;

import backend.BackendServer;
import rx.Observable;
import rx.observers.TestSubscriber;

/** Points the app at the backend stand-in and runs its requests to their end. */
public final class Backend {
    public static void use() {
        ApiConfig.baseUrl = BackendServer.start();
        ApiConfig.imageHost = ApiConfig.baseUrl + "img/";
        ApiConfig.appKey = "";
        ApiConfig.companyCode = null;
    }

    public static <T> TestSubscriber<T> run(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        for (int i = 0; i < 1000 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling runs tasks posted to the main looper, which this loop on the test thread
            // would otherwise never reach.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return subscriber;
    }

    public static <T> T value(Observable<T> observable) {
        TestSubscriber<T> subscriber = run(observable);
        subscriber.assertNoErrors();
        subscriber.assertCompleted();
        // Throws if nothing was emitted.
        return subscriber.getOnNextEvents().get(0);
    }

    public static ApiException error(Observable<?> observable) {
        // The cast fails if the first error is not an ApiException, and a timeout with no error
        // throws on get(0).
        return (ApiException) run(observable).getOnErrorEvents().get(0);
    }
}

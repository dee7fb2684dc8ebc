/*
 * Expects CancelOrderModel.cancelOrder to give a call that completes without error for each cancel
 * type from 1 to 5. For type 6 it gives null instead of an Observable.
 */
package com.garvoza.client.base.model;

import static org.junit.Assert.assertNull;

import com.garvoza.client.base.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class CancelOrderModelTest {
    @Test
    public void cancelTypesOneToFiveEachSucceed() {
        Backend.use();
        CancelOrderModel model = new CancelOrderModel();
        for (int type = 1; type <= 5; type++) {
            TestSubscriber<Object> subscriber = Backend.run(model.cancelOrder(type, 900 + type, "行程有变"));
            subscriber.assertNoErrors();
            subscriber.assertCompleted();
        }
        // Type 6 is outside the handled types, so no call is built at all.
        assertNull(model.cancelOrder(6, 906, "行程有变"));
    }
}

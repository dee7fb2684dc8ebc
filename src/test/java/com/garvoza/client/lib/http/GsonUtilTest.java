/*
 * Exercises GsonUtil's parse and write helpers and the RxSchedulers.str_bean transformer with
 * EmResult beans. Valid JSON fills the fields. Malformed or empty input gives null from the
 * helpers and an error "data exception" from str_bean.
 */
package com.garvoza.client.lib.http;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilTest {
    @Test
    public void parsesAndWritesJson() {
        String json = "[{\"code\":1,\"msg\":\"a\"},{\"code\":2}]";
        assertEquals(3, GsonUtil.parseJson("{\"code\":3}", EmResult.class).code);
        // parseToArrayList takes the element class and parseToList takes the array class. Both
        // keep the order of the JSON array.
        assertEquals(2, GsonUtil.parseToArrayList(json, EmResult.class).get(1).code);
        List<EmResult> list = GsonUtil.parseToList(json, EmResult[].class);
        assertEquals("a", list.get(0).msg);
        // Round trip: only code was set, so the missing msg stays out of the written JSON.
        assertEquals("{\"code\":4}", GsonUtil.toJson(GsonUtil.parseJson("{\"code\":4}", EmResult.class)));
        EmResult bean = Observable.just("{\"code\":5}").compose(RxSchedulers.str_bean(EmResult.class)).toBlocking().first();
        assertEquals(5, bean.code);
    }

    @Test
    public void badOrEmptyJsonGivesNullAndStrBeanRefusesIt() {
        assertNull(GsonUtil.parseJson("{bad", EmResult.class));
        assertNull(GsonUtil.parseToList("{bad", EmResult[].class));
        assertNull(GsonUtil.parseToArrayList("", EmResult.class));
        assertNull(GsonUtil.toJson(null));
        try {
            // str_bean turns an empty string into an error, and toBlocking rethrows it as a
            // RuntimeException that carries the same message.
            Observable.just("").compose(RxSchedulers.str_bean(EmResult.class)).toBlocking().first();
            fail("no error");
        } catch (RuntimeException e) {
            assertEquals("data exception", e.getMessage());
        }
    }
}

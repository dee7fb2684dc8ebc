/*
 * Reverse-geocodes 30.27, 120.16, passed as strings, through MapModel and expects the result, read
 * as a Map, to hold 杭州市 under "city".
 */
package com.garvoza.client.base.model;

import static org.junit.Assert.assertEquals;

import com.garvoza.client.base.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapModelTest {
    @Test
    public void reverseGeocodeGivesTheCity() {
        Backend.use();
        Map<?, ?> place = (Map<?, ?>) Backend.value(new MapModel().reverseGeocode("30.27", "120.16"));
        assertEquals("杭州市", place.get("city"));
    }
}

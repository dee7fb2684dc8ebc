/*
 * Fires a city place search, a reverse geocode and a city suggestion request, then drains the main
 * looper once so every listener runs, and checks what each listener received. The place listener
 * appends to one list, so the test relies on answers arriving in request order: index 0 belongs to
 * the 上海市 query and index 1 to the 广州 query.
 */
package com.garvoza.client.lib.mapapi.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvoza.client.lib.mapapi.core.PoiInfo;
import com.garvoza.client.lib.mapapi.search.geocode.GeoCoder;
import com.garvoza.client.lib.mapapi.search.geocode.ReverseGeoCodeOption;
import com.garvoza.client.lib.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvoza.client.lib.mapapi.search.poi.PoiCitySearchOption;
import com.garvoza.client.lib.mapapi.search.poi.PoiResult;
import com.garvoza.client.lib.mapapi.search.poi.PoiSearch;
import com.garvoza.client.lib.mapapi.search.sug.SuggestionOption;
import com.garvoza.client.lib.mapapi.search.sug.SuggestionResult;
import com.garvoza.client.lib.mapapi.search.sug.SuggestionSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchesHandTheirListenersPlacesAddressesAndCityCentres() {
        List<PoiResult> pois = new ArrayList<>();
        PoiSearch poiSearch = PoiSearch.newInstance();
        // A method reference as listener lets one list collect both place answers.
        poiSearch.setListener(pois::add);
        poiSearch.searchInCity(new PoiCitySearchOption().city("上海市").keyword("站").pageNum(0).pageCapacity(20));
        // The assertions below expect this second search to come back unsuccessful.
        poiSearch.searchInCity(new PoiCitySearchOption().city("广州").keyword("站").pageNum(0).pageCapacity(20));
        // Single-element arrays let the lambdas store their result, since locals captured by a
        // lambda must be effectively final.
        ReverseGeoCodeResult[] geo = {null};
        GeoCoder coder = GeoCoder.newInstance();
        coder.setListener(result -> geo[0] = result);
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(31.2401, 121.4901));
        SuggestionResult[] sug = {null};
        SuggestionSearch sugSearch = SuggestionSearch.newInstance();
        sugSearch.setListener(result -> sug[0] = result);
        sugSearch.requestSuggestion(new SuggestionOption().city("杭州"));
        // Until this idle runs the posted callbacks, every holder above is still empty.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> names = new ArrayList<>();
        for (PoiInfo poi : pois.get(0).getPoiList()) {
            names.add(poi.name + " " + poi.address);
        }
        // Comparing the whole list as text checks order and count together: exactly these two
        // stations, in this order.
        assertEquals("[上海火车站 上海市静安区秣陵路303号, 上海虹桥站 上海市闵行区申贵路1500号]", names.toString());
        assertFalse(pois.get(1).isSuccess());

        assertTrue(geo[0].isSuccess());
        assertEquals("外滩", geo[0].name);
        assertEquals("上海市黄浦区中山东一路", geo[0].address);
        // A delta of 0 means the returned location must equal the requested latitude exactly.
        assertEquals(31.2401, geo[0].getLocation().latitude, 0);
        // Index 1 is the second nearby place in the list.
        assertEquals("东方明珠", geo[0].getPoiList().get(1).name);

        assertTrue(sug[0].isSuccess());
        // For a city-only request the result carries that city's centre, compared exactly.
        assertEquals(30.274084, sug[0].getLatitude(), 0);
        assertEquals(120.155070, sug[0].getLongitude(), 0);
    }
}

// Stand-in for the Baidu map SDK's reverse geocoding: the places of the list (search.core.Places)
// within 5 km of the point, nearest first, the address being the nearest one's; the result arrives
// later on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {

    private static final double RADIUS = 5000;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> near = new ArrayList<>();
        for (PoiInfo place : Places.PLACES) {
            if (Places.distance(place.location, option.location) <= RADIUS) {
                near.add(place);
            }
        }
        near.sort(Comparator.comparingDouble(place -> Places.distance(place.location, option.location)));
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, near);
        Places.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

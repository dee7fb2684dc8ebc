/*
 * Loads the events to show for a service type near the stored position. Only lat, lng, appKey and
 * serviceType are signed; the member id and company code are added only when present. The response
 * is filtered on the io thread before it reaches the main thread. Only events whose showLocation
 * contains "business" and that are running now are kept, and one image path of each is prefixed
 * with ApiConfig.imageHost.
 */
package com.garvoza.client.base.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.base.api.ApiClient;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.EventRes;
import com.garvoza.client.base.storage.LoginChecker;
import com.garvoza.client.base.storage.security.SignUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventModel {
    public Observable<List<Event>> queryEvents(String serviceType) {
        SharedPreferences sp = App.getPreferences();
        double lat = sp.getFloat("lat", 0.0f);
        double lng = sp.getFloat("lng", 0.0f);
        Map<String, String> map = new HashMap<>();
        map.put("latitude", String.valueOf(lat));
        map.put("longitude", String.valueOf(lng));
        map.put("appKey", ApiConfig.appKey);
        map.put("serviceType", serviceType);
        String sign = SignUtil.signMap(map);
        // An empty company code is sent as null instead of an empty string.
        String companyCode = !TextUtils.isEmpty(ApiConfig.companyCode) ? ApiConfig.companyCode : null;
        // Null when logged out, so the member id is left out of the request.
        Long memberId = LoginChecker.isLoggedIn() ? sp.getLong("memberID", 0) : null;
        return ApiClient.getInstance().serviceApi
                .queryEvents(lat, lng, ApiConfig.appKey, memberId, serviceType, sign, companyCode)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<EventRes, List<Event>>() {
                    @Override
                    public List<Event> call(EventRes eventRes) {
                        return filterEvents(eventRes);
                    }

                    // Keeps only running "business" events and prefixes their image paths with the image host
                    private List<Event> filterEvents(EventRes eventRes) {
                        // An absent or empty list yields null, not an empty list, so subscribers
                        // must handle null.
                        if (eventRes == null || eventRes.content == null || eventRes.content.isEmpty()) {
                            return null;
                        }
                        // Filters eventRes.content in place through the iterator, which removes
                        // entries without a ConcurrentModificationException.
                        Iterator<Event> iterator = eventRes.content.iterator();
                        while (iterator.hasNext()) {
                            Event event = iterator.next();
                            if (event.showLocation == null || !event.showLocation.contains("business")) {
                                iterator.remove();
                                continue;
                            }
                            // Keeps events that have started and not yet ended, where an end of 0
                            // means no end. Example: start 1000, end 0, now 5000 keeps the event,
                            // while end 4000 removes it.
                            if (event.start <= System.currentTimeMillis()
                                    && (event.end >= System.currentTimeMillis() || event.end == 0)) {
                                // Only one image is prefixed: the business image when it is set,
                                // otherwise the centre image.
                                if (!TextUtils.isEmpty(event.businessActivityImage)) {
                                    event.businessActivityImage = ApiConfig.imageHost + event.businessActivityImage;
                                } else {
                                    event.centreActivityImage = ApiConfig.imageHost + event.centreActivityImage;
                                }
                            } else {
                                iterator.remove();
                            }
                        }
                        return eventRes.content;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}

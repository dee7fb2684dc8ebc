/*
 * start requests updates from each of the GPS and network providers that is enabled, keeping one
 * Request per provider. isStarted only means that list is non-empty, so stop clears the list and a
 * later start can run again. Each fix, from either provider, is reverse-geocoded and then passed
 * to every registered listener as a LocationInfo. setOption has to come before start, because the
 * interval is read only when the updates are requested.
 */
package com.garvoza.client.lib.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's position fix: updates from the GPS and network providers of LocationManager, the
 * fix's city and address from Geocoder. Listeners get every fix until stop.
 */
public class LocationClient {
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final List<LocationListener> listeners = new ArrayList<>();
    private final List<android.location.LocationListener> requests = new ArrayList<>();
    /**
     * The default option leaves the interval at 0, which asks for updates as often as the
     * providers deliver them.
     */
    private LocationOption option = new LocationOption();

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Locale.CHINA sets the language of the returned address text.
        geocoder = new Geocoder(context, Locale.CHINA);
    }

    public void setOption(LocationOption option) {
        this.option = option;
    }

    public void registerListener(LocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        // A second start while updates are running is ignored, so requests are never doubled.
        if (isStarted())
            return;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                android.location.LocationListener request = new Request();
                requests.add(request);
                // A minimum distance of 0 leaves the interval as the only limit, and callbacks are
                // delivered on the main looper.
                manager.requestLocationUpdates(provider, option.interval, 0, request, Looper.getMainLooper());
            }
        }
        // With both providers off nothing was requested, so listeners get one failed LocationInfo
        // instead of silence.
        if (!isStarted())
            notifyListeners(new LocationInfo("no location provider enabled"));
    }

    public void stop() {
        for (android.location.LocationListener request : requests)
            manager.removeUpdates(request);
        // Clearing the list makes isStarted false again.
        requests.clear();
    }

    public boolean isStarted() {
        return !requests.isEmpty();
    }

    /** One provider's updates; the status methods are written out for devices before API 30. */
    private class Request implements android.location.LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    private void onLocation(Location location) {
        String city = null;
        String address = null;
        try {
            // Geocoder.getFromLocation is a blocking call, and here it runs on the main thread,
            // where the updates arrive.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                city = addresses.get(0).getLocality();
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        notifyListeners(new LocationInfo(location.getLatitude(), location.getLongitude(),
                location.getAccuracy(), location.getBearing(), city, address));
    }

    private void notifyListeners(LocationInfo info) {
        // Iterating a copy lets a listener register another listener during the callback.
        for (LocationListener listener : new ArrayList<>(listeners))
            listener.onReceiveLocation(info);
    }
}

/*
 * A mutable latitude and longitude pair used to pass SDK coordinates out.
 */
package com.garvoza.client.lib.mapapi.model;

public class GeoPoint {

    public double latitude;
    public double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

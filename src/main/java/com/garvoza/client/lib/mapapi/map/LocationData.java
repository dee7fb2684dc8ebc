/*
 * Holds a fixed position reading that BaiduMapController.setLocation copies field by field into
 * the map's own location data. The constructor is package-private, so code outside this package
 * makes instances through LocationBuilder. Its fields start at zero and reach the constructor as
 * they stand when build is called.
 */
package com.garvoza.client.lib.mapapi.map;

public class LocationData {

    public final double latitude;
    public final double longitude;
    public final float speed;
    public final float direction;
    public final float accuracy;
    public final int satellites;

    LocationData(double latitude, double longitude, float speed, float direction, float accuracy, int satellites) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.direction = direction;
        this.accuracy = accuracy;
        this.satellites = satellites;
    }

    /**
     * Only latitude, longitude and direction have setters here, so speed, accuracy and satellites
     * keep their default of zero in every built object.
     */
    public static class LocationBuilder {

        private double latitude;
        private double longitude;
        private float speed;
        private float direction;
        private float accuracy;
        private int satellites;

        public LocationBuilder() {
        }

        public LocationBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public LocationBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public LocationBuilder setDirection(float direction) {
            this.direction = direction;
            return this;
        }

        public LocationData build() {
            return new LocationData(latitude, longitude, speed, direction, accuracy, satellites);
        }
    }
}

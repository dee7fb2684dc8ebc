/*
 * Instances are built only inside this package. The error constructor leaves success false and
 * every coordinate at zero, while the other constructor sets success to true and fills in the fix.
 * Readers should test isSuccess first, because a failed fix reads as latitude 0, longitude 0, and
 * a successful one has a null errorInfo.
 */
package com.garvoza.client.lib.location;

/**
 * One position fix: the coordinates with their accuracy and direction, and the city and address of
 * the point; a failed fix holds only its error.
 */
public class LocationInfo {
    private boolean success;
    private double latitude;
    private double longitude;
    private float accuracy;
    /**
     * Holds Location.getBearing, in degrees.
     */
    private float direction;
    /**
     * City and address may be null even on success when geocoding found nothing.
     */
    private String city;
    private String address;
    private String errorInfo;

    LocationInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    LocationInfo(double latitude, double longitude, float accuracy, float direction, String city, String address) {
        this.success = true;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
        this.city = city;
        this.address = address;
    }

    public boolean isSuccess() {
        return success;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}

/*
 * Holds the update interval in milliseconds that LocationClient.start passes along.
 */
package com.garvoza.client.lib.location;

public class LocationOption {
    int interval;

    public LocationOption setInterval(int interval) {
        this.interval = interval;
        return this;
    }
}

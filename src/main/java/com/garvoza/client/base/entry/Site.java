/*
 * Holds a place's coordinates, name and address; clear resets all four fields to zero or null.
 */
package com.garvoza.client.base.entry;

import java.io.Serializable;

public class Site implements Serializable {
    public double latitude;
    public double longitude;
    public String name;
    public String address;

    public void clear() {
        latitude = 0;
        longitude = 0;
        name = null;
        address = null;
    }
}

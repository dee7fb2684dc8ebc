/*
 * A driver's position, drawn as one marker by MapActivity.showDrivers.
 */
package com.garvoza.client.base.entry;

public class Driver {
    public double latitude;
    public double longitude;
}

package com.garvoza.client.base.entry;

/**
 * A passenger's usual address as the server lists it.
 */
public class AddressInfo {
    public long id;
    public String address;
    public String addressDetail;
    public double latitude;
    public double longitude;
}

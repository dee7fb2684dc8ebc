package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.BitmapDescriptor;

/**
 * A marker icon, made by IconFactory.
 */
public class BitmapHolder {

    public BitmapDescriptor descriptor;

    public BitmapHolder(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}

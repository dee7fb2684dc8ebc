/*
 * Turns a resource id or an Android View into a BitmapHolder that MarkerOverlayOptions.setIcon
 * accepts as a marker icon.
 */
package com.garvoza.client.lib.mapapi.map;

import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;

public class IconFactory {

    public static BitmapHolder fromResource(int resId) {
        return new BitmapHolder(BitmapDescriptorFactory.fromResource(resId));
    }

    public static BitmapHolder fromView(View view) {
        return new BitmapHolder(BitmapDescriptorFactory.fromView(view));
    }

}

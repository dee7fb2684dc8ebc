// Stand-in for the Baidu map SDK: a view shown over the map (here as a child of the MapView; the
// point and offset would place it on a drawn map).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }
}

// Stand-in for the Baidu map SDK: the map's gesture and compass switches; with no renderer and no
// gestures here they have nothing to act on.
package com.baidu.mapapi.map;

public class UiSettings {

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}

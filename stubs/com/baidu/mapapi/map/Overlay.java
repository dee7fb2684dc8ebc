// Stand-in for the Baidu map SDK: something drawn on the map, kept in its map's overlay list
// until removed.
package com.baidu.mapapi.map;

public class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}

// Stand-in for the Baidu map SDK: a polyline's settings (the project sets none).
package com.baidu.mapapi.map;

public class PolylineOptions extends OverlayOptions {

    @Override
    Overlay create() {
        return new Overlay();
    }
}

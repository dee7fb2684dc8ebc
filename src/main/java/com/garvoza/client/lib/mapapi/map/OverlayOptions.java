package com.garvoza.client.lib.mapapi.map;

/**
 * Base of the options BaiduMapController.addOverlay takes.
 */
public abstract class OverlayOptions {
}

/*
 * Handle for an added map overlay; remove takes it off, doing nothing when none is held.
 */
package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.Overlay;

public class OverlayWrapper {

    private Overlay overlay;

    OverlayWrapper(Overlay overlay) {
        this.overlay = overlay;
    }

    public void remove() {
        if (overlay != null) {
            overlay.remove();
        }
    }
}

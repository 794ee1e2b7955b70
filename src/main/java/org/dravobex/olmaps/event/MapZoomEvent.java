package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/**
 * A zoom event that occurs when the user zooms on the map.
 *
 */

public class MapZoomEvent extends Event {
    private final int _zoom;

    /**
     * The zoom level is stored unchecked, so any int the client sends is kept.
     */
    public MapZoomEvent(String name, Component target, int zoom) {
        super(name, target);
        _zoom = zoom;
    }

    /**
     * Returns the new zoom level number.
     */
    public final int getZoom() {
        return _zoom;
    }
}

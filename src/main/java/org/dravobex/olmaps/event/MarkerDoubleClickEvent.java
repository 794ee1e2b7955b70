package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;

/**
 * A double click event that occurs when the user double clicks on the marker.
 *
 */

public class MarkerDoubleClickEvent extends MarkerClickEvent {
    /**
     * Marker Double Click Event
     * @param name Event name
     * @param target Component
     * @param lng X position
     * @param lat Y position
     */
    public MarkerDoubleClickEvent(String name, Component target, double lng, double lat) {
        // Despite the names lng and lat, these are passed on as screen X and Y.
        super(name, target, lng, lat);
    }
}

package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;

/**
 * A double click event that occurs when the user double clicks on the map.
 *
 */
public class MapDoubleClickEvent extends MapClickEvent {
    /**
     * Map Double Click Event
     * @param name Event name
     * @param target Component
     * @param lng Longitude
     * @param lat Latitude
     */
    public MapDoubleClickEvent(String name, Component target, double lng, double lat) {
        // Passes longitude then latitude on, matching the parent constructor's order.
        super(name, target, lng, lat);
    }
}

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
     * @param X X position
     * @param Y Y position
     */
    public MarkerDoubleClickEvent(String name, Component target, double X, double Y) {
        super(name, target, X, Y);
    }
}

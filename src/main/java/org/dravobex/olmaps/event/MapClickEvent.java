package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/**
 * A click event that occurs when the user clicks on the map.
 *
 */
public class MapClickEvent extends Event {
    private final double _lat;
    private final double _lon;

    /**
     * Map Click Event
     * @param name Event name
     * @param target Component
     * @param lng Longitude
     * @param lat Latitude
     */
    public MapClickEvent(String name, Component target, double lng, double lat) {
        super(name, target);
        // Arguments are swapped back here so getLat returns the second argument and getLon the
        // first.
        _lat = lat;
        _lon = lng;
    }

    /**
     * Returns the Latitude on the map where the click occurred.
     */
    public final double getLat() {
        return _lat;
    }

    /**
     * Returns the Longitude on the map where the click occurred.
     */
    public final double getLon() {
        return _lon;
    }
}

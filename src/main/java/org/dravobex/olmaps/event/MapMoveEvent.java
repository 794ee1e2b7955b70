package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/**
 * A move event that occurs when the user drags the map.
 *
 */

public class MapMoveEvent extends Event {
    private final double _lat;
    private final double _lon;

    /**
     * Longitude comes before latitude here too; the fields are assigned by name, not position.
     */
    public MapMoveEvent(String name, Component target, double lon, double lat) {
        super(name, target);
        this._lat = lat;
        this._lon = lon;
    }

    /**
     * Returns the Latitude on the map where the move ended.
     */
    public final double getLat() {
        return _lat;
    }

    /**
     * Returns the Longitude on the map where the move ended.
     */
    public final double getLon() {
        return _lon;
    }
}

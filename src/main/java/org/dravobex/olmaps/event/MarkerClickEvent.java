package org.dravobex.olmaps.event;

import org.dravobex.olmaps.OLMarker;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/**
 * A click event that occurs when the user click on the marker.
 *
 */
public class MarkerClickEvent extends Event {
    private final double x;
    private final double y;
    private final OLMarker marker;

    /**
     * Marker Click Event
     * @param name Event name
     * @param target Component
     * @param X X position
     * @param Y Y position
     */
    public MarkerClickEvent(String name, Component target, double X, double Y) {
        super(name, target);
        // The target must be an OLMarker, or this cast throws ClassCastException when the event is
        // built.
        this.marker = (OLMarker) target;
        this.x = X;
        this.y = Y;
    }

    /**
     * Returns the X-point on the screen where the user clicked to invoke the
     * event.
     */
    public final double getX() {
        return x;
    }

    /**
     * Returns the Y-point on the screen where the user clicked to invoke the
     * event.
     */
    public final double getY() {
        return y;
    }

    /**
     * Returns the marker target.
     */
    public final OLMarker getMarker() {
        return marker;
    }
}

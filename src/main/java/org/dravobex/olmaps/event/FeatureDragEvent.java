/*
 * Feature event for a drag, carrying the feature id plus the latitude and longitude passed in.
 */
package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;

/**
 * The Feature Drag Event
 * 
 *
 */

public class FeatureDragEvent extends FeatureEvent {

	private final double _lat;
	private final double _lon;
	
	/**
	 * Takes lat before lon, the reverse of the map click event's order.
	 */
	public FeatureDragEvent(String name, Component target, String featureID, double lat, double lon) {
		super(name, target, featureID);
		_lat = lat;
		_lon = lon;
	}
	
	public final double getLat() {
        return _lat;
    }
    public final double getLon() {
        return _lon;
    }

}

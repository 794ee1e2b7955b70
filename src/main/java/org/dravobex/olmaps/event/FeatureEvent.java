/*
 * Base ZK event for vector feature events, holding the feature id that the feature subclasses pass
 * up.
 */
package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

/**
 * Feature Event
 * 
 *
 */

public class FeatureEvent extends Event {

	private final String _fid;
	
	public FeatureEvent(String name, Component target, String featureID) {
		super(name, target);
		_fid = featureID;
	}
	
	/** Returns the feature id.
	 */
	public final String getFeatureID(){
		return _fid;
	}
}

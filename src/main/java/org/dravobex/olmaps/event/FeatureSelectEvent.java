/*
 * Feature event for a selection, carrying only the selected feature's id.
 */
package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;

public class FeatureSelectEvent extends FeatureEvent {
	
	public FeatureSelectEvent(String name, Component target, String featureID) {
		super(name, target, featureID);
	}

}

/*
 * Feature event for a deletion, carrying only the inherited id.
 */
package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;

public class FeatureDeletedEvent extends FeatureEvent {

	public FeatureDeletedEvent(String name, Component target, String featureID) {
		super(name, target, featureID);
		
	}

}

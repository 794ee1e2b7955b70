/*
 * Feature event for a modification; it carries only the id, not the changed geometry.
 */
package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;

/**
 * The feature modification event
 * 
 *
 */

public class FeatureModificationEvent extends FeatureEvent {

	public FeatureModificationEvent(String name, Component target, String featureID) {
		super(name, target, featureID);
	}

}

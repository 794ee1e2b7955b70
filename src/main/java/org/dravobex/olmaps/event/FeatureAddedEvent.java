/*
 * Event carrying the id and WKT geometry text of a feature added on the client.
 */
package org.dravobex.olmaps.event;

import org.zkoss.zk.ui.Component;

public class FeatureAddedEvent extends FeatureEvent{

	private final String _featureWKT;
	
	public FeatureAddedEvent(String name, Component target, String featureID, String featureWKT) {
		super(name, target, featureID);
		_featureWKT = featureWKT;
	}
	
	public final String getFeatureWKT(){
        return _featureWKT;
    }

}

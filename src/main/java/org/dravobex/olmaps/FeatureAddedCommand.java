/*
 * Turns a client request about a newly added vector feature into server state and an event. The
 * payload must hold exactly a feature id and its WKT text. The VectorLayer is told first, and then
 * a FeatureAddedEvent is queued under this command's id.
 */
package org.dravobex.olmaps;

import org.dravobex.olmaps.event.FeatureAddedEvent;
import org.dravobex.olmaps.layer.VectorLayer;
import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.mesg.MZk;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;

public class FeatureAddedCommand extends Command {
	public FeatureAddedCommand(String evtnm, int flags) {
		super(evtnm, flags);
	}

	@Override
	protected void process(AuRequest request) {
		final Component comp = request.getComponent();
		if (comp == null)
			throw new UiException(MZk.ILLEGAL_REQUEST_COMPONENT_REQUIRED, this);

		String[] data = request.getData();
		if (data != null && data.length == 2) {
			String fid = data[0];
			String featureWKT = data[1];

			VectorLayer vlayer = (VectorLayer)comp;
			vlayer.onFeatureAdded(fid, featureWKT);
			// Queued only after onFeatureAdded returns normally, so a failure there posts nothing.
			Events.postEvent(new FeatureAddedEvent(getId(), comp, fid, featureWKT));
		} else {
			throw new UiException(MZk.ILLEGAL_REQUEST_WRONG_DATA, new Object[] {
					Objects.toString(data), this });
		}
	}
}

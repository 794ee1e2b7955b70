/*
 * Processes a client report that a vector feature was dragged. The payload holds a feature id and
 * two numeric strings, parsed as latitude then longitude, which go to the VectorLayer and then
 * into a queued FeatureDragEvent.
 */
package org.dravobex.olmaps;

import org.dravobex.olmaps.event.FeatureDragEvent;
import org.dravobex.olmaps.layer.VectorLayer;
import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.mesg.MZk;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;

public class FeatureDragCommand extends Command {
	public FeatureDragCommand(String evtnm, int flags) {
		super(evtnm, flags);
	}

	@Override
	protected void process(AuRequest request) {
		final Component comp = request.getComponent();
		if (comp == null)
			throw new UiException(MZk.ILLEGAL_REQUEST_COMPONENT_REQUIRED, this);

		String[] data = request.getData();
		if (data != null && data.length == 3) {
			String fid = data[0];
			// Order here is id, lat, lon; a non-numeric string throws NumberFormatException before
			// any layer call.
			double lat = Double.parseDouble(data[1]);
			double lon = Double.parseDouble(data[2]);

			VectorLayer vlayer = (VectorLayer)comp;
			vlayer.onFeatureDrag(fid, lat, lon);
			Events.postEvent(new FeatureDragEvent(getId(), comp, fid, lat, lon));
		} else {
			throw new UiException(MZk.ILLEGAL_REQUEST_WRONG_DATA, new Object[] {
					Objects.toString(data), this });
		}
	}
}

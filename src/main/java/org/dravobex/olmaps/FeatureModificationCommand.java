/*
 * Processes a client report that a vector feature was modified. After checking for a target
 * component and exactly one data item, it passes the feature id to the VectorLayer and then queues
 * a FeatureModificationEvent carrying the same id under this command's name.
 */
package org.dravobex.olmaps;

import org.dravobex.olmaps.event.FeatureModificationEvent;
import org.dravobex.olmaps.layer.VectorLayer;
import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.mesg.MZk;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;

public class FeatureModificationCommand extends Command {
	public FeatureModificationCommand(String evtnm, int flags) {
		super(evtnm, flags);
	}

	@Override
	protected void process(AuRequest request) {
		final Component comp = request.getComponent();
		if (comp == null)
			throw new UiException(MZk.ILLEGAL_REQUEST_COMPONENT_REQUIRED, this);

		String[] data = request.getData();
		// Zero, two or more items, or null data, fall to the UiException branch.
		if (data != null && data.length == 1) {
			String fid = data[0];

			VectorLayer vlayer = (VectorLayer)comp;
			vlayer.onFeatureModification(fid);
			Events.postEvent(new FeatureModificationEvent(getId(), comp, fid));
		} else {
			throw new UiException(MZk.ILLEGAL_REQUEST_WRONG_DATA, new Object[] {
					Objects.toString(data), this });
		}
	}
}

package org.dravobex.olmaps;

import org.dravobex.olmaps.event.MapZoomEvent;
import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.mesg.MZk;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;

/**
 * Package-private and created only in OLmaps. The data is a single integer zoom level.
 */
class MapZoomCommand extends Command {
	public MapZoomCommand(String evtnm, int flags) {
		super(evtnm, flags);
	}

	@Override
	protected void process(AuRequest request) {
		final Component comp = request.getComponent();
		if (comp == null)
			throw new UiException(MZk.ILLEGAL_REQUEST_COMPONENT_REQUIRED, this);

		String[] data = request.getData();
		if (data != null && data.length == 1) {
			//get a reference to the OLmaps object from which data is being sent
			OLmaps olmaps = (OLmaps) comp;
			// A fractional or non-numeric value throws NumberFormatException, and the zoom stays
			// unchanged.
			int zoom = Integer.parseInt(data[0]);
			
			//set the ZK-side zoom property held by the OLmaps object
			olmaps.setZoomByClient(zoom);
			Events.postEvent(new MapZoomEvent(getId(), comp, zoom));
		} else {
			throw new UiException(MZk.ILLEGAL_REQUEST_WRONG_DATA, new Object[] {
					Objects.toString(data), this });
		}
	}
}

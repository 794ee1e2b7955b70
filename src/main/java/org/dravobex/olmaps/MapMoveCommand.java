package org.dravobex.olmaps;

import org.dravobex.olmaps.event.MapMoveEvent;
import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.mesg.MZk;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;

/**
 * Package-private and created only in OLmaps. A pan reports the new centre as [lon, lat],
 * longitude first.
 */
class MapMoveCommand extends Command {
	public MapMoveCommand(String evtnm, int flags) {
		super(evtnm, flags);
	}

	@Override
	protected void process(AuRequest request) {
		final Component comp = request.getComponent();
		if (comp == null)
			throw new UiException(MZk.ILLEGAL_REQUEST_COMPONENT_REQUIRED, this);

		String[] data = request.getData();
		if (data != null && data.length == 2) {
			//get a reference to the OLmaps object from which data is being sent
			OLmaps olmaps = (OLmaps) comp;
			// Non-numeric input throws NumberFormatException before either coordinate is stored.
			double lon = Double.parseDouble(data[0]);
			double lat = Double.parseDouble(data[1]);
			
			//set the ZK-side lat/lon properties held by the OLmaps object
			olmaps.setLatByClient(lat);
			olmaps.setLonByClient(lon);
			Events.postEvent(new MapMoveEvent(getId(), comp, lon, lat));
		} else {
			throw new UiException(MZk.ILLEGAL_REQUEST_WRONG_DATA, new Object[] {
					Objects.toString(data), this });
		}
	}
}

package org.dravobex.olmaps;

import org.dravobex.olmaps.event.MapDoubleClickEvent;
import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.mesg.MZk;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;

/**
 * Handles a map double-click. The client sends [lon, lat], longitude first, and the target
 * component must be OLmaps.
 */
public class MapDoubleClickCommand extends Command {
	public MapDoubleClickCommand(String evtnm, int flags) {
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
			// Non-numeric input throws NumberFormatException before lat or lon is stored.
			double lon = Double.parseDouble(data[0]);
			double lat = Double.parseDouble(data[1]);
			
			//set the ZK-side lat/lon properties held by the OLmaps object
			olmaps.setLatByClient(lat);
			olmaps.setLonByClient(lon);
			Events.postEvent(new MapDoubleClickEvent(getId(), comp, lon, lat));
		} else {
			throw new UiException(MZk.ILLEGAL_REQUEST_WRONG_DATA, new Object[] {
					Objects.toString(data), this });
		}
	}
}

/*
 * Processes a client double click on an OLMarker, mirroring the single-click path. Two numeric
 * strings are parsed, the marker's onDoubleClick runs, and a MarkerDoubleClickEvent with the
 * parsed x and y is queued under this command's name.
 */
package org.dravobex.olmaps;

import org.dravobex.olmaps.event.MarkerDoubleClickEvent;
import org.zkoss.lang.Objects;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.mesg.MZk;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;

public class MarkerDoubleClickCommand extends Command {
	public MarkerDoubleClickCommand(String id, int flags) {
		super(id, flags);
	}

	@Override
	protected void process(AuRequest request) {
		final Component comp = request.getComponent();
		if (comp == null)
			throw new UiException(MZk.ILLEGAL_REQUEST_COMPONENT_REQUIRED, this);

		String[] data = request.getData();
		if (data != null && data.length == 2) {
			//get a reference to the marker that was double clicked
			OLMarker olmarker = (OLMarker) comp;
			double x = Double.parseDouble(data[0]);
			double y = Double.parseDouble(data[1]);
			
			//let the marker handle the double click before posting the event
			olmarker.onDoubleClick();
			Events.postEvent(new MarkerDoubleClickEvent(getId(), olmarker, x, y));
		} else {
			throw new UiException(MZk.ILLEGAL_REQUEST_WRONG_DATA, new Object[] {
					Objects.toString(data), this });
		}
	}
}

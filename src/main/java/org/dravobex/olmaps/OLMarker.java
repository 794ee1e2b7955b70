/*
 * Keeps a marker's longitude and latitude and renders them as z.* attributes that the page's
 * script reads, along with its parent's uuid and flags for the marker events that have listeners.
 * The static block builds the click and double-click commands once, when the class loads.
 */
package org.dravobex.olmaps;

import org.zkoss.xml.HTMLs;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Events;

/**
 * A marker placed at lon/lat (degrees) on its parent OLmaps.
 * 
 * <p>
 * Supported events: onMarkerClick and onMarkerDoubleClick, both carrying the screen pixel [x, y].
 * </p>
 */
public class OLMarker extends HtmlBasedComponent {

	private static final long serialVersionUID = 2418835571947103370L;

	/**
	 * Both start at 0.0 until set, and are written out as they stand.
	 */
	private double lon, lat;

	static {
		// The objects are not kept; they are created only for what their constructors do.
		new MarkerClickCommand("onMarkerClick", Command.IGNORE_OLD_EQUIV);
		new MarkerDoubleClickCommand("onMarkerDoubleClick", Command.IGNORE_OLD_EQUIV);
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * Called by MarkerClickCommand before the event is posted.
	 */
	public void onClick() {
	}

	/**
	 * Called by MarkerDoubleClickCommand before the event is posted.
	 */
	public void onDoubleClick() {
	}

	/**This method should not be used for other purpose than implementation*/
	public String getOuterAttrs() {
		final String attrs = super.getOuterAttrs();
		StringBuffer sb = new StringBuffer(64);
		if (attrs != null) sb.append(attrs);

		// The marker must have a parent map, or getUuid is called on null.
		HTMLs.appendAttribute(sb, "z.pid", getParent().getUuid());
		// Concatenation uses Double.toString, so 8.5 is written as z.lon="8.5".
		HTMLs.appendAttribute(sb, "z.lon", "" + lon);
		HTMLs.appendAttribute(sb, "z.lat", "" + lat);
		if (Events.isListened(this, "onMarkerClick", true))
			HTMLs.appendAttribute(sb, "z.onMarkerClick", "true");
		if (Events.isListened(this, "onMarkerDoubleClick", true))
			HTMLs.appendAttribute(sb, "z.onMarkerDoubleClick", "true");
		return sb.toString();
	}
}

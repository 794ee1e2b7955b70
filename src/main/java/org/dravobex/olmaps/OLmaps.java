/*
 * Keeps the server-side center, zoom and layer requests of an OpenLayers map and pushes each
 * change to the browser through smartUpdate attributes, with z.init carrying the starting center
 * and zoom. Client-side pans, zooms and clicks come back through the commands registered in the
 * static block, which write the ByClient setters and then post events. Those setters skip
 * smartUpdate, so values reported by the browser are not echoed back to it.
 */
package org.dravobex.olmaps;

import org.zkoss.xml.HTMLs;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;

/**
 * A Java wrapper of OpenLayers.
 * 
 * <p>
 * Supported events:<br/>
 * <ol>
 * <li>onMapMove<br/>
 * Sent when user pans the map.</li>
 * <li>onMapZoom<br/>
 * Sent when user zooms the map.</li>
 * <li>onInfoChange<br/>
 * Sent when pointer position changes, e.g. zooming and panning</li>
 * <li>onMapClick<br/>
 * Sent when user clicks the map.</li>
 * <li>onMapDoubleClick<br/>
 * Sent when user double clicks the map.</li>
 * </ol>
 * </p>
 */
public class OLmaps extends HtmlBasedComponent {
	private static final long serialVersionUID = -5030428632827738686L;

	private double _lat = 0, _lon = 0;
	private int _zoom = 0;
	/**
	 * Never reassigned in this class, so getProjectionId always returns this value.
	 */
	private String projId = "EPSG:3857";

	public OLmaps() {
	}
	
	/**
	 * Returns the current map projection being used
	 */
	public String getProjectionId() {
		return projId;
	}
	
	/**
	 * Sends one z.center update only when latitude or longitude changed; a call with the current
	 * center sends nothing.
	 */
	public void setCenter(double lon, double lat) {
		boolean update = false;
		if (lat != _lat) {
			_lat = lat;
			update = true;
		}
		if (lon != _lon) {
			_lon = lon;
			update = true;
		}
		if (update) {
			smartUpdate("z.center", getCenter());
		}
	}

	public void setLat(double lat) {
		if (lat != _lat) {
			_lat = lat;
			smartUpdate("z.center", getCenter());
		}
	}

	public double getLat() {
		return _lat;
	}

	public void setLon(double lng) {
		if (lng != _lon) {
			_lon = lng;
			smartUpdate("z.center", getCenter());
		}
	}

	public double getLon() {
		return _lon;
	}

	/**
	 * Formats lon before lat, e.g. lon 2.5 and lat 48.0 give "2.5,48.0".
	 */
	private String getCenter() {
		return _lon + "," + _lat;
	}

	/**
	 * Updates the same fields as setCenter but sends z.panTo instead of z.center.
	 */
	public void panTo(double lon, double lat) {
		boolean update = false;
		if (lat != _lat) {
			_lat = lat;
			update = true;
		}

		if (lon != _lon) {
			_lon = lon;
			update = true;
		}

		if (update)
			smartUpdate("z.panTo", getCenter());
	}

	public void setZoom(int zoom) {
		if (zoom != _zoom) {
			_zoom = zoom;
			smartUpdate("z.zoom", "" + _zoom);
		}
	}

	public int getZoom() {
		return _zoom;
	}

	public void addImage(String name, String imageUrl, double left, double bottom,
		  double right, double top, int width, int height, String projection) {
		smartUpdate("z.addimage", name + "@" + imageUrl + "@" + left + "," + bottom + "," + right
			  + "," + top + "@" + width + "," + height + "@" + (projection == null ? "none" : projection));
	}
	
	public void setBounds(double left, double bottom,
		  double right, double top) {
		smartUpdate("z.setbounds", left + "," + bottom + "," + right
			  + "," + top);
	}

	public void addLayer(String service, String layer) {
		smartUpdate("z.addlayer", service + "@" + layer);
	}

	public void addGeoRSSLayer(String service, String layer) {
		smartUpdate("z.addgeorsslayer", service + "@" + layer);
	}
	
	public void removeAllImages() {
		smartUpdate("z.removeimglayers", "all");
	}

	public void removeLayer(String layer) {
		smartUpdate("z.removelayer", layer);
	}

	public boolean isChildable() {
		return true;
	}

	@Override
	public String getOuterAttrs() {
		final String attrs = super.getOuterAttrs();

		final StringBuffer sb = new StringBuffer(64);
		if (attrs != null)
			sb.append(attrs);

		// Each z.on* flag is written only when Events.isListened finds a listener for that event.
		if (Events.isListened(this, "onMapMove", true))
			HTMLs.appendAttribute(sb, "z.onMapMove", "true");

		if (Events.isListened(this, "onMapZoom", true))
			HTMLs.appendAttribute(sb, "z.onMapZoom", "true");

		if (Events.isListened(this, "onInfoChange", true))
			HTMLs.appendAttribute(sb, "z.onInfoChange", "true");

		if (Events.isListened(this, "onMapClick", true))
			HTMLs.appendAttribute(sb, "z.onMapClick", "true");
		
		if (Events.isListened(this, "onMapDoubleClick", true))
			HTMLs.appendAttribute(sb, "z.onMapDoubleClick", "true");
		
		// With center lon 2.5, lat 48.0 and zoom 3 this becomes "2.5,48.0,3".
		HTMLs.appendAttribute(sb, "z.init", getCenter() + "," + _zoom);
		return sb.toString();
	}
	
	/**
	 * Used by the client commands; writes the field without smartUpdate.
	 */
	void setLatByClient(double lat) {
		_lat = lat;
	}

	void setLonByClient(double lng) {
		_lon = lng;
	}
	
	void setZoomByClient(int zoom) {
		this._zoom = zoom;
	}

	public void onSize(Event e) {
		smartUpdate("z.updateSize", "");
	}

	static {
		// Constructing each Command registers it under its name. onInfoChange reuses
		// MapMoveCommand, so it expects two numbers and posts a MapMoveEvent whose name is
		// onInfoChange.
		new MapMoveCommand("onMapMove", Command.IGNORE_OLD_EQUIV);
		new MapMoveCommand("onInfoChange", Command.IGNORE_OLD_EQUIV);
		new MapZoomCommand("onMapZoom", Command.IGNORE_OLD_EQUIV);
		new MapClickCommand("onMapClick", Command.IGNORE_OLD_EQUIV);
		new MapDoubleClickCommand("onMapDoubleClick", Command.IGNORE_OLD_EQUIV);
	}
}

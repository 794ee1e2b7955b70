/*
 * Vector layer component that sends feature edits to the client and receives feature events back.
 * Setters and the addFeature, removeFeature and clearFeatures calls push "z." attributes through
 * smartUpdate. getOuterAttrs writes the initial values, empty feature slots, the parent uuid, and
 * flags telling the client which feature events have server listeners. The static block constructs
 * command objects for the five onFeature* event names once, when the class loads.
 */
package org.dravobex.olmaps.layer;

import org.dravobex.olmaps.FeatureAddedCommand;
import org.dravobex.olmaps.FeatureDeletedCommand;
import org.dravobex.olmaps.FeatureDragCommand;
import org.dravobex.olmaps.FeatureModificationCommand;
import org.dravobex.olmaps.FeatureSelectCommand;
import org.zkoss.xml.HTMLs;
import org.zkoss.zk.au.Command;
import org.zkoss.zk.ui.event.Events;

/**
 * Vector Layer
 * 
 *
 */

public class VectorLayer extends OLLayer{

	private static final long serialVersionUID = 3649800055497006971L;

	private String options;
	/**
	 * Defaults are no edit control and no toolbar, kept as strings.
	 */
	private String editControl ="none";
	private String toolbar = "false";
	
	// Registers the AU commands sent by the client for feature events
	static {
		new FeatureAddedCommand("onFeatureAdded", Command.IGNORE_OLD_EQUIV);
		new FeatureSelectCommand("onFeatureSelect", Command.IGNORE_OLD_EQUIV);
		new FeatureDeletedCommand("onFeatureDeleted", Command.IGNORE_OLD_EQUIV);
		new FeatureDragCommand("onFeatureDrag", Command.IGNORE_OLD_EQUIV);
		new FeatureModificationCommand("onFeatureModification", Command.IGNORE_OLD_EQUIV);
	}
	
	public String getOptions(){
		return options;
	}
	/**
	 * Only stored; unlike the other setters it sends no update to the client.
	 */
	public void setOptions(String options){
		this.options = options;
	}
	public String getEditControl(){
		return editControl;
	}
	public String getToolbar(){
		return toolbar;
	}
	public void setEditControl(String editControl){
		this.editControl = editControl;
		smartUpdate("z.edCtl", editControl);
	}
	public void setToolbar(String hasToolbar){
		this.toolbar = hasToolbar;
		smartUpdate("z.toolbar", toolbar);
	}
	public void addFeature(String fid, String featurewkt){
		// The value is the id and the WKT joined by &, e.g. "f1&POINT(1 2)".
		smartUpdate("z.feature", fid+"&"+featurewkt);
	}
	public void addFeature(String fid, String featurewkt, String fillColor, String strokeColor, String strokeWidth){
		// Style fields follow in order: fid&wkt&fill&stroke&width.
		smartUpdate("z.feature", fid+"&"+featurewkt+"&"+fillColor+"&"+strokeColor+"&"+strokeWidth);
	}
	public void removeFeature(String fid){
		smartUpdate("z.rmfeature", fid);
	}
	public void clearFeatures(){
		smartUpdate("z.clear", "");
	}
	
	public void onFeatureSelect(String fid) {
	}
	public void onFeatureDeleted(String fid) {
	}
	public void onFeatureAdded(String fid, String featureWKT) {
	}
	public void onFeatureDrag(String fid, double lat, double lon){
	}
	public void onFeatureModification(String fid){
	}
	
	@Override
	public boolean isChildable(){
		return true;		// thus can add vector feature as data source
	}
	
	/**This method should not be used for other purpose than implementation*/
	public String getOuterAttrs() {
		final String attrs = super.getOuterAttrs();
		StringBuffer sb = new StringBuffer(64);
		if (attrs != null){
			sb.append(attrs);
		}
		HTMLs.appendAttribute(sb, "z.edCtl", getEditControl());
		HTMLs.appendAttribute(sb, "z.toolbar", getToolbar());
		// Needs a parent component, as in the other layers.
		HTMLs.appendAttribute(sb, "z.pid", getParent().getUuid());	// get parent id
		// Feature attributes start empty, because addFeature and removeFeature values are not
		// stored and so cannot be rendered again.
		HTMLs.appendAttribute(sb, "z.feature", "");
		HTMLs.appendAttribute(sb, "z.rmfeature", "");
		HTMLs.appendAttribute(sb, "z.clear", "");
		
		// Each flag is written only when a listener for that event name exists; the third argument
		// true means only ASAP listeners count.
		if (Events.isListened(this, "onFeatureSelect", true)){
			HTMLs.appendAttribute(sb, "z.onSelect", "true");
		}
		if (Events.isListened(this, "onFeatureDeleted", true)){
			HTMLs.appendAttribute(sb, "z.onDelete", "true");
		}
		if (Events.isListened(this, "onFeatureAdded", true)){
			HTMLs.appendAttribute(sb, "z.onAdded", "true");
		}
		if (Events.isListened(this, "onFeatureDrag", true)){
			HTMLs.appendAttribute(sb, "z.onDrag", "true");
		}
		if (Events.isListened(this, "onFeatureModification", true)){
			HTMLs.appendAttribute(sb, "z.onModification", "true");
		}
		return sb.toString();
	}
	
	
}

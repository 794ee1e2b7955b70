/*
 * Layer component for a WMS source. Each setter stores its value and pushes it to the client with
 * smartUpdate under a "z." key. getOuterAttrs writes the same keys into the initial markup after
 * the inherited name and base-layer attributes.
 */
package org.dravobex.olmaps.layer;

import org.zkoss.xml.HTMLs;

/**
 * WMS Layer
 * 
 *
 */
public class WMSLayer extends OLLayer{

	private static final long serialVersionUID = 6210108912568517212L;
	
	private String uri;	// address
	private String layers;		// WMS layers
	private String singleTile;	// Disable image tile
	/**
	 * Defaults are transparent "true" and JPEG format; uri, layers and singleTile start null.
	 */
	private String transparent = "true";
	private String format = "image/jpeg";

	public String getUri(){
		return uri;
	}
	public void setUri(String uri){
		this.uri = uri;
		smartUpdate("z.uri", uri);
	}
	public String getLayers(){
		return layers;
	}
	public void setLayers(String layers){
		this.layers = layers;
		smartUpdate("z.lrs", layers);
	}
	public String getTransparent(){
		return transparent;
	}
	public void setTransparent(String transparent){
		this.transparent = transparent;
		smartUpdate("z.trnsp", transparent);
	}
	public String getFormat(){
		return format;
	}
	public void setFormat(String format){
		this.format = format;
		smartUpdate("z.fmt", format);
	}
	public String getSingleTile() {
		return singleTile;
	}
	public void setSingleTile(String singleTile) {
		this.singleTile = singleTile;
		smartUpdate("z.stl", singleTile);
	}
	
	public String getOuterAttrs(){
		String attrs = super.getOuterAttrs();
		
		StringBuffer sb = new StringBuffer(64);
		if(attrs != null) sb.append(attrs);
		
		HTMLs.appendAttribute(sb, "z.uri", getUri());
		HTMLs.appendAttribute(sb, "z.lrs", getLayers());
		HTMLs.appendAttribute(sb, "z.stl", getSingleTile());
		HTMLs.appendAttribute(sb, "z.trnsp", getTransparent());
		HTMLs.appendAttribute(sb, "z.fmt", getFormat());
		// Needs a parent component; without one getParent() returns null and this call throws.
		HTMLs.appendAttribute(sb, "z.pid", getParent().getUuid());
		
		return sb.toString();
	}
	
	
}

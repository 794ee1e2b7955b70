/*
 * Layer component for a single image placed within a bounding box. Each setter stores its value
 * and pushes it to the client through smartUpdate under a "z." key. getOuterAttrs writes the same
 * keys, plus the parent's uuid, into the initial markup, so setter keys and render keys must
 * match.
 */
package org.dravobex.olmaps.layer;

import org.zkoss.xml.HTMLs;

public class ImageLayer extends OLLayer {

	private static final long serialVersionUID = -550221456058928975L;
	
	private String uri;	// address
	private String layers;		// Image layers
	private String singleTile;	// Disable image tile
	private String transparent = "true";
	private String format = "image/jpeg";
	/**
	 * Bounds and size stay 0 until setBounds or setSize is called.
	 */
	private double left, bottom, right, top;
	private int width, height;

	public String getUri(){
		return uri;
	}

	public void setUri(String uri){
		this.uri = uri;
		smartUpdate("z.uri", uri);
	}
	public void setBounds(double left, double bottom, double right, double top){
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
		// Same order and format as getBounds, e.g. 0, 0, 10, 5 gives "0.0,0.0,10.0,5.0".
		smartUpdate("z.bounds", left+","+bottom+","+right+","+top);
	}
	/**
	 * Sent to the client as "width,height", for example 256 and 128 give "256,128".
	 */
	public void setSize(int width, int height){
		this.width = width;
		this.height = height;
		smartUpdate("z.boxsize", width+","+height);
	}
	public String getBounds(){
		return left+","+bottom+","+right+","+top;
	}
	public String getSize(){
		return width+","+height;
	}
	
	public String getLayers(){
		return layers;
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
		
		// The inherited name and base-layer attributes come first.
		StringBuffer sb = new StringBuffer(64);
		if(attrs != null) sb.append(attrs);
		
		HTMLs.appendAttribute(sb, "z.uri", getUri());
		HTMLs.appendAttribute(sb, "z.stl", getSingleTile());
		HTMLs.appendAttribute(sb, "z.trnsp", getTransparent());
		HTMLs.appendAttribute(sb, "z.fmt", getFormat());
		HTMLs.appendAttribute(sb, "z.bounds", getBounds());
		HTMLs.appendAttribute(sb, "z.boxsize", getSize());
		// Needs a parent component; without one getParent() returns null and this call throws.
		HTMLs.appendAttribute(sb, "z.pid", getParent().getUuid());
		
		return sb.toString();
	}
	
}

package org.dravobex.olmaps.layer;

import org.zkoss.xml.HTMLs;
import org.zkoss.zk.ui.HtmlBasedComponent;

/**
 * OpenLayers Layer
 */
public class OLLayer extends HtmlBasedComponent {

	private static final long serialVersionUID = -3663706791846108459L;
	
	private String name = "";
	protected Boolean _baseLayer = true;
	
	/**Returns the name of this layer, or its id if no name is set*/
	public String getName() {
		// An empty name falls back to the component id; a null name throws NullPointerException on
		// equals.
		return name.equals("")?getId():name;
	}

	/**Sets the name of this layer*/
	public void setName(String name) {
		this.name = name;
	}
	
	public Boolean isBaseLayer(){
		return _baseLayer;
	}
	/**
	 * A null value here makes getOuterAttrs throw when it unboxes the flag.
	 */
	public void setBaseLayer(Boolean isBaseLayer){
		_baseLayer = isBaseLayer;
	}
	
	/**This method should not be used for other purpose than implementation*/
	public String getOuterAttrs() {
		final String attrs = super.getOuterAttrs();
		StringBuffer sb = new StringBuffer(64);
		if (attrs != null) sb.append(attrs);
		
		HTMLs.appendAttribute(sb, "z.nam", getName());
		HTMLs.appendAttribute(sb, "z.bl", isBaseLayer().booleanValue());
		
		return sb.toString();
	}
	

}

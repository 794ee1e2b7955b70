package org.dravobex.olmaps;

/**
 * Representation of current version information.
 * 
 */
public class Version {
	/**
	 * Version identifier. As a static final String constant it is inlined into the code that uses
	 * it.
	 */
	public static final String UID = "0.1_0";
}

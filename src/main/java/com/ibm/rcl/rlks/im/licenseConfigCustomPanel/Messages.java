/*
 * Supplies the localized text for the license configuration panel: when the class loads,
 * NLS.initializeMessages fills each public static String field from the entry with the same name
 * in the messages bundle, so a field name must match its key exactly.
 */
package com.ibm.rcl.rlks.im.licenseConfigCustomPanel;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.rcl.rlks.im.licenseConfigCustomPanel.messages";//$NON-NLS-1$	
	
	public static String LIC_CONF_PANEL_NAME;
	public static String LIC_CONF_PANEL_BROWSE;
	public static String LIC_CONF_PANEL_LIC_PORT;
	public static String LIC_CONF_PANEL_INPUT_LIC_PATH;
	public static String LIC_CONF_PANEL_LIC_PATH_DEFAULT;	
	
	/**
	 * The panel passes some of these texts to NLS.bind together with a license path or the
	 * migration tool location.
	 */
	public static String LIC_CONF_PANEL_INFO_LIC_MIG_SECCESS;
	public static String LIC_CONF_PANEL_ERR_LIC_MIG_PROB_OCCURED_MSG;
	public static String LIC_CONF_PANEL_ERR_LIC_MIG_PROB_OCCURED_USR_ACTN;
	public static String LIC_CONF_PANEL_ERR_LIC_MIG_PROB_OCCURED_IMPACT;
	public static String LIC_CONF_PANEL_ERR_LIC_MIG_UNKN_EXCPTN;
	
	public static String LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_MSG;
	public static String LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_USR_ACTN;
	public static String LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_IMPACT;		
	
	
	static {
		// initialize resource bundles
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// Do not instantiate
	}
}

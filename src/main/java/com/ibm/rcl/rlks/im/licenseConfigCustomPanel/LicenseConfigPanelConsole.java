package com.ibm.rcl.rlks.im.licenseConfigCustomPanel;

import com.ibm.cic.agent.core.api.TextCustomPanel;

/**
 * Implements the TextCustomPanel so this existing class can be launched
 * under the console
 */
public class LicenseConfigPanelConsole extends TextCustomPanel {

	/**
	 * Call the superclass to create this panel
	 */
	public LicenseConfigPanelConsole() {
		// Uses the same panel name as the graphical panel. The console version collects no input.
		super(Messages.LIC_CONF_PANEL_NAME);
	}

	/**
	 * Perform panel action; this panel does nothing in the console.
	 */
	public void perform() {
	}

}

/*
 * Binds the named resource bundle's messages to this class through Eclipse NLS when the class
 * loads.
 */
package com.ibm.rcl.rlks.im.licenseConfigCustomPanel.internal;

import org.eclipse.osgi.util.NLS;

public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.rcl.rlks.license.migration.custom.panel.internal.messages"; //$NON-NLS-1$

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is never instantiated.
	 */
	private Messages() {}
}

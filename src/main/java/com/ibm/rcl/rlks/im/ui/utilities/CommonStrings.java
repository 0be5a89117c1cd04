package com.ibm.rcl.rlks.im.ui.utilities;

import java.util.Locale;

public class CommonStrings {

	private CommonStrings() {
		//No instantiation
	}

	/**
	 * The ID of the RLKS offering for the operating system and architecture
	 * that the installer runs on, e.g. com.ibm.rational.license.key.server.linux.x86
	 */
	public static String getOfferingIDForthisPlatformArch() {
		// Locale.ROOT keeps the lowercasing the same under every default locale; "Windows 11"
		// becomes "windows11" and then "win32".
		String os = System.getProperty("os.name").toLowerCase(Locale.ROOT).replace(" ", "");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (os.startsWith("windows")) {//$NON-NLS-1$
			os = "win32";//$NON-NLS-1$
		}
		String arch = System.getProperty("os.arch").toLowerCase(Locale.ROOT).replace(" ", "");//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// 32- and 64-bit Intel names all map to "x86"; others, such as "aarch64", pass through
		// unchanged.
		if (arch.matches("x86|i386|i686|amd64|x86_64")) {//$NON-NLS-1$
			arch = "x86";//$NON-NLS-1$
		}
		return "com.ibm.rational.license.key.server." + os + "." + arch;//$NON-NLS-1$ //$NON-NLS-2$
	}
}

/* Stand-in for IBM Installation Manager's API, which the host program hands in; not IM's own code. */
package com.ibm.cic.agent.core.api;

import org.eclipse.core.runtime.IStatus;

public class IMLogger {
	private IMLogger() {
	}

	/** A logger that writes each status and error, with the class's name, to standard error. */
	public static ILogger getLogger(Class<?> owner) {
		return new ILogger() {
			public void status(IStatus status) {
				System.err.println(owner.getName() + ": " + status);
			}

			public void error(Throwable error) {
				System.err.println(owner.getName() + ": " + error);
			}
		};
	}
}

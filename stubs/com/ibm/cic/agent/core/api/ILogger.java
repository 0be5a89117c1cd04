/* Stand-in for IBM Installation Manager's API, which the host program hands in; not IM's own code. */
package com.ibm.cic.agent.core.api;

import org.eclipse.core.runtime.IStatus;

public interface ILogger {
	void status(IStatus status);

	void error(Throwable error);
}

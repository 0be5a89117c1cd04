/* Stand-in for IBM Installation Manager's API, which the host program hands in; not IM's own code. */
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;

import java.util.Map;

import org.eclipse.core.runtime.IStatus;

public interface IAgent {
	IStatus validateOfferingUserData(IOffering offering, Map userData);
}

/* Stand-in for IBM Installation Manager's API, which the host program hands in; not IM's own code. */
package com.ibm.cic.agent.ui.extensions;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;

public interface ICustomPanelData {
	IProfile getProfile();

	IAgentJob[] getAllJobs();
}

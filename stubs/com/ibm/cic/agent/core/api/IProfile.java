/* Stand-in for IBM Installation Manager's API, which the host program hands in; not IM's own code. */
package com.ibm.cic.agent.core.api;

public interface IProfile {
	String getOfferingUserData(String key, String offeringId);

	void setOfferingUserData(String key, String value, String offeringId);
}

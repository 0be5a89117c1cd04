/* Stand-in for IBM Installation Manager's API, which the host program hands in; not IM's own code. */
package com.ibm.cic.common.core.model;

public interface IOffering {
	IIdentity getIdentity();
}

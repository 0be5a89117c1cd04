/*
 * Provides a static lookup that finds, among install jobs, the offering whose identity id equals a
 * given id.
 */
package com.ibm.rcl.rlks.im.licenseConfigCustomPanel;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IOffering;

public class Util  {
	
	private Util() {
		//No instantiation
	}
	
//	get the IOffering object with a given 'id'
	   public static IOffering findOffering(IAgentJob[] jobs, String offeringId)
	    {
	        for (IAgentJob job : jobs) {
	            IOffering offering = job.getOffering();
	            // Jobs without an offering are skipped, the first match is returned, and null
	            // results when none matches.
	            if (offering != null && offering.getIdentity().getId().equals(offeringId))
	                return offering;
	        }
	        return null;
	    }
	
}

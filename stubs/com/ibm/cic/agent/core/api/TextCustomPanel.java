/* Stand-in for IBM Installation Manager's API, which the host program hands in; not IM's own code. */
package com.ibm.cic.agent.core.api;

public abstract class TextCustomPanel {
	private final String name;

	protected TextCustomPanel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract void perform();
}

/* Stand-in for IBM Installation Manager's API, which the host program hands in; not IM's own code. */
package com.ibm.cic.agent.ui.extensions;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A page of the install wizard. It keeps what the panel sets, so that the host
 * can read the error message, the message and whether the page is complete.
 */
public abstract class CustomPanel {
	private final String name;
	private IAdaptable initializationData;
	private ICustomPanelData customPanelData;
	private String errorMessage;
	private String message;
	private boolean pageComplete;
	private Control control;

	protected CustomPanel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public IAdaptable getInitializationData() {
		return initializationData;
	}

	/** Called by the host: the data that adapts to the agent and its UI. */
	public void setInitializationData(IAdaptable initializationData) {
		this.initializationData = initializationData;
	}

	public ICustomPanelData getCustomPanelData() {
		return customPanelData;
	}

	/** Called by the host: the profile and the install jobs. */
	public void setCustomPanelData(ICustomPanelData customPanelData) {
		this.customPanelData = customPanelData;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message, int type) {
		this.message = message;
	}

	public boolean isPageComplete() {
		return pageComplete;
	}

	public void setPageComplete(boolean pageComplete) {
		this.pageComplete = pageComplete;
	}

	public Control getControl() {
		return control;
	}

	public void setControl(Control control) {
		this.control = control;
	}

	public abstract void createControl(Composite parent);

	public void setInitialData() {
	}

	public IStatus performFinish(IProgressMonitor monitor) {
		return Status.OK_STATUS;
	}
}

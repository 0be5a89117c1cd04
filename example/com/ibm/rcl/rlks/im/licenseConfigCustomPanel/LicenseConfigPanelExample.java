package com.ibm.rcl.rlks.im.licenseConfigCustomPanel;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.ICustomPanelData;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.rcl.rlks.im.ui.utilities.CommonStrings;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Plays IBM Installation Manager's part: hands the panel its data, shows it
 * with a Finish button, and prints what performFinish reports. With the single
 * argument -c it runs the console panel instead, as IM's console mode does.
 */
public class LicenseConfigPanelExample {

	/** A profile that keeps the offering user data by offering ID and key. */
	public static class Profile implements IProfile {
		/**
		 * Keys join the offering ID and the user data key with '/', e.g.
		 * "com.ibm.rational.license.key.server.linux.x86/user.com.ibm.rcl.rlks.portNumber"; a key
		 * never set reads back as null.
		 */
		private final Map<String, String> userData = new HashMap<>();

		public String getOfferingUserData(String key, String offeringId) {
			return userData.get(offeringId + '/' + key);
		}

		public void setOfferingUserData(String key, String value, String offeringId) {
			userData.put(offeringId + '/' + key, value);
		}
	}

	/** A plain agent: an error when it is handed no offering, OK otherwise. */
	public static final IAgent AGENT = (offering, userData) -> offering == null
			? new Status(IStatus.ERROR, "example", "No offering to validate the user data for") : Status.OK_STATUS;

	/** An install job of the offering with the given ID. */
	public static IAgentJob job(String offeringId) {
		// Each of these interfaces has a single method, so a lambda serves as identity, offering
		// and job.
		IIdentity identity = () -> offeringId;
		IOffering offering = () -> identity;
		return () -> offering;
	}

	/** Hands a new panel its data, as IM does, and creates its control on the parent. */
	public static LicenseConfigPanel start(Composite parent, IAgent agent, IProfile profile, IAgentJob... jobs) {
		FormToolkit toolkit = new FormToolkit(parent.getDisplay());
		IAgentUI agentUI = () -> toolkit;
		LicenseConfigPanel panel = new LicenseConfigPanel();
		panel.setInitializationData(new IAdaptable() {
			public <T> T getAdapter(Class<T> adapter) {
				// Any class other than IAgent or IAgentUI adapts to null, and casting null gives
				// null.
				return adapter.cast(adapter == IAgent.class ? agent : adapter == IAgentUI.class ? agentUI : null);
			}
		});
		panel.setCustomPanelData(new ICustomPanelData() {
			public IProfile getProfile() {
				return profile;
			}

			public IAgentJob[] getAllJobs() {
				return jobs;
			}
		});
		// setInitialData fills the boxes from the profile, so the control has to exist before it
		// runs.
		panel.createControl(parent);
		panel.setInitialData();
		return panel;
	}

	public static void main(String[] args) {
		// Console mode needs exactly one argument, "-c"; any other arguments are read as profile
		// data.
		if (args.length == 1 && args[0].equals("-c")) {
			LicenseConfigPanelConsole console = new LicenseConfigPanelConsole();
			System.out.println(console.getName());
			console.perform();
			return;
		}
		String offeringId = CommonStrings.getOfferingIDForthisPlatformArch();
		Profile profile = new Profile();
		for (String arg : args) {
			// Each argument is key=value, split at the first '=', so the value may hold further
			// '=' signs; an argument with no '=' makes substring throw.
			int equals = arg.indexOf('=');
			profile.setOfferingUserData(arg.substring(0, equals), arg.substring(equals + 1), offeringId);
		}
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setLayout(new GridLayout());
		LicenseConfigPanel panel = start(shell, AGENT, profile, job(offeringId));
		shell.setText(panel.getName());
		Button finish = new Button(shell, SWT.PUSH);
		finish.setText("Finish");
		finish.addListener(SWT.Selection, event -> {
			// While the page is incomplete, Finish only prints the error and the shell stays open.
			if (!panel.isPageComplete()) {
				System.out.println(panel.getErrorMessage());
				return;
			}
			// The tests read child 0 as the license migration result and child 1 as the port write
			// result.
			for (IStatus status : panel.performFinish(new NullProgressMonitor()).getChildren()) {
				System.out.println(status);
			}
			System.out.println("License file: " + profile.getOfferingUserData("user.com.ibm.rcl.rlks.licenseFilePath", offeringId));
			System.out.println("Port: " + profile.getOfferingUserData("user.com.ibm.rcl.rlks.portNumber", offeringId));
			shell.close();
		});
		shell.pack();
		shell.open();
		// Runs until Finish closes the shell, or the user closes the window.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}

/*
 * Tests the license configuration panel as the host would drive it:
 * LicenseConfigPanelExample.start hands the panel this test's shell, an agent, the shared Profile
 * and one install job, and the test then reads the panel's child controls by position and the user
 * data the profile holds. Each test gets a fresh shell and profile from the field initializers,
 * and the shell is disposed afterwards. The finish helper seeds the profile's result keys and
 * returns performFinish's child statuses: index 0 reports the migration, index 1 the port write.
 */
package com.ibm.rcl.rlks.im.licenseConfigCustomPanel;

import static com.ibm.rcl.rlks.im.licenseConfigCustomPanel.LicenseConfigPanelExample.AGENT;
import static com.ibm.rcl.rlks.im.licenseConfigCustomPanel.LicenseConfigPanelExample.job;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.rcl.rlks.im.licenseConfigCustomPanel.LicenseConfigPanelExample.Profile;
import com.ibm.rcl.rlks.im.ui.utilities.CommonStrings;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

public class LicenseConfigPanelTest {
	private static final String PATH = "user.com.ibm.rcl.rlks.licenseFilePath";
	private static final String PORT = "user.com.ibm.rcl.rlks.portNumber";
	/**
	 * Profile keys user data as offeringId + '/' + key, so a job for any other ID reads and writes
	 * separate entries.
	 */
	private final String id = CommonStrings.getOfferingIDForthisPlatformArch();
	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets its own shell on the
	 * shared display.
	 */
	private final Shell shell = new Shell(Display.getDefault());
	private final Profile profile = new Profile();

	@After
	public void disposeShell() {
		// Disposing the shell also disposes the panel's controls, so widgets do not pile up across
		// tests.
		shell.dispose();
	}

	private LicenseConfigPanel start(IAgentJob job) {
		return LicenseConfigPanelExample.start(shell, AGENT, profile, job);
	}

	/**
	 * The indices used below assume this child order: path label, path box, browse button, port
	 * label, port box.
	 */
	private Control[] controls(LicenseConfigPanel panel) {
		return ((Composite) panel.getControl()).getChildren();
	}

	@Test
	public void createControlShowsTheBundleTextsAndDefaults() {
		Control[] controls = controls(start(job(id)));
		assertEquals(Messages.LIC_CONF_PANEL_INPUT_LIC_PATH, ((Label) controls[0]).getText());
		assertEquals("", ((Text) controls[1]).getText());
		assertEquals(Messages.LIC_CONF_PANEL_BROWSE, ((Button) controls[2]).getText());
		assertEquals(Messages.LIC_CONF_PANEL_LIC_PORT, ((Label) controls[3]).getText());
		// With no port in the profile, the port box is expected to show 27000.
		assertEquals("27000", ((Text) controls[4]).getText());
		for (String text : new String[] { Messages.LIC_CONF_PANEL_NAME, Messages.LIC_CONF_PANEL_INPUT_LIC_PATH,
				Messages.LIC_CONF_PANEL_BROWSE, Messages.LIC_CONF_PANEL_LIC_PORT }) {
			// Guards against a bundle key with no text, which would show the "NLS missing" marker.
			assertFalse(text, text.contains("NLS missing"));
		}
	}

	@Test
	public void setInitialDataFillsTheBoxesFromTheProfile() {
		// The spaces around the value check that the box is filled with the trimmed path.
		profile.setOfferingUserData(PATH, " /opt/license.dat ", id);
		profile.setOfferingUserData(PORT, "27001", id);
		Control[] controls = controls(start(job(id)));
		assertEquals("/opt/license.dat", ((Text) controls[1]).getText());
		assertEquals("27001", ((Text) controls[4]).getText());
	}

	@Test
	public void editingTheBoxesStoresTheTrimmedValuesWhenTheAgentAccepts() {
		LicenseConfigPanel panel = start(job(id));
		((Text) controls(panel)[1]).setText("  /opt/license.dat ");
		((Text) controls(panel)[4]).setText(" 27002");
		// Text.setText sends a Modify event at once, so the profile is expected to hold the new
		// value without running the event loop.
		assertEquals("/opt/license.dat", profile.getOfferingUserData(PATH, id));
		assertEquals("27002", profile.getOfferingUserData(PORT, id));
		assertTrue(panel.isPageComplete());
		assertNull(panel.getErrorMessage());
	}

	@Test
	public void editingTheBoxesWithoutTheOfferingShowsTheAgentsError() {
		profile.setOfferingUserData(PATH, "/opt/old.dat", id);
		LicenseConfigPanel panel = start(job("com.ibm.other.offering"));
		((Text) controls(panel)[1]).setText("/opt/new.dat");
		assertEquals(AGENT.validateOfferingUserData(null, null).getMessage(), panel.getErrorMessage());
		assertFalse(panel.isPageComplete());
		// The rejected edit must not reach the profile, so the earlier path remains.
		assertEquals("/opt/old.dat", profile.getOfferingUserData(PATH, id));
	}

	@Test
	public void anAgentWarningKeepsThePageCompleteAndIsShown() {
		// A WARNING from the agent is expected to keep the page complete and to surface through
		// getMessage, not getErrorMessage.
		LicenseConfigPanel panel = LicenseConfigPanelExample.start(shell,
				(offering, userData) -> new Status(IStatus.WARNING, "test", "port in use"), profile, job(id));
		assertTrue(panel.isPageComplete());
		assertEquals("port in use", panel.getMessage());
	}

	/**
	 * A null argument stores null in the HashMap, which reads back the same as a key that was
	 * never set.
	 */
	private IStatus[] finish(String migration, String portWrite) {
		profile.setOfferingUserData(PATH, "/opt/license.dat", id);
		profile.setOfferingUserData("user.com.ibm.rcl.rlks.licenseFilePath.server", "/opt/rlks/server_license.dat", id);
		profile.setOfferingUserData("user.com.ibm.rcl.rlks.licMigScript.loc", "/opt/rlks/bin", id);
		profile.setOfferingUserData("user.com.ibm.rcl.rlks.licmig.result", migration, id);
		profile.setOfferingUserData("user.com.ibm.rcl.rlks.licportWrite.result", portWrite, id);
		return start(job(id)).performFinish(new NullProgressMonitor()).getChildren();
	}

	@Test
	public void performFinishReportsTheLicenseMigration() {
		// Migration result codes: "0" gives OK, "1" gives INFO naming the user's license path, "2"
		// gives WARNING naming that path and the script location, and anything else, including
		// null, gives a WARNING that starts with the unknown-exception text.
		assertTrue(finish("0", "0")[0].isOK());
		IStatus migrated = finish("1", "0")[0];
		assertEquals(IStatus.INFO, migrated.getSeverity());
		assertTrue(migrated.getMessage().contains("/opt/license.dat"));
		IStatus problem = finish("2", "0")[0];
		assertEquals(IStatus.WARNING, problem.getSeverity());
		assertTrue(problem.getMessage().contains("/opt/license.dat"));
		assertTrue(problem.getMessage().contains("/opt/rlks/bin"));
		for (String unknown : new String[] { null, "7" }) {
			IStatus status = finish(unknown, "0")[0];
			assertEquals(IStatus.WARNING, status.getSeverity());
			assertTrue(status.getMessage().startsWith(Messages.LIC_CONF_PANEL_ERR_LIC_MIG_UNKN_EXCPTN));
		}
	}

	@Test
	public void performFinishReportsThePortWrite() {
		// Port-write codes: "0" gives OK, "1" gives a WARNING naming the server license path, and
		// null or an unlisted code such as "3" also gives a WARNING.
		assertTrue(finish("0", "0")[1].isOK());
		IStatus problem = finish("0", "1")[1];
		assertEquals(IStatus.WARNING, problem.getSeverity());
		assertTrue(problem.getMessage().contains("/opt/rlks/server_license.dat"));
		assertEquals(IStatus.WARNING, finish("0", null)[1].getSeverity());
		assertEquals(IStatus.WARNING, finish("0", "3")[1].getSeverity());
	}

	@Test
	public void theConsolePanelCarriesTheNameAndPerforms() {
		LicenseConfigPanelConsole console = new LicenseConfigPanelConsole();
		assertEquals(Messages.LIC_CONF_PANEL_NAME, console.getName());
		// Passes as long as perform returns without throwing.
		console.perform();
	}

	@Test
	public void theOfferingIdFollowsThePlatformAndArchitecture() {
		String os = System.getProperty("os.name"), arch = System.getProperty("os.arch");
		try {
			System.setProperty("os.name", "Linux");
			System.setProperty("os.arch", "amd64");
			// "Linux" becomes "linux", and "amd64" is in the x86 group, so the result ends in
			// linux.x86; "aarch64" is outside the group and is kept as is.
			assertEquals("com.ibm.rational.license.key.server.linux.x86", CommonStrings.getOfferingIDForthisPlatformArch());
			System.setProperty("os.arch", "aarch64");
			assertEquals("com.ibm.rational.license.key.server.linux.aarch64", CommonStrings.getOfferingIDForthisPlatformArch());
			System.setProperty("os.name", "Windows 11");
			System.setProperty("os.arch", "x86");
			// "Windows 11" lowercases and loses its space to "windows11", which starts with
			// "windows" and so maps to win32.
			assertEquals("com.ibm.rational.license.key.server.win32.x86", CommonStrings.getOfferingIDForthisPlatformArch());
		} finally {
			// Restoring the properties in finally keeps other tests on the real platform ID even
			// when an assertion fails.
			System.setProperty("os.name", os);
			System.setProperty("os.arch", arch);
		}
	}
}

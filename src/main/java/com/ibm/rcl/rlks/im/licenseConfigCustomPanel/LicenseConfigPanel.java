package com.ibm.rcl.rlks.im.licenseConfigCustomPanel;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.agent.ui.extensions.ICustomPanelData;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.rcl.rlks.im.ui.utilities.CommonStrings;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Implements the license configuration panel
 */
public class LicenseConfigPanel extends CustomPanel {
	/**
	 * Plug-in id used in every status built by performFinish, including the MultiStatus itself.
	 */
	private static final String BUNDLE_NAME = "com.ibm.rcl.rlks.license.config.custom.panel.LicenseConfigPanel";//$NON-NLS-1$	

	/**
	 * The user.data Key for the license file path
	 */
	private static final String USER_DAT_RLKS_LIC_FILE_PATH = "user.com.ibm.rcl.rlks.licenseFilePath";//$NON-NLS-1$

	/**
	 * The user.data Key for the license server file path
	 */
	private static final String USER_DAT_RLKS_LIC_FILE_PATH_SERVER = "user.com.ibm.rcl.rlks.licenseFilePath.server";//$NON-NLS-1$

	/**
	 * The user.data Key for the license port number
	 */
	private static final String USER_DAT_RLKS_PORT = "user.com.ibm.rcl.rlks.portNumber";//$NON-NLS-1$

	/**
	 * The user.data Key for the license migration result
	 */
	private static final String USER_DAT_RLKS_LIC_MIG_RESULT = "user.com.ibm.rcl.rlks.licmig.result"; //$NON-NLS-1$
	
	/**
	 * The user.data Key for the license port write result
	 */
	private static final String USER_DAT_RLKS_LIC_PORT_WRITE_RESULT = "user.com.ibm.rcl.rlks.licportWrite.result"; //$NON-NLS-1$

	/**
	 * The user.data Key for the licMig Location
	 */
	private static final String USER_DAT_RLKS_LIC_MIG_SCRIPT_LOCATION = "user.com.ibm.rcl.rlks.licMigScript.loc"; //$NON-NLS-1$

	
	/**
	 * The default RLKS License port
	 */
	public static final String RLKS_DEFAULT_LIC_PORT = "27000";//$NON-NLS-1$
	
	/**
	 * The labels while browsing the file path
	 */
	private Label licenseFilePath_Lable;
	private Text licenseFilePath_textBox;
	private Button browse_button;

	/**
	 * The label while setting the port number
	 */
	private Label portNumber_Lable;
	private Text portNumber_textBox;
	
	/**
	 * Created on first use by getLoggerForThisClass.
	 */
	private ILogger logger = null;
	
	/**
	 * The license migration tool location. 
	 * Used in the message telling the user what to do when the migration had a problem
	 */
	private String licMigLocation = null;
	/**
	 * The constructor, calls the superclass to create this page
	 */
	public LicenseConfigPanel() {
		super(Messages.LIC_CONF_PANEL_NAME);
	}

	/**
	 * Get the IAgent so we can use it (to validate command line data)
	 * 
	 * @return IAgent
	 */
	protected IAgent getAgent() {
		IAdaptable adaptable = getInitializationData();
		// The agent is looked up again from the initialization data on every call. It is not
		// cached.
		return adaptable.getAdapter(IAgent.class);
	}

	/**
	 * Get the Form Toolkit so we can use it to create controls
	 * 
	 * @return FormToolkit
	 */
	protected FormToolkit getFormToolkit() {
		IAdaptable adaptable = getInitializationData();
		IAgentUI agentUI = adaptable.getAdapter(IAgentUI.class);
		return agentUI.getFormToolkit();
	}

	/**
	 * Create the controls for this panel
	 * 
	 * @param container
	 *            composite to place controls in
	 * @param toolkit
	 *            toolkit to use
	 */
	private void createPanelControls(Composite container, FormToolkit toolkit) {

		licenseFilePath_Lable = toolkit.createLabel(container, Messages.LIC_CONF_PANEL_INPUT_LIC_PATH);
		// The label spans both grid columns, so the text box and the browse button share the next
		// row.
		GridData licenseFilePath_Lable_data = new GridData(GridData.FILL, GridData.CENTER, true, false);
		licenseFilePath_Lable_data.horizontalSpan = 2;		
		licenseFilePath_Lable.setLayoutData(licenseFilePath_Lable_data);		
		
		// The text box starts with the default text from Messages.
		licenseFilePath_textBox = toolkit
				.createText(container, Messages.LIC_CONF_PANEL_LIC_PATH_DEFAULT, SWT.SINGLE | SWT.BORDER);
		GridData licenseFilePath_textBox_data = new GridData();
		licenseFilePath_textBox_data.horizontalAlignment = SWT.FILL;
		licenseFilePath_textBox_data.grabExcessHorizontalSpace = true;				
		licenseFilePath_textBox.setLayoutData(licenseFilePath_textBox_data);		
		// Every edit revalidates the fields. When validation passes, it also writes both values to
		// the profile.
		licenseFilePath_textBox.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				verifyComplete();
			}
		});		

		// Add a browse button that opens a file dialog.
		browse_button = toolkit
				.createButton(container, Messages.LIC_CONF_PANEL_BROWSE, SWT.PUSH);
		GridData browse_button_data = new GridData();
		browse_button_data.horizontalAlignment = GridData.CENTER;
		browse_button_data.verticalAlignment = GridData.CENTER;	
		browse_button.setLayoutData(browse_button_data);		
		
		browse_button.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
			}

			public void mouseDown(MouseEvent e) {
				launchFileDialog();

			}

			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		browse_button.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				launchFileDialog();
			}
		});
		
		portNumber_Lable = toolkit.createLabel(container, Messages.LIC_CONF_PANEL_LIC_PORT);
		GridData portNumber_Lable_data = new GridData(GridData.FILL, GridData.CENTER, true, false);
		portNumber_Lable_data.horizontalSpan = 2;
		portNumber_Lable.setLayoutData(portNumber_Lable_data);
		portNumber_textBox = toolkit
				.createText(container, RLKS_DEFAULT_LIC_PORT, SWT.SINGLE | SWT.BORDER);
		GridData portNumber_textBox_data = new GridData();
		portNumber_textBox_data.horizontalAlignment = SWT.FILL;
		// A fixed width hint keeps the port field narrow. Unlike the path box, it does not grab
		// extra space.
		portNumber_textBox_data.widthHint = 120;
		portNumber_textBox.setLayoutData(portNumber_textBox_data);
		portNumber_textBox.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				verifyComplete();
			}
		});		
	}
	
	/**
	 * Launch the file dialog so we can browse for a file
	 */
	private void launchFileDialog() {
		FileDialog fileDialog = new FileDialog(browse_button.getShell());
		String selected = fileDialog.open();
		// A null result means the dialog was cancelled, and the current path is kept.
		if (selected != null) {
			licenseFilePath_textBox.setText(selected);
		}
	}

	/**
	 * Read data from the User.Data (if any) and set it on the controls, verify
	 * if the panel is complete (i.e. if enough data is present to press Next)
	 */
	public void setInitialData() {
		ICustomPanelData panelData = getCustomPanelData();
		IProfile profile = panelData.getProfile();
		// Without a profile, the controls keep their defaults and no validation runs here.
		if (profile != null) {
			String licFilePath = profile.getOfferingUserData(USER_DAT_RLKS_LIC_FILE_PATH,
					CommonStrings.getOfferingIDForthisPlatformArch());
			String portNum = profile.getOfferingUserData(USER_DAT_RLKS_PORT,
					CommonStrings.getOfferingIDForthisPlatformArch());
			// Stored values that are blank or only whitespace do not replace the defaults.
			if (licFilePath != null && licFilePath.trim().length() > 0) {
				licenseFilePath_textBox.setText(licFilePath.trim());
			}
			
			if (portNum != null && portNum.trim().length() > 0) {
				portNumber_textBox.setText(portNum.trim());
			}
						
			// setText already triggers verifyComplete through the modify listeners. This call
			// covers the case where neither stored value was applied.
			verifyComplete();
		}
	}

	/**
	 * Verifies if the currently inputed data in the form is enough to enable
	 * the Next button in the wizard, also sets some user data. This code is
	 * called every time the data on the form changes.
	 */
	private void verifyComplete() {

		ICustomPanelData panelData = getCustomPanelData();
		// Keys are the user.data keys that the agent validates. Values are the trimmed field
		// texts.
		Map settings = new HashMap();

		String licFilePath = licenseFilePath_textBox.getText().trim();
		settings.put(USER_DAT_RLKS_LIC_FILE_PATH, licFilePath);
		
		String portNum = portNumber_textBox.getText().trim();
		settings.put(USER_DAT_RLKS_PORT, portNum);

		// the agent (for validation)
		IAgentJob jobs[] = panelData.getAllJobs();
		IOffering offering = Util.findOffering(jobs, CommonStrings.getOfferingIDForthisPlatformArch());
		// The agent validates the values for the offering that matches this platform and
		// architecture.
		IStatus stat = getAgent().validateOfferingUserData(offering, settings);

		// a warning is accepted like OK, but its message is still shown
		if (stat.isOK() || stat.getSeverity() == IStatus.WARNING) {
			IProfile profile = panelData.getProfile();
			profile.setOfferingUserData(USER_DAT_RLKS_LIC_FILE_PATH, licFilePath,
					CommonStrings.getOfferingIDForthisPlatformArch());
			
			profile.setOfferingUserData(USER_DAT_RLKS_PORT, portNum,
					CommonStrings.getOfferingIDForthisPlatformArch());
			
			// Clears an error left from an earlier invalid input.
			setErrorMessage(null);
			if (stat.getSeverity() == IStatus.WARNING) {
				setMessage(stat.getMessage(), stat.getSeverity());
			}
			setPageComplete(true);
		} else {
			setErrorMessage(stat.getMessage());
			setPageComplete(false);
		}

	}

	/**
	 * Report the results of the license migration and the port write
	 */
	public IStatus performFinish(IProgressMonitor monitor) {
		 		 
		// Collects one child status for the migration result and one for the port write result.
		MultiStatus multiStat = new MultiStatus(BUNDLE_NAME, 0,
                null, null);
		
		ICustomPanelData panelData = getCustomPanelData();
		IProfile profile = panelData.getProfile();
		// Keeps -1 if parsing fails before a result is read.
		int licMigResult = -1;
		String licPath = null;
		String licPathServer = null;

		try {
		    // A missing or non-numeric value makes parseInt throw NumberFormatException. That is
		    // reported below as an unknown result. The profile reads after it are then skipped.
		    licMigResult = Integer.parseInt(profile.getOfferingUserData(USER_DAT_RLKS_LIC_MIG_RESULT, CommonStrings.getOfferingIDForthisPlatformArch()));
		    licPath = profile.getOfferingUserData(USER_DAT_RLKS_LIC_FILE_PATH, CommonStrings.getOfferingIDForthisPlatformArch());
		    licPathServer = profile.getOfferingUserData(USER_DAT_RLKS_LIC_FILE_PATH_SERVER, CommonStrings.getOfferingIDForthisPlatformArch());
		    licMigLocation = profile.getOfferingUserData(USER_DAT_RLKS_LIC_MIG_SCRIPT_LOCATION, CommonStrings.getOfferingIDForthisPlatformArch());
		    IStatus licMigStatus = Status.OK_STATUS;
		    // A result of 0 keeps OK_STATUS, so nothing needs to be reported.
		    switch (licMigResult) {
			case 0:				
				break;
			case 1:   // Migration was done successfully
				licMigStatus = new Status(IStatus.INFO, BUNDLE_NAME, NLS.bind(Messages.LIC_CONF_PANEL_INFO_LIC_MIG_SECCESS,licPath),null);
				break;
			case 2: // A problem occurred during the migration
				// Built as the problem text, a space, the impact text, a space, and the user
				// action naming the migration tool location.
				String errStr = new StringBuilder(NLS.bind(Messages.LIC_CONF_PANEL_ERR_LIC_MIG_PROB_OCCURED_MSG,licPath)).append(" ").append(Messages.LIC_CONF_PANEL_ERR_LIC_MIG_PROB_OCCURED_IMPACT).append(" ").append(NLS.bind(Messages.LIC_CONF_PANEL_ERR_LIC_MIG_PROB_OCCURED_USR_ACTN, licMigLocation)).toString();
				licMigStatus = new Status(IStatus.WARNING, BUNDLE_NAME, errStr);
				break;
			default:
				// Values other than 0, 1 and 2 are routed into the same catch block as unparseable
				// ones.
				throw new NumberFormatException(Messages.LIC_CONF_PANEL_ERR_LIC_MIG_UNKN_EXCPTN);
			}	
		    getLoggerForThisClass().status(licMigStatus);
		    multiStat.add(licMigStatus);
		} catch (NumberFormatException e) {
			getLoggerForThisClass().error(e);
			// If parsing failed, licMigLocation was not read in this call and holds its earlier
			// value.
			String unknStr =  new StringBuilder(Messages.LIC_CONF_PANEL_ERR_LIC_MIG_UNKN_EXCPTN).append(" ").append(Messages.LIC_CONF_PANEL_ERR_LIC_MIG_PROB_OCCURED_IMPACT).append(" ").append(NLS.bind(Messages.LIC_CONF_PANEL_ERR_LIC_MIG_PROB_OCCURED_USR_ACTN, licMigLocation)).toString();
			multiStat.add(new Status(IStatus.WARNING, BUNDLE_NAME, unknStr));
		}
		 
		
		// This block runs whether or not the migration block succeeded, so both results are always
		// reported.
		try {
		    // licMigResult is reused here to hold the port write result.
		    licMigResult = Integer.parseInt(profile.getOfferingUserData(USER_DAT_RLKS_LIC_PORT_WRITE_RESULT, CommonStrings.getOfferingIDForthisPlatformArch()));
		    licPath = profile.getOfferingUserData(USER_DAT_RLKS_LIC_FILE_PATH, CommonStrings.getOfferingIDForthisPlatformArch());		    
		    IStatus licPortWriteStatus = Status.OK_STATUS;
		    switch (licMigResult) {
			case 0:				
				break;
			case 1:   // A problem occurred while writing the port
				// licPathServer comes from the migration block above.
				String errStr = new StringBuilder(Messages.LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_MSG).append(" ").append(Messages.LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_IMPACT).append(" ").append(NLS.bind(Messages.LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_USR_ACTN, licPathServer)).toString();
				licPortWriteStatus = new Status(IStatus.WARNING, BUNDLE_NAME, errStr);
				getLoggerForThisClass().status(licPortWriteStatus);
				break;
			default:
				// Any value other than 0 and 1 is handled like an unparseable one.
				throw new NumberFormatException("LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_MSG");
			}	
		    getLoggerForThisClass().status(licPortWriteStatus);
		    multiStat.add(licPortWriteStatus);
		} catch (NumberFormatException e) {
			getLoggerForThisClass().error(e);
			String unknStr =  new StringBuilder(Messages.LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_MSG).append(" ").append(Messages.LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_IMPACT).append(" ").append(NLS.bind(Messages.LIC_CONF_PANEL_ERR_LIC_PORT_PROB_OCCURED_USR_ACTN, licPathServer)).toString();
			multiStat.add(new Status(IStatus.WARNING, BUNDLE_NAME, unknStr));
		}
		 
		
        // Always holds two children, and none is more severe than WARNING.
        return multiStat;
	}

	/**
	 * Create the GUI using SWT objects from user-interface toolkit
	 */
	public void createControl(Composite parent) {
		FormToolkit toolkit = getFormToolkit();
		Composite container = toolkit.createComposite(parent);
		// Two columns: a field and its button share a row, and the labels span both columns.
		container.setLayout(new GridLayout(2, false));

		GridData containerData = new GridData();
		containerData.horizontalAlignment = SWT.FILL;
		containerData.verticalAlignment = SWT.FILL;
		containerData.grabExcessHorizontalSpace = true;
		containerData.grabExcessVerticalSpace = true;
		container.setLayoutData(containerData);

		createPanelControls(container, toolkit);
		setControl(container);
	}
	
	/**
	    * Get the logger for this class
	    * @return Logger for this class
	    */
	private ILogger getLoggerForThisClass() {
	        // The lookup happens once, and later calls reuse the stored logger.
	        if(logger == null) {
	            logger = IMLogger.getLogger(getClass());
	        }
	        return logger;
	    }

}

/*
 * Final page of the create virtual drive wizard, which shows a summary and then writes the
 * configuration. reinitialise reads the mode and adapter helper from the shared wizard data map.
 * It then builds the engine and summary text for one of three cases: simple mode with new drives,
 * simple mode with an existing group's hole, or advanced mode using the engine already stored in
 * the map. onNext sends the configuration through that same engine and reports the result in a
 * dialog. After a success it can queue CreateVDAgainAction, which builds and launches a fresh
 * wizard. reinitialise must run before getContentPanel and onNext, since both use the fields it
 * sets.
 */
package GUI.venus.configuration;

import GUI.DrivesSpinUpProgressDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.AdvanceConfigSummaryGenerator;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.SimpleConfigParams;
import GUI.venus.configuration.simple.SimpleConfigSummaryGenerator;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.DefaultWizardPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.ConfigurationHelpers.ArrayHoleData;
import SASKernel.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Represents the summary panel for the wizard
 */
public class ConfigurationSummaryPage extends DefaultWizardPage {

	// object members
	private AdapterHelper m_adapterHelper = null;
	/**
	 * Set only in simple mode, when the wizard data carries new-drive parameters; null means an
	 * existing group's hole was chosen instead.
	 */
	private SimpleConfigParams m_simpleParams = null;
	private ConfigurationSummaryPanel m_summaryPanel = null;
	/**
	 * Advanced engine taken from the wizard data; onNext writes the configuration through it.
	 */
	private AdvanceConfigEngine m_engine = null;
	/**
	 * Built anew on each simple-mode reinitialise and used by onNext to send the configuration
	 * command.
	 */
	private SimpleConfigEngine m_objSimpleConfigEngine = null;
	/**
	 * Hole chosen on DriveGroupSelectionPage and stored under ARRAYDATA_FOR_SIMPLE_CONFIG; it is
	 * read only when there are no new-drive parameters.
	 */
	ArrayHoleData m_objArrayHoleData = null;
	private boolean m_isSimple = false;

	public ConfigurationSummaryPage() {
		m_isFinishWizardPage = true;
	}

	/**
	 * Builds the summary text for the selected configuration mode
	 */
	protected void reinitialise() {
		// SELECTED_MODE is cast and compared by value, so it must already be in the wizard data or
		// this line throws a NullPointerException.
		m_isSimple = ((String) m_hmWizardData.get(CreateVDWizardConstants.SELECTED_MODE))
				.equals(CreateVDWizardConstants.MODE_SIMPLE);
		m_adapterHelper = (AdapterHelper) this.m_hmWizardData.get(CreateVDWizardConstants.ADAPTER_HELPER);

		String strSummary = null;
		if (m_isSimple) {
			// The presence of DRIVE_GROUP_DATA chooses the branch: present means a new drive
			// group, absent means a hole in an existing group.
			m_simpleParams = (SimpleConfigParams) m_hmWizardData.get(CreateVDWizardConstants.DRIVE_GROUP_DATA);
			// New Drives
			if (m_simpleParams != null) {
				m_objSimpleConfigEngine = new SimpleConfigEngine(m_adapterHelper);
				m_objSimpleConfigEngine.setSimpleConfigParams(m_simpleParams);
				SimpleConfigSummaryGenerator generator = new SimpleConfigSummaryGenerator(m_simpleParams);
				strSummary = generator.getSummaryForNewDriveGroup();

			}
			// Existing Drives
			else {
				m_objArrayHoleData = (ArrayHoleData) m_hmWizardData.get(CreateVDWizardConstants.ARRAYDATA_FOR_SIMPLE_CONFIG);
				// Here the engine is built from the chosen hole, and the summary is generated from
				// the engine rather than from parameters.
				m_objSimpleConfigEngine = new SimpleConfigEngine(m_adapterHelper, m_objArrayHoleData);
				SimpleConfigSummaryGenerator generator = new SimpleConfigSummaryGenerator(m_objSimpleConfigEngine);
				strSummary = generator.getSummaryForExistingDriveGroup();
			}
		} else {
			m_engine = (AdvanceConfigEngine) m_hmWizardData.get(CreateVDWizardConstants.ADVANCE_CONFIG_ENGINE);

			AdvanceConfigSummaryGenerator generator = new AdvanceConfigSummaryGenerator(m_engine);
			strSummary = generator.getConfigSummaryText();
		}
		// The panel is created on the first pass only; later passes just replace its text, so
		// returning to this page reuses the same panel.
		if (this.m_summaryPanel == null) {
			m_summaryPanel = new ConfigurationSummaryPanel(strSummary);
		} else {
			m_summaryPanel.setSummaryText(strSummary);
		}
	}

	/**
	 * Returns null until reinitialise has run, because the panel is only built there.
	 */
	public JPanel getContentPanel() {
		return m_summaryPanel;
	}

	public String getPageID() {
		return CreateVDWizardConstants.SUMMARY_PAGE;
	}

	public String getTitle() {

		return Resource.getString("CREATE_VD_CONFIG_SUMMARY_TITLE");
	}

	/**
	 * Do the Configuration
	 */
	public void onNext() {
		// opt and title are set on every path of both branches (success or either catch), and the
		// dialog code below relies on that.
		JOptionPane opt;
		String title = null;
		boolean bOperationFailed = false;
		// Window icon for the result dialog, loaded from a path looked up in resources.
		Image img = Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16"));
		SimpleConfigEngine localEngine = null;

		if (m_isSimple) {
			localEngine = m_objSimpleConfigEngine;
			try {
				// The string returned by the engine becomes the success message shown to the user.
				String message = localEngine.fireConfigCommand();
				opt = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE);
				title = Resource.getString("CONFIG_SUCCESS_TITLE");
			} catch (VKOperationFailedException e) {
				bOperationFailed = true;
				// Kernel errors show their error code in hex; for example, code 255 is shown as
				// "ff".
				opt = new JOptionPane("Cannot create configuration: "
						+ Integer.toHexString(e.GetErrorCode()), JOptionPane.ERROR_MESSAGE);
				title = Resource.getString("CONFIG_FAILED_TITLE");
				e.printStackTrace();
			} catch (Exception ex) {
				bOperationFailed = true;
				opt = new JOptionPane("Cannot create configuration: " + ex.getMessage(),
						JOptionPane.ERROR_MESSAGE);
				title = Resource.getString("CONFIG_FAILED_TITLE");
				ex.printStackTrace();

			}
		}else {
			try {
				// The spin-up step is taken only when the controller info reports a power state
				// for configuration, and then only if the engine finds drives in power-save mode.
				if(((SASAdapter)m_adapterHelper.getDeviceObject()).getInformation().getpdOperations_MR_CTRL_INFO().
						isPowerStateForConfig()){
					List listPds = m_engine.getPhysicalDrivesInPowerSaveMode();
					if(listPds.size() > 0){
						//show dialog to spin up drive
						@SuppressWarnings("unused")
						DrivesSpinUpProgressDialog progressDialog = 
							new DrivesSpinUpProgressDialog(((SASAdapter)m_adapterHelper.getDeviceObject()),listPds);

					}
				}
			// Writes the configuration held by the advanced engine; any failure goes to the catch
			// blocks below and sets bOperationFailed.
			m_engine.writeConfiguration();
			opt = new JOptionPane(Resource.getString("CONFIG_SUCCESS_MSG"), JOptionPane.INFORMATION_MESSAGE);
			title = Resource.getString("CONFIG_SUCCESS_TITLE");
			} catch (VKOperationFailedException e) {
				bOperationFailed = true;
				opt = new JOptionPane("Cannot create configuration: "
						+ Integer.toHexString(e.GetErrorCode()), JOptionPane.ERROR_MESSAGE);
				title = Resource.getString("CONFIG_FAILED_TITLE");
				e.printStackTrace();
			} catch (Exception ex) {
				bOperationFailed = true;
				opt = new JOptionPane("Cannot create configuration: "
						+ ex.getMessage(),JOptionPane.ERROR_MESSAGE);
				title = Resource.getString("CONFIG_FAILED_TITLE");
				ex.printStackTrace();
			}
		}
		
		// Both outcomes show the prepared message in a dialog with the program icon.
		if(bOperationFailed)
		{
			JDialog optionDialog = opt.createDialog(title);
			optionDialog.setIconImage(img);
			optionDialog.setVisible(true);
		}else
		{
			JDialog optionDialog = opt.createDialog(title);
			optionDialog.setIconImage(img);
			optionDialog.setVisible(true);
 		}
		// The user is asked about another drive only after a success; YES queues
		// CreateVDAgainAction on the event dispatch thread with the current mode, so it runs later
		// rather than inside this call.
		if (!bOperationFailed && JOptionPane.showConfirmDialog(this, Resource.getString("MSG_CREATE_VD_AGAIN",
				"Do you want to create another virtual drive?"), title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			SwingUtilities.invokeLater(new CreateVDAgainAction(m_adapterHelper, (String) m_hmWizardData.get(CreateVDWizardConstants.SELECTED_MODE)));
		this.dispose();
		super.onNext();
	}

	/**
	 * Relaunches the create virtual drive wizard in the given mode
	 */

	class CreateVDAgainAction implements Runnable {

		private AdapterHelper m_adapterHelp = null;
		private String m_strSelectedMode = null;

		public CreateVDAgainAction(AdapterHelper adapterHelper, String aSelectedMode) {
			m_adapterHelp = adapterHelper;
			m_strSelectedMode = aSelectedMode;
		}

		/**
		 * Builds a new wizard from scratch. It fills a new controller's data map, decides whether
		 * simple mode is allowed, and registers pages and the trigger-based transitions between
		 * them before launching. If simple mode was requested but is not allowed, it falls back to
		 * advanced mode.
		 */
		public void run() {
			try {
				List driveGroups = null;
				boolean bConfigOptionEnabled = false;
				boolean isSimpleAllowed = false;
				boolean bSimpleDriveGroupExists = false;

				WizardController controller = new WizardController();
				HashMap data = controller.getWizardData();
				data.put(CreateVDWizardConstants.ADAPTER_HELPER, m_adapterHelp);
				AdvanceConfigEngine engine = new AdvanceConfigEngine(m_adapterHelp);

				PhysicalDriveHelper[] physicalDrives = m_adapterHelp.getUnconfiguredPhysicalDrives();
				// Simple mode is allowed if any unconfigured drives exist; this needs a non-null,
				// non-empty array.
				if ((physicalDrives != null) && (physicalDrives.length > 0))
				{
					isSimpleAllowed = true;
				}
						
				// Existing drive groups are examined only when some array still has free space
				// left.
				if (!engine.getArraysWithFreeSpaceRemaining().isEmpty()) {
					driveGroups = engine.getExistingDriveGroups();
					if ((driveGroups == null) || driveGroups.isEmpty()) {
						bConfigOptionEnabled = false;
					} else {
						bConfigOptionEnabled = true;
						for (int i = 0; i < driveGroups.size(); i++) {
							DriveGroup group = (DriveGroup) driveGroups.get(i);
							// A group with span depth 1 allows simple mode on its own, and it also
							// makes the drive group page the first simple page.
							if (group.getSpanDepth() == 1) {
								isSimpleAllowed = true;
								bSimpleDriveGroupExists = true;
								break;
							}
						}
					}
				}
				
				if ((m_strSelectedMode.equals(CreateVDWizardConstants.MODE_SIMPLE))
						&& (isSimpleAllowed)) {
					
					SimpleConfigEngine localEngine = new SimpleConfigEngine(m_adapterHelp);
					
					// In simple mode the advanced engine built above is not stored; only the
					// simple engine and the mode go into the data map.
					data.put(CreateVDWizardConstants.SIMPLE_CONFIG_ENGINE, localEngine);
					data.put(CreateVDWizardConstants.SELECTED_MODE, CreateVDWizardConstants.MODE_SIMPLE);

					controller.addPage(DriveGroupSelectionPage.class.getName(),
							CreateVDWizardConstants.DRIVE_GROUP_PAGE);
					controller.addPage(VirtualDriveSettingsPage.class.getName(),
							CreateVDWizardConstants.SIMPLE_VD_SETTINGS_PAGE);
					controller
							.addPage(ConfigurationSummaryPage.class.getName(), CreateVDWizardConstants.SUMMARY_PAGE);

					if (bSimpleDriveGroupExists) {
						controller.setFirstPage(CreateVDWizardConstants.DRIVE_GROUP_PAGE);
					} else {
						controller.setFirstPage(CreateVDWizardConstants.SIMPLE_VD_SETTINGS_PAGE);
					}
					// From the drive group page, trigger 0 goes straight to the summary and
					// trigger 1 goes to the settings page; these are the values
					// DriveGroupSelectionPage.onNext leaves in simple mode.
					controller.addPageTransition(CreateVDWizardConstants.DRIVE_GROUP_PAGE, 0, CreateVDWizardConstants.SUMMARY_PAGE);
					controller.addPageTransition(CreateVDWizardConstants.DRIVE_GROUP_PAGE, 1,
							CreateVDWizardConstants.SIMPLE_VD_SETTINGS_PAGE);
					controller.addPageTransition(CreateVDWizardConstants.SIMPLE_VD_SETTINGS_PAGE,
							0, CreateVDWizardConstants.SUMMARY_PAGE);

					controller.launchWizard();

				} 
				else {
					data.put(CreateVDWizardConstants.SELECTED_MODE, CreateVDWizardConstants.MODE_ADVANCED);
					data.put(CreateVDWizardConstants.ADVANCE_CONFIG_ENGINE, engine);
					controller.addPage(DriveGroupSelectionPage.class.getName(),
							CreateVDWizardConstants.DRIVE_GROUP_PAGE);
					controller.addPage(DriveGroupCreationPage.class.getName(),
							CreateVDWizardConstants.ADVANCE_DG_CREATION_PAGE);
					controller.addPage(VirtualDiskCreationPage.class.getName(),
							CreateVDWizardConstants.ADVANCE_VD_CREATION_PAGE);
					
					
					controller
							.addPage(ConfigurationSummaryPage.class.getName(), CreateVDWizardConstants.SUMMARY_PAGE);
					// Without existing groups that have free space, the advanced wizard starts at
					// drive group creation instead of selection.
					controller
							.setFirstPage((bConfigOptionEnabled) ? CreateVDWizardConstants.DRIVE_GROUP_PAGE
									: CreateVDWizardConstants.ADVANCE_DG_CREATION_PAGE);
					// Triggers 2 and 3 are the values DriveGroupSelectionPage.onNext sets in
					// advanced mode, for an existing hole and for new drives respectively.
					controller.addPageTransition(CreateVDWizardConstants.DRIVE_GROUP_PAGE,
							2, CreateVDWizardConstants.ADVANCE_VD_CREATION_PAGE);
					controller.addPageTransition(CreateVDWizardConstants.DRIVE_GROUP_PAGE,
							3, CreateVDWizardConstants.ADVANCE_DG_CREATION_PAGE);
					controller.addPageTransition(CreateVDWizardConstants.ADVANCE_DG_CREATION_PAGE,
							0, CreateVDWizardConstants.ADVANCE_VD_CREATION_PAGE);
					controller.addPageTransition(CreateVDWizardConstants.ADVANCE_VD_CREATION_PAGE,
							0, CreateVDWizardConstants.SUMMARY_PAGE);

					controller.launchWizard();

				}
			} catch (WizardNavigationException exc) {
				exc.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

}

/*
 * Shows one adapter's properties and, when allowed, an operations tab, and builds the adapter's
 * context menu of security, configuration, foreign-config and preserved-cache actions. The
 * constructor builds the tabs, calls init to fill them and registers the panel as an observer of
 * the adapter, and canClose removes that registration. populateOperationMenu asks the controller
 * for a capability word through config operation 9 and adds items according to its bits. The menu
 * actions open wizards or dialogs, or fire operations on the SASAdapter behind the helper. The
 * inner CreateVDAction wires a page graph into a WizardController, and
 * DisableEncryptionMenuListener either confirms and destroys the lock key or reports the secured
 * arrays.
 */
package GUI;

import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUI.PreservedCache.PreservedCachePresent;
import GUI.security.DisableEncryptionErrorDialog;
import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.ConfigurationHelpers.BaseConfigEngine;
import SASKernel.ConfigurationHelpers.IRConfigHelper.IRConfigEngine;
import SASKernel.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import Wizard.ConfigWizard.ArraySelectionDialog;
import Wizard.ConfigWizard.BaseConfigWizardDialog;
import Wizard.ConfigWizard.GUIData;
import Wizard.ConfigWizard.ModeSelectionDialog;
import Wizard.ForeignConfigWizard.ForeignConfigActionListener;
import Wizard.controllerSecurityWizard.SecurityWizardIntroPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * AdapterHelper Details(Properties,Operations) <br>
 *
 */
public class AdapterDetailPanel extends DetailPanel {

  /**
   * Always holds the Properties tab, and holds the Operations tab only when it was added in the
   * constructor.
   */
  private CustomTabbedPane tabbedPane = new CustomTabbedPane();
  private JPanel propertiesTab = new JPanel();
  private JPanel operationTab = new JPanel();
  /**
   * Replaced with a new instance on every init call.
   */
  private OperationViewPanel opView;
  private AdapterHelper adapter;

  private static String FRAME_TITLE = Resource.getString("NO_FOREIGN",
      "No Foreign Config");

  /**
   * propertiesTab gets its BorderLayout before init runs, because init adds the property view with
   * the NORTH constraint.
   */
  public AdapterDetailPanel(AdapterHelper adapter, MainFrame parent) {
    super(adapter, parent);

    this.adapter = adapter;
    tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"),
        null, new JScrollPane(propertiesTab), Resource.getString(
            "PROPERTY_TAB_TEXT", "Properties"));
    // The Operations tab is decided once, here; init still fills operationTab even when the tab
    // was never added.
    if (MainFrame.fullAccess && adapter.getOperationList().size() > 0)
      tabbedPane.addTab(Resource.getResourceMnemonic(Resource.getString(
          "OPERATIONS_TAB_TEXT", "Operations"))[0], null, operationTab,
          Resource.getString("OPERATIONS_TAB_TEXT", "Operations"));
    add(tabbedPane, BorderLayout.CENTER);
    propertiesTab.setLayout(new BorderLayout());
    init();
    // Registered last so updates arrive only after both tabs are built; canClose undoes this.
    this.adapter.addObserver(this);
  }

  /**
   * Rebuilds both tabs from scratch; the removeAll calls keep a repeated call from stacking a
   * second copy of each view.
   */
  public void init() {
    propertiesTab.removeAll();
    operationTab.removeAll();

    // Column count is 40 by default and grows to the property count, rounded up to even, once
    // there are more than 40: 30 properties give 40, 41 give 42, 44 give 44.
    int columns = 40;
    ArrayList propertyList = adapter.getPropertyList();
    if (propertyList.size() > 40) {
      if ((propertyList.size() % 2) == 1) {
        columns = propertyList.size() + 1;
      } else
        columns = propertyList.size();
    }
    PropertyViewPanel propView = new PropertyViewPanel(adapter
        .getPropertyList(), columns);
    propertiesTab.add(propView, BorderLayout.NORTH);
    operationTab.setLayout(new BorderLayout());

    opView = new OperationViewPanel(adapter);
    JPanel tmpPanel = new JPanel();
    tmpPanel.setLayout(new BorderLayout());
    tmpPanel.add(opView, BorderLayout.CENTER);
    operationTab.add(tmpPanel, BorderLayout.CENTER);
    JPanel goPanel = new JPanel(new FlowLayout());

    // getResourceMnemonic yields the label at index 0 and, when present, a mnemonic at index 1, so
    // the mnemonic is set only for a two-element result.
    String[] goText = Resource.getResourceMnemonic(Resource.getString(
        "BUTTON_OPERATION_GO", "Go"));
    JButton go = new JButton(goText[0]);
    go.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC", "Go"));
    if (goText.length == 2) {
      go.setMnemonic(goText[1].charAt(0));
    }
    // Scales a 120x30 button from a 1024x768 reference with integer math: at 1920x1080 it gives
    // 1920*120/1024 = 225 by 1080*30/768 = 42.
    go.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 120 / 1024,
        MainFrame.SCREEN_SIZE.height * 30 / 768));
    go.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Reads the opView field when clicked, so it invokes the view built by the latest init.
        opView.invokeOperation();
      }
    });
    goPanel.add(go);
    operationTab.add(goPanel, BorderLayout.SOUTH);

  }

  /**
   * Always allows closing, and first detaches from the adapter so it no longer notifies this
   * panel.
   */
  public boolean canClose() {
    adapter.deleteObserver(this);
    return true;
  }

  /**
   * Index follows tab order: 0 is Properties, 1 is Operations when that tab exists.
   */
  public void gotoTab(int index) {
    tabbedPane.setSelectedIndex(index);
  }

  public int getTabIndex() {
    return tabbedPane.getSelectedIndex();
  }

  /**
   * Appends this adapter's actions to the given menu; the groups added depend on security support,
   * the capability bits, VENUS_FLAG and the adapter info flags.
   */
  public void populateOperationMenu(JMenu menu) {
    if (menu == null)
      return;

    SASAdapter sasAdapter = (SASAdapter) this.adapter.getDeviceObject();
    // An incompatible adapter gets no items at all, not even the leading separator.
    if (sasAdapter.isMRApiIncompatible()) {
      return;
    }
    menu.addSeparator();

    OperationDetails opDetails = null;
    // The security submenu appears only when the adapter supports security.
    if (this.adapter.isSecuritySupported()) {
      String[] securityText = Resource.getResourceMnemonic(Resource.getString(
          "OPERATION_CHANGE_DRIVE_SECURITY", "Change Dri(v)e Security"));
      JMenu securityMenu = new JMenu(securityText[0]);
      securityMenu.setMnemonic(securityText[1].charAt(0));
      securityMenu.setToolTipText(Resource.getString(
          "OPERATION_CHANGE_DRIVE_SECURITY_DESC",
          "Changes the controller's security settings"));

      //Enable menu.
      String[] enableText = Resource.getResourceMnemonic(Resource.getString(
          "BUTTON_ENABLE_ENCRYPTION", "Ena(b)le..."));
      JMenuItem enable = new JMenuItem(enableText[0]);
      // Enable is offered only while no lock key is assigned; Change and Disable below only while
      // one is.
      enable.setEnabled(!this.adapter.isLockKeyAssigned());
      enable.setMnemonic(enableText[1].charAt(0));
      enable.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          new SecurityWizardIntroPage(AdapterDetailPanel.this.adapter, null);
        }
      });

      //Change passphrase
      String[] renewText = Resource.getResourceMnemonic(Resource.getString(
          "BUTTON_CHANGE_PASSPHRASE", "Chan(g)e Security Settings..."));
      JMenuItem chPassPhrase = new JMenuItem(renewText[0]);
      chPassPhrase.setEnabled(this.adapter.isLockKeyAssigned());
      chPassPhrase.setMnemonic(renewText[1].charAt(0));
      chPassPhrase.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          // Opens the same intro page as Enable, with the same arguments.
          new SecurityWizardIntroPage(AdapterDetailPanel.this.adapter, null);
        }
      });

      String[] disableStrings = Resource.getResourceMnemonic(Resource
          .getString("BUTTON_DISABLE_ENCRYPTION", "(D)isable..."));
      JMenuItem disableMenuItem = new JMenuItem(disableStrings[0]);
      disableMenuItem.setEnabled(this.adapter.isLockKeyAssigned());
      disableMenuItem.setMnemonic(disableStrings[1].charAt(0));

      disableMenuItem.addActionListener(new DisableEncryptionMenuListener());

      securityMenu.add(enable);
      securityMenu.add(chPassPhrase);
      securityMenu.add(disableMenuItem);
      menu.add(securityMenu);

      menu.addSeparator();
    }

    // Config operation 9 returns the capability word in the param. If the call or cast fails,
    // capabilities stays 0, so none of the bit-gated items below are built. Example: 3 enables
    // both groups, 2 only save and clear.
    opDetails = new OperationDetails(9, null);
    int capabilities = 0;
    try {
      ((SASAdapter) this.adapter.getDeviceObject()).fireConfigOperation(opDetails);
      capabilities = (Integer) opDetails.getParam();
    } catch (Exception e) {
    }

    // Create VD needs VENUS_FLAG, capability bit 1 and an advanced engine that reports a
    // configuration can be created; any exception there just drops the item.
    if (VivaldiStartupDialog.VENUS_FLAG && (capabilities & 1) == 1) {
      try {
        AdvanceConfigEngine createVDForMRCtrl = new AdvanceConfigEngine(this.adapter);
        if (createVDForMRCtrl.canCreateConfig()) {
          //create vd 
          String[] stringWithMnemonic = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_VD"));
          JMenuItem createVDForMR = new JMenuItem(stringWithMnemonic[0]);

          if (stringWithMnemonic.length == 2) {
            createVDForMR.setMnemonic(stringWithMnemonic[1].charAt(0));
          }
          createVDForMR.addActionListener(new CreateVDAction());
          menu.add(createVDForMR);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }

    String[] configMenuText = Resource.getResourceMnemonic(Resource.getString(
        "MENU_CONFIG_TEXT", "Configuration"));
    final JMenu configMenu = new JMenu(configMenuText[0]);
    if (configMenuText.length == 2) {
      configMenu.setMnemonic(configMenuText[1].charAt(0));
    }

    String[] configWizardText = Resource.getResourceMnemonic(Resource.getString(
        "MENU_CONFIGWIZARD_TEXT", "Configuration Wizard"));
    JMenuItem configWizardMenuItem = new JMenuItem(configWizardText[0]);
    if (configWizardText.length == 2) {
      configWizardMenuItem.setMnemonic(configWizardText[1].charAt(0));
    }

    // Capability bit 1 gates the configuration wizard and adding a configuration from file.
    if ((capabilities & 1) == 1) {
      configWizardMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          BaseConfigEngine bce;
          try {

            bce = adapter.getConfigEngine();
            // A pinned cache blocks the wizard: the preserved-cache notice is shown and nothing
            // else runs.
            if (adapter.getAdapterInfo().getCacheIsPinned() != 0) {
              new PreservedCachePresent();
              return;
            }
            if (bce.newLDCanBeAdded()) {
              GUIData.setAdapterHelper(adapter);
              BaseConfigWizardDialog.setAdapterHelper(adapter);
              // IR engines start at array selection with argument 2; any other engine starts at
              // mode selection with -1.
              if (bce instanceof IRConfigEngine) {
                new ArraySelectionDialog(bce, 2);
              } else {
                new ModeSelectionDialog(bce, -1);
              }
            } else {
              new CustomMsgBox(
                  Resource
                      .getString("MSG_NOCONFIG_POSSIBLE",
                          "No new Virtual Disk can be added to the configuration !"));
            }

          } catch (Exception ex) {
            new CustomMsgBox(Resource.getString("MSG_CONFIG_NOTALLOWED",
                "Configuration on this adapter is not allowed !"));
            ex.printStackTrace();
          }
        }
      });

      // With VENUS_FLAG set the wizard item is built but left out of the menu, so in that mode the
      // Create VD item above is the only creation entry added here.
      if (!VivaldiStartupDialog.VENUS_FLAG) {

        configMenu.add(configWizardMenuItem);

      }

      JMenuItem addConfigMenuItem = new JMenuItem(Resource
          .getResourceMnemonic(
              Resource.getString("MENU_ADD_CONFIG",
                  "Add Configuration from file"))[0]);
      if (Resource.getResourceMnemonic(
          Resource.getString("MENU_ADD_CONFIG",
              "Add Configuration from file")).length == 2) {
        addConfigMenuItem.setMnemonic(Resource.getResourceMnemonic(
            Resource.getString("MENU_ADD_CONFIG",
                "Add Configuration from file"))[1].charAt(0));
      }
      // A false result from loadConfig is reported to the user; exceptions are not caught here.
      addConfigMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          ConfigFileManager cfm = new ConfigFileManager(adapter);
          if (!cfm.loadConfig()) {
            new CustomMsgBox(Resource.getString("MSG_FAIL_ADD_CONFIG",
                "Add configuration failed"));
          }
        }
      });
      configMenu.add(addConfigMenuItem);

    }

    // Capability bit 2 gates saving and clearing the configuration.
    if ((capabilities & 2) == 2) {
      //check for foreign physical drives

      PhysicalDriveHelper[] pdArr = adapter.getPhysicalDrives();
      boolean foreignConfigPresent = false;
      for (int index = 0; index < pdArr.length; index++) {
        // A single drive with status 20 is enough to set foreignConfigPresent and leave the Save
        // item out.
        if (pdArr[index].getStatus() == 20) {
          foreignConfigPresent = true;
          break;
        }
      }
      if (!foreignConfigPresent) {
        String[] saveConfigText = Resource.getResourceMnemonic(Resource
            .getString("MENU_SAVE_CONFIG", "Save Configuration to file"));
        JMenuItem saveConfigMenuItem = new JMenuItem(saveConfigText[0]);
        if (saveConfigText.length == 2) {
          saveConfigMenuItem.setMnemonic(saveConfigText[1].charAt(0));
        }
        saveConfigMenuItem.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            ConfigFileManager cfm = new ConfigFileManager(adapter);
            if (!cfm.saveConfig()) {
              new CustomMsgBox(Resource.getString("MSG_FAIL_SAVE_CONFIG",
                  "Save configuration failed"));
            }
          }
        });
        configMenu.add(saveConfigMenuItem);
      }

      String[] clearConfigText = Resource.getResourceMnemonic(Resource.getString(
          "MENU_CLEAR_CONFIG", "Clear Configuration"));
      JMenuItem clearConfigMenuItem = new JMenuItem(clearConfigText[0]);
      if (clearConfigText.length == 2) {
        clearConfigMenuItem.setMnemonic(clearConfigText[1].charAt(0));
      }
      clearConfigMenuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {

          // Refuse to clear when the configuration contains an OS drive
          OperationDetails opDetails = new OperationDetails(21, null);
          try {
            ((SASAdapter) adapter.getDeviceObject()).fireOperation(opDetails);
            SL_DRIVE_DISTRIBUTION_T driveMap = (SL_DRIVE_DISTRIBUTION_T) opDetails
                .getParam();

            LogicalDriveHelper[] ldHelperArray = adapter.getLogicalDrives();
            for (int i = 0; i < ldHelperArray.length; i++) {

              if (ldHelperArray[i].isOSDrive(driveMap)) {
                new CustomMsgBox(Resource.getString("MSG_CONFIG_OS_DRIVE_PRESENT",
                    "This configuration contains atleast one OS drive. Configuration can not be cleared."));
                return;
              }
            }
          } catch (Exception ex) {
          }

          // Message is built in pieces: without a pinned cache it reads "...will be
          // lost.<br><br>Are you sure...", and with one, " and the preserved cache will
          // be<br>discarded" goes in before the period.
          StringBuffer infoMsg = new StringBuffer(Resource.getString(
              "MSG_DELETE_CONFIG",
              "<html>You have chosen to clear the configuration.  This will<br>"
                  + "destroy all virtual disks.  All data on all virtual disks<br>will be lost"));

          String title = Resource.getString("MSG_DELETE_CONFIG_CONFIRM_TITLE",
              "Confirm Clear Configuration");

          if (adapter.getAdapterInfo().getCacheIsPinned() != 0) {
            infoMsg.append(" "
                + Resource
                    .getString("MSG_DELETE_CONFIG2",
                        "and the preserved cache will be<br>discarded"));
          }

          infoMsg.append(".<br><br>"
              + Resource.getString("MSG_DELETE_CONFIG3",
                  "Are you sure you want to clear the configuration?</html>"));

          // Declining the confirmation leaves the configuration untouched.
          if (!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,
              title, infoMsg.toString())) {
            return;
          }

          SASAdapter ad = (SASAdapter) adapter.getDeviceObject();
          try {
            // Config operation 2 performs the clear; a VKOperationFailedException shows its own
            // error, and any other failure shows a generic message.
            ad.fireConfigOperation(new OperationDetails(2, null));
          } catch (VKOperationFailedException vkEx) {
            CustomMsgBox.errorMsg(vkEx);
            vkEx.printStackTrace();
          } catch (Exception ex) {
            new CustomMsgBox(Resource.getString("MSG_CLEARCONFIG_FAILED",
                "Clear Configuration failed : Unknown Exception"));
            ex.printStackTrace();
          }
        }
      });
      configMenu.add(clearConfigMenuItem);
    }

    // Added even when no capability bit is set, in which case the Configuration submenu is empty.
    menu.add(configMenu);

    String[] foreignConfigText = Resource.getResourceMnemonic(Resource
        .getString("MENU_FOREIGN_CONFIG", "Scan For Foreign Configuration"));
    JMenuItem foreignConfigMenuItem = new JMenuItem(foreignConfigText[0]);
    if (foreignConfigText.length == 2) {
      foreignConfigMenuItem.setMnemonic(foreignConfigText[1].charAt(0));
    }

    //add the foreign config menu item to the main menu only if the controller supports it
    if (adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO()
        .getforeignConfigImport() != 0) {
      menu.add(foreignConfigMenuItem);
    }
    foreignConfigMenuItem.addActionListener(new ForeignConfigActionListener(
        adapter));

    //update cache menu item.
    String[] cacheInstallText = Resource.getResourceMnemonic(Resource
        .getString("MENU_MANAGE_PRESERVED_CACHE",
            "Manage Preserved Cache"));
    JMenuItem cacheInstall = new JMenuItem(cacheInstallText[0]);
    if (cacheInstallText.length == 2) {
      cacheInstall.setMnemonic(cacheInstallText[1].charAt(0));
    }
    // Always present, but enabled only while the adapter reports a pinned cache.
    menu.add(cacheInstall);
    cacheInstall
        .setEnabled(this.adapter.getAdapterInfo().getCacheIsPinned() != 0);

    cacheInstall.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          new ManagePreservedCacheDialog(adapter);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });

  }

  /**
   * Builds and launches the virtual-drive creation wizard. Engines and the adapter go into the
   * controller's shared data map, pages are registered by class name under a key, and numbered
   * transitions link the keys.
   */
  public class CreateVDAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      try {
        SimpleConfigEngine simpleCfgEngine;
        simpleCfgEngine = new SimpleConfigEngine(adapter);

        WizardController wizardController = new WizardController();
        HashMap wizardData = wizardController.getWizardData();
        // Filled before any page is added, so the map already holds these entries when the wizard
        // is launched.
        wizardData.put("isSimpleAllowed", true);
        wizardData.put("SimpleConfigEngine", simpleCfgEngine);
        wizardData.put("AdapterHelper", adapter);
        wizardData.put("AdvanceConfigEngine", new AdvanceConfigEngine(adapter));
        wizardController.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
        wizardController.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
        wizardController.addPage(VirtualDriveSettingsPage.class.getName(), "VirtualDriveSettingsPage");
        wizardController.addPage(DriveGroupCreationPage.class.getName(), "AdvanceDGCreationPage");
        wizardController.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage");
        wizardController.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");
        wizardController.setFirstPage("ModeSelectionPage");
        // Transitions are keyed by source page and an integer. Mode 0 leads through drive group
        // selection to the summary, mode 1 through drive settings to the summary, and mode 2
        // through advanced group and disk creation to the summary. From drive group selection, 1,
        // 2 and 3 lead to drive settings, advanced disk creation and advanced group creation.
        wizardController.addPageTransition("ModeSelectionPage", 0, "DriveGroupSelectionPage");
        wizardController.addPageTransition("ModeSelectionPage", 1, "VirtualDriveSettingsPage");
        wizardController.addPageTransition("DriveGroupSelectionPage", 0, "ConfigurationSummaryPage");
        wizardController.addPageTransition("DriveGroupSelectionPage", 1, "VirtualDriveSettingsPage");
        wizardController.addPageTransition("VirtualDriveSettingsPage", 0, "ConfigurationSummaryPage");
        wizardController.addPageTransition("ModeSelectionPage", 2, "AdvanceDGCreationPage");
        wizardController.addPageTransition("DriveGroupSelectionPage", 2, "AdvanceVDCreationPage");
        wizardController.addPageTransition("DriveGroupSelectionPage", 3, "AdvanceDGCreationPage");
        wizardController.addPageTransition("AdvanceDGCreationPage", 0, "AdvanceVDCreationPage");
        wizardController.addPageTransition("AdvanceVDCreationPage", 0, "ConfigurationSummaryPage");
        // Navigation and other failures during setup or launch are only printed, so the user sees
        // nothing.
        wizardController.launchWizard();
      } catch (WizardNavigationException wne) {
        wne.printStackTrace();
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    }

  }

  /**
   * Handles Disable drive security: it confirms and destroys the key only when no secured arrays
   * exist, and otherwise shows them in an error dialog.
   */
  class DisableEncryptionMenuListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      Vector arrays = adapter.getSecuredArrays();
      // A null or empty vector counts as no secured arrays.
      if (arrays == null || arrays.size() <= 0) {
        StringBuffer confirmBuffer = new StringBuffer(Resource.getString(
            "LABEL_CONTROLLER", "Controller:"));
        confirmBuffer.append(" ");
        confirmBuffer.append(adapter.getText());
        confirmBuffer.append("\n\n");

        Object[] msgParamScripts = new Object[1];
        boolean presence = false;
        PhysicalDriveHelper[] pds = adapter.getPhysicalDrives();

        // One FDE-capable drive is enough to add the erase warning.
        for (int i = 0; i < pds.length; i++) {
          if (pds[i].isFDECapable()) {
            presence = true;
            break;
          }
        }

        // Fills placeholder {0} of the confirm text: a space plus the all-FDE-drives-erased
        // message when such a drive exists, else an empty string.
        msgParamScripts[0] = presence ? " "
            + Resource.getString("MESSAGE_ALL_FDE_DRIVES_ERASED") : "";

        confirmBuffer
            .append(MessageFormat.format(Resource
                .getString("MESSAGE_CONFIRM_DISABLE_ENCRYPTION"),
                msgParamScripts));
        if (JOptionPane.showConfirmDialog(
            VivaldiStartupDialog.mainScreen,
            confirmBuffer.toString(),
            Resource.getString("TITLE_CONFIRM_DISABLE_DRIVE_SECURITY",
                "Confirm Disable Drive Security"),
            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
          // The key is destroyed only on an explicit Yes; No or closing the dialog does nothing.
          adapter.fireDestroyKeyOperation();
        }
      } else {
        // With secured arrays present no confirmation is shown; the dialog receives the arrays
        // instead.
        new DisableEncryptionErrorDialog(adapter, arrays);
      }
    }
  }
}

/*
 * Subclasses call launchCreateVDWizard from their constructors. setAdapterHelper must store the
 * adapter in GUIData beforehand, because the wizard reads it from there.
 */
package Wizard.ConfigWizard;

import GUI.AdapterDetailPanel;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

/**
 * Base of the configuration wizard's dialogs. The configuration wizard is the Create Virtual Drive
 * wizard: its dialogs open that wizard on the adapter kept in GUIData.
 */
public class BaseConfigWizardDialog
{
  public static void setAdapterHelper(AdapterHelper adapter)
  {
    GUIData.setAdapterHelper(adapter);
  }

  /**
   * Opens the Create Virtual Drive wizard with AdapterDetailPanel's Create Virtual Drive action.
   */
  protected void launchCreateVDWizard()
  {
    // A panel is built only to run its Create Virtual Drive action, which is called directly with
    // a null event.
    AdapterDetailPanel panel = new AdapterDetailPanel(GUIData.getAdapterHelper(),
        VivaldiStartupDialog.mainScreen);
    panel.canClose();
    panel.new CreateVDAction().actionPerformed(null);
  }
}

package Wizard.ConfigWizard;

import GUI.AdapterDetailPanel;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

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
   * Opens the Create Virtual Drive wizard through the Create Virtual Drive item of the adapter's
   * Operations menu, as AdapterDetailPanel builds and wires it. Nothing opens when that item is not
   * offered.
   */
  protected void launchCreateVDWizard()
  {
    AdapterDetailPanel panel = new AdapterDetailPanel(GUIData.getAdapterHelper(),
        VivaldiStartupDialog.mainScreen);
    JMenu menu = new JMenu();
    panel.populateOperationMenu(menu);
    panel.canClose();
    String text = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_VD"))[0];
    for (int i = 0; i < menu.getItemCount(); i++)
    {
      JMenuItem item = menu.getItem(i);
      if (item != null && text.equals(item.getText()))
      {
        item.doClick(0);
        return;
      }
    }
  }
}

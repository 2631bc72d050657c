/*
 * Holds the adapter the wizard dialogs configure, in one static field they all share; it is null
 * until setAdapterHelper is called.
 */
package Wizard.ConfigWizard;

import GUIHelper.AdapterHelper;

/**
 * The data the configuration wizard shares: the adapter it configures.
 */
public class GUIData
{
  private static AdapterHelper m_adapterHelper = null;

  public static void setAdapterHelper(AdapterHelper adapter)
  {
    m_adapterHelper = adapter;
  }

  public static AdapterHelper getAdapterHelper()
  {
    return m_adapterHelper;
  }
}

/*
 * Wraps the physical drive picked as a dedicated hot spare; toString gives the labelled drive text
 * that the creation page's tree nodes and the summary display.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

/**
 * An unconfigured drive chosen as the dedicated hot spare of a new drive group.
 */
public class DedicatedHotSpare
{
  private PhysicalDriveHelper m_pdHelper = null;

  public DedicatedHotSpare(PhysicalDriveHelper pdHelper)
  {
    m_pdHelper = pdHelper;
  }

  public PhysicalDriveHelper getPhysicalDriveHelper()
  {
    return m_pdHelper;
  }

  public String toString()
  {
    return Resource.getString("DEDICATED_HOT_SPARE_TEXT", "Dedicated hot spare") + ": " + m_pdHelper.getText();
  }
}

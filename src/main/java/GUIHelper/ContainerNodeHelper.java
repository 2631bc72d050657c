/*
 * Holds the adapter, drive group and hole that together name one free-capacity node, and builds
 * that node's label. The label joins the hole's index among the group's free holes with the space
 * the hole gives at the group's RAID level. The three references are set once, in the constructor,
 * and never change.
 */
package GUIHelper;

import SASKernel.ConfigurationHelpers.ArrayHoleData;

import Services.KernelConstants;

import Utils.Resource;

/**
 * The free-capacity node of one hole of one drive group in the logical tree. Selecting it offers
 * Create Virtual Disk on that hole (GUI.CapacityNode).
 */
public class ContainerNodeHelper
{
  private AdapterHelper m_adapterHelper = null;
  private ArrayHelper   m_arrayHelper = null;
  private ArrayHoleData m_arrayHoleData = null;

  public ContainerNodeHelper(AdapterHelper adapter, ArrayHelper array, ArrayHoleData hole)
  {
    m_adapterHelper = adapter;
    m_arrayHelper = array;
    m_arrayHoleData = hole;
  }

  public AdapterHelper getAdapterHelper()
  {
    return m_adapterHelper;
  }

  public ArrayHelper getArrayHelper()
  {
    return m_arrayHelper;
  }

  public ArrayHoleData getArrayHoleData()
  {
    return m_arrayHoleData;
  }

  // For example "Free Capacity Node 0: 86.73 GB".
  public String getText()
  {
    // The size is the hole's blocks on each drive times the group's data drives times its span
    // depth. For example, 1000 blocks per drive in a 4-drive RAID 5 group with span depth 1 gives
    // 3 data drives, so 3000 blocks are passed on for conversion.
    return Resource.getString("FREE_CAPACITY_NODE_TEXT", "Free Capacity Node") + " " + m_arrayHoleData.getFreeIndex()
      + ": " + KernelConstants.getConvertedSize(m_arrayHoleData.getRaidSpecificFreeSpaceInBlocks(m_arrayHelper.getSpanDepth()));
  }

  public String toString()
  {
    return getText();
  }
}

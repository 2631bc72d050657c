/*
 * Wraps an adapter, expander or drive helper as a node of the topology tree. The node's text is
 * the helper's toString. Its child and parent lists are filled in by callers through the getters.
 */
package Topology;

import GUIHelper.AdapterHelper;
import GUIHelper.ExpanderHelper;
import GUIHelper.PhysicalDriveHelper;

import SASKernel.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;

import java.util.ArrayList;

/**
 * One node of the SAS topology: the adapter, an expander or a drive, with the nodes it connects
 * to (children) and the nodes it is reached from (parents).
 */
public class TopologyHelper
{
  /**
   * Held as Object so that one field serves all three helper types; getText needs it to be
   * non-null.
   */
  private Object                      m_helper;
  private ArrayList<TopologyHelper>   m_children = new ArrayList<TopologyHelper>();
  private ArrayList<TopologyHelper>   m_parents = new ArrayList<TopologyHelper>();

  public TopologyHelper( AdapterHelper helper, SL_TOPOLOGY_GENERIC_NODE node )
  {
    m_helper = helper;
  }

  public TopologyHelper( ExpanderHelper helper, SL_TOPOLOGY_GENERIC_NODE node )
  {
    m_helper = helper;
  }

  public TopologyHelper( PhysicalDriveHelper helper, SL_TOPOLOGY_GENERIC_NODE node )
  {
    m_helper = helper;
  }

  /**
   * Returns the node's own list, not a copy, so adding to it links the nodes.
   */
  public ArrayList<TopologyHelper> getChildren()
  {
    return m_children;
  }

  public ArrayList<TopologyHelper> getParentList()
  {
    return m_parents;
  }

  /** The node text is the text of its device's helper. */
  public String getText()
  {
    return m_helper.toString();
  }

  public String toString()
  {
    return getText();
  }
}

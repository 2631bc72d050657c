/*
 * Forms a tree: each node holds an array of child nodes, empty by default, which any subclass can
 * fill.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_TOPOLOGY_GENERIC_NODE 
{
  private SL_TOPOLOGY_GENERIC_NODE[] Children = new SL_TOPOLOGY_GENERIC_NODE[0];

  public SL_TOPOLOGY_GENERIC_NODE[] getChildren() { return Children; }
  public void setChildren(SL_TOPOLOGY_GENERIC_NODE[] value) { Children = value; }
}

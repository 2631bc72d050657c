/*
 * An expander node that carries only its parent adapter helper and a fixed, localized label.
 */
package GUIHelper;

import Utils.Resource;

/**
 * An expander node of the adapter's topology.
 */
public class ExpanderHelper
{
  private AdapterHelper parent;

  public ExpanderHelper( AdapterHelper parent )
  {
    this.parent = parent;
  }

  public AdapterHelper getParent(){return parent;}
  public String getText(){return Resource.getString( "EXPANDER_TEXT", "Expander" );}
  public String toString(){return getText();}
}

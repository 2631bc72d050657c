/*
 * One numbered port of an adapter. It keeps its parent and number, and labels itself as in "Port
 * 2".
 */
package GUIHelper;

import Utils.Resource;

/**
 * One port of an adapter. The devices on it come from AdapterHelper's per-port getters.
 */
public class PortHelper
{
  private AdapterHelper parent;
  private int           port;

  public PortHelper( AdapterHelper parent, int port )
  {
    this.parent = parent;
    this.port   = port;
  }

  public AdapterHelper getParent(){return parent;}
  public int getPortNumber(){return port;}
  public String getText(){return Resource.getString( "PORT_TEXT", "Port" ) + " " + port;}
  public String toString(){return getText();}
}

/*
 * Pairs an adapter's battery backup unit with the AdapterHelper that owns it and gives it a
 * localized display label, which toString also returns.
 */
package GUIHelper;

import SASKernel.SASAdapter.SASBatteryBackUp;

import Utils.Resource;

import java.util.Observable;

/**
 * The battery backup unit of an adapter.
 */
public class BBUHelper extends Observable
{
  private AdapterHelper    parent;
  private SASBatteryBackUp bbu;

  public BBUHelper( AdapterHelper parent, SASBatteryBackUp bbu )
  {
    this.parent = parent;
    this.bbu    = bbu;
  }

  public SASBatteryBackUp getDeviceObject(){return bbu;}
  public AdapterHelper getParent(){return parent;}
  public String getText(){return Resource.getString( "BBU_TEXT", "Battery Backup Unit" );}
  public String toString(){return getText();}
}

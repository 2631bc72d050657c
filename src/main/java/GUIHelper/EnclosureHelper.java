/*
 * Gives the tree one enclosure or backplane of an adapter. It reads the enclosure's information
 * again on each call, so its texts follow the device's current report. It also hands out the
 * status record and the parent adapter helper.
 */
package GUIHelper;

import SASKernel.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import SASKernel.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import SASKernel.SASPhysical.SASEnclosure;

import Utils.Resource;

/**
 * Wraps one SASEnclosure (an enclosure or a backplane) of an adapter.
 */
public class EnclosureHelper
{
  private SASEnclosure  enclosure;
  private AdapterHelper parent;

  public EnclosureHelper( SASEnclosure enclosure, AdapterHelper parent )
  {
    this.enclosure = enclosure;
    this.parent    = parent;
  }

  public SASEnclosure getDeviceObject(){return enclosure;}
  public AdapterHelper getParent(){return parent;}

  /**
   * The backplane flag, connector index and location are all read from the same information
   * record.
   */
  public boolean isBackplane(){return enclosure.getInformation().isBackplane();}
  public int getConnectorIndex(){return enclosure.getInformation().getconnectorIndex();}
  public int getenclosureLocation(){return enclosure.getInformation().getenclLocation();}

  /**
   * The extended status comes from this same record through getstatusEx, so it can be null while
   * this one is not.
   */
  public SL_ENCL_STATUS_T getEnclosureStatus(){return enclosure.getStatusInformation();}

  // The extended status (with voltage sensors), or null when the enclosure reports none.
  public SL_ENCL_STATUS_EX_T getEnclosureStatusEx(){return enclosure.getStatusInformation().getstatusEx();}

  // For example "Enclosure (252)" or "Backplane (252)".
  public String getText()
  {
    // The word is chosen by the backplane flag, and the number in brackets is the enclosure's
    // device ID.
    String name = isBackplane() ? Resource.getString( "BACKPLANE_TEXT", "Backplane" ) : Resource.getString( "ENCLOSURE_TEXT", "Enclosure" );
    return name + " (" + enclosure.getDeviceId() + ")";
  }

  public String toString(){return getText();}
}

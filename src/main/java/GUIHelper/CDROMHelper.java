/*
 * Pairs one CD-ROM device with its owning AdapterHelper and builds a localized label from the
 * drive's slot number. The enclosure ID and the slot are read from the device information on every
 * call.
 */
package GUIHelper;

import SASKernel.SASPhysical.SASCDROM;

import Utils.Resource;

import java.util.Observable;

/**
 * Wraps one CD-ROM drive of an adapter.
 */
public class CDROMHelper extends Observable
{
  private SASCDROM      drive;
  private AdapterHelper parent;

  public CDROMHelper( SASCDROM drive, AdapterHelper parent )
  {
    this.drive  = drive;
    this.parent = parent;
  }

  public SASCDROM getDeviceObject(){return drive;}
  public AdapterHelper getParent(){return parent;}

  // 0xFFFF means the drive is attached directly, outside any enclosure.
  public int getEnclosureID(){return drive.getInformation().getenclDeviceId();}

  public String getText()
  {
    // For example "CD-ROM, Slot: 3", with both words taken from resources.
    return Resource.getString( "CDROM_TEXT", "CD-ROM" ) + ", " + Resource.getString( "SLOT_TEXT", "Slot" ) + ": " + drive.getInformation().getslotNumber();
  }

  public String toString(){return getText();}
}

/*
 * Gives one tape drive its tree label and enclosure ID and keeps its parent adapter helper. The
 * label shows the slot, read fresh from the tape's information on each call.
 */
package GUIHelper;

import SASKernel.SASPhysical.SASTape;

import Utils.Resource;

import java.util.Observable;

/**
 * Wraps one tape drive of an adapter.
 */
public class TapeHelper extends Observable
{
  private SASTape      drive;
  private AdapterHelper parent;

  public TapeHelper( SASTape drive, AdapterHelper parent )
  {
    this.drive  = drive;
    this.parent = parent;
  }

  public SASTape getDeviceObject(){return drive;}
  public AdapterHelper getParent(){return parent;}

  // 0xFFFF means the drive is attached directly, outside any enclosure.
  public int getEnclosureID(){return drive.getInformation().getenclDeviceId();}

  public String getText()
  {
    // Unlike a physical drive's table name, the label carries no enclosure part, even for a tape
    // inside an enclosure.
    return Resource.getString( "TAPE_TEXT", "Tape" ) + ", " + Resource.getString( "SLOT_TEXT", "Slot" ) + ": " + drive.getInformation().getslotNumber();
  }

  public String toString(){return getText();}
}

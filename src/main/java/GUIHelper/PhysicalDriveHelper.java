/*
 * Gives one physical drive its GUI texts: the tree label, the four table columns, a state name, an
 * icon and a type. It also finds the drive's enclosure helper among the parent adapter's
 * enclosures. Every value is read from the drive's information record on each call. getText reuses
 * the table columns, so the column order is shared between them.
 */
package GUIHelper;

import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.SASPhysical.SASEnclosure;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.util.Observable;

/**
 * Wraps one SASPhysicalDrive for the GUI: its texts for the trees and tables, its state and its
 * place (enclosure, hot-spare type).
 */
public class PhysicalDriveHelper extends Observable
{
  private SASPhysicalDrive drive;
  private AdapterHelper    parent;

  public PhysicalDriveHelper( SASPhysicalDrive drive, AdapterHelper parent )
  {
    this.drive  = drive;
    this.parent = parent;
  }

  public SASPhysicalDrive getDeviceObject(){return drive;}
  public AdapterHelper getParent(){return parent;}
  public MR_PD_INFO getInformation(){return drive.getInformation();}

  // 0xFFFF means the drive is attached directly, outside any enclosure.
  public int getEnclosureID(){return drive.getInformation().getenclDeviceId();}

  // The enclosure helper of the adapter whose device ID is this drive's enclosure ID, or null.
  public EnclosureHelper getEnclosureHelper()
  {
    // The drive's enclosure ID is cast to short before comparing. For example, 252 stays 252,
    // while 0xFFFF becomes -1 and matches only an enclosure whose device ID is -1. A drive with no
    // match returns null.
    EnclosureHelper encs[] = parent.getEnclosures();
    for ( int index = 0; index < encs.length; index++ )
      if ( ((SASEnclosure)encs[index].getDeviceObject()).getDeviceId() == (short)getEnclosureID() )
        return encs[index];
    return null;
  }

  /**
   * "Global" or "Dedicated" for a hot spare (state 2), "" for any other drive. A spare is
   * dedicated when its spare record says so.
   */
  public static String getHotspareType( SASPhysicalDrive pd )
  {
    // The method is static so callers holding only a SASPhysicalDrive can use it. Any state other
    // than 2 gives the empty string, whatever the spare record says.
    if ( pd.getState() != 2 )
      return "";
    if ( pd.getInformation().getspare().getspareType_MR_SPARE1().getisDedicated() != 0 )
      return "Dedicated";
    return "Global";
  }

  // The firmware state as text.
  public String getState()
  {
    // Codes not listed, for example 3 or 25, fall to "Unknown".
    switch ( drive.getState() )
    {
      case 0:  return Resource.getString( "PD_STATE_UNCONFIGURED_GOOD", "Unconfigured Good" );
      case 1:  return Resource.getString( "PD_STATE_UNCONFIGURED_BAD", "Unconfigured Bad" );
      case 2:  return Resource.getString( "PD_STATE_HOT_SPARE", "Hot Spare" );
      case 16: return Resource.getString( "PD_STATE_OFFLINE", "Offline" );
      case 17: return Resource.getString( "PD_STATE_FAILED", "Failed" );
      case 20: return Resource.getString( "PD_STATE_REBUILD", "Rebuild" );
      case 24: return Resource.getString( "PD_STATE_ONLINE", "Online" );
      case 32: return Resource.getString( "PD_STATE_COPYBACK", "Copyback" );
      default: return Resource.getString( "PD_STATE_UNKNOWN", "Unknown" );
    }
  }

  // 20 marks a drive that holds a foreign configuration; any other drive is 0.
  public int getStatus()
  {
    // Only the value 1 of the foreign flag counts; any other value gives 0.
    if ( drive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1 )
      return 20;
    return 0;
  }

  // "SAS" or "SATA"; the media (SSD) is told apart by the callers.
  public String getPDDriveType()
  {
    // Only drive type 1 is SATA; every other value, known or not, is shown as SAS.
    if ( drive.getDriveType() == 1 )
      return Resource.getString( "TEXT_DRIVE_TYPE_SATA", "SATA" );
    return Resource.getString( "TEXT_DRIVE_TYPE_SAS", "SAS" );
  }

  public boolean isFDECapable(){return drive.getInformation().getSecurity_MR_PD_INFO().getFDECapable();}

  public String getIcon()
  {
    // Media type 1 gets the SSD image; every other drive gets the plain drive image.
    if ( drive.getInformation().getmediatype() == 1 )
      return Resource.getString( "SSD_IMAGE", "ssd.png" );
    return Resource.getString( "PHYSICAL_DRIVE_IMAGE", "physicaldrive.png" );
  }

  /**
   * The table columns: drive name, type ("SAS", or "SSD (SAS)" for a solid state drive), raw
   * capacity and state.
   */
  public String[] getTextForTable()
  {
    String name = Resource.getString( "SLOT_TEXT", "Slot" ) + ": " + drive.getInformation().getslotNumber();
    // A directly attached drive (0xFFFF) keeps just "Slot: n". Any other drive gets a prefix, as
    // in "Enclosure 252, Slot: 3".
    if ( getEnclosureID() != 0xFFFF )
      name = Resource.getString( "ENCLOSURE_TEXT", "Enclosure" ) + " " + getEnclosureID() + ", " + name;
    String type = getPDDriveType();
    if ( drive.getInformation().getmediatype() == 1 )
      type = Resource.getString( "SSD_TEXT", "SSD" ) + " (" + type + ")";
    // The column order is name, type, raw size, state; getText depends on indexes 1 to 3 holding
    // the last three.
    return new String[] { name, type, KernelConstants.getConvertedSize( drive.getInformation().getrawSize() ), getState() };
  }

  // For example "Slot: 3, SAS, 136.73 GB, Online"; the tree shows the drive under its enclosure.
  public String getText()
  {
    String []text = getTextForTable();
    // The name is rebuilt from the slot alone, dropping the enclosure prefix that column 0 may
    // carry.
    return Resource.getString( "SLOT_TEXT", "Slot" ) + ": " + drive.getInformation().getslotNumber() + ", " + text[1] + ", " + text[2] + ", " + text[3];
  }

  public String toString(){return getText();}
}

/*
 * Reads one controller array and resolves its contents against the parent AdapterHelper. Drives
 * are matched by device ID, logical drives by whether they span this array, and spares by whether
 * they are dedicated to it. The RAID level, span depth and encryption come from the array's
 * logical drives. The size combines the array record with the first logical drive's RAID level.
 * Each call queries the device objects again, and nothing is cached.
 */
package GUIHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.ConfigurationHelpers.ReconstructionEngine;
import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;

/**
 * Wraps one SASArray (a drive group, or one span of a spanned one). Its drives, logical drives
 * and spares are the parent AdapterHelper's helpers that belong to it.
 */
public class ArrayHelper
{
  private SASArray      array;
  private AdapterHelper parent;

  public ArrayHelper( SASArray array, AdapterHelper parent )
  {
    this.array  = array;
    this.parent = parent;
  }

  public SASArray getDeviceObject(){return array;}
  public AdapterHelper getParent(){return parent;}

  public String getText()
  {
    // For example "Drive Group: 3", with the label from resources.
    return Resource.getString( "DRIVE_GROUP_TEXT", "Drive Group" ) + ": " + array.getID();
  }

  public String toString(){return getText();}

  // The array as the controller reports it; an empty one when it cannot be read.
  private MR_ARRAY getMRArray()
  {
    try
    {
      return array.getSLArrayInformation().getarray();
    }
    catch ( VKOperationFailedException e )
    {
      e.printStackTrace();
      // A fresh default array replaces one that cannot be read, so callers need no null check. The
      // failure is only printed.
      return new SL_ARRAY_INFO_T().getarray();
    }
  }

  // The adapter's drive helpers for the array's drives, in the array's order.
  public PhysicalDriveHelper[] getPhysicalDrives()
  {
    MR_ARRAY mrArray = getMRArray();
    PhysicalDriveHelper pds[] = parent.getPhysicalDrives();
    ArrayList list = new ArrayList();
    // The loop is bounded by both the reported count and the length of the pd array, so a count
    // larger than the array cannot overrun it.
    for ( int i = 0; i < mrArray.getnumDrives() && i < mrArray.getpd().length; i++ )
    {
      for ( int j = 0; j < pds.length; j++ )
        if ( ((SASPhysicalDrive)pds[j].getDeviceObject()).getDeviceId() == mrArray.getpd()[i].getref().getdeviceId() )
        {
          list.add( pds[j] );
          break;
        }
    }
    return (PhysicalDriveHelper[])list.toArray( new PhysicalDriveHelper[list.size()] );
  }

  // The adapter's logical drives that have a span on this array.
  public LogicalDriveHelper[] getLogicalDriveHelpers()
  {
    LogicalDriveHelper lds[] = parent.getLogicalDrives();
    ArrayList list = new ArrayList();
    for ( int i = 0; i < lds.length; i++ )
    {
      if ( ((SASLogicalDrive)lds[i].getDeviceObject()).spansArray( array.getArrayRef() ) )
        list.add( lds[i] );
    }
    return (LogicalDriveHelper[])list.toArray( new LogicalDriveHelper[list.size()] );
  }

  // The parameters of the array's first logical drive (all of them share the RAID level), or null.
  private MR_LD_PARAMETERS getLDParameters()
  {
    LogicalDriveHelper lds[] = getLogicalDriveHelpers();
    // Without a logical drive, callers fall back to defaults: span depth 1, an empty level and a
    // size that counts every drive.
    if ( lds.length == 0 )
      return null;
    return ((SASLogicalDrive)lds[0].getDeviceObject()).getInformation().getldConfig().getparams();
  }

  public int getSpanDepth()
  {
    MR_LD_PARAMETERS params = getLDParameters();
    if ( params == null )
      return 1;
    // The result is at least 1, even when the controller reports a span depth of 0.
    return Math.max( 1, (int)params.getspanDepth() );
  }

  /**
   * For example "5", "50" over several spans, and "1E" (level 17), shown as "10" where the adapter
   * treats RAID 1E as RAID 10. "" for an array without a logical drive. Callers put "RAID" before it.
   */
  public String getRAIDLevel()
  {
    MR_LD_PARAMETERS params = getLDParameters();
    if ( params == null )
      return "";
    String level = params.getPRL() + "";
    // Level 17 ignores the span depth. Other levels with more than one span get a "0" appended, so
    // level 1 over 2 spans reads "10".
    if ( params.getPRL() == 17 )
      level = parent.treatRAID1EasRAID10() ? "10" : "1E";
    else if ( params.getspanDepth() > 1 )
      level += "0";
    return level;
  }

  /**
   * The usable capacity in blocks: the size on each drive times the drives that hold data (all
   * for RAID 0, half for RAID 1 and 1E, all but one for RAID 5, all but two for RAID 6).
   */
  public long getArraySize()
  {
    MR_ARRAY mrArray = getMRArray();
    int drives = mrArray.getnumDrives();
    MR_LD_PARAMETERS params = getLDParameters();
    if ( params != null )
      drives = ReconstructionEngine.getDataDrives( params.getPRL(), drives );
    // With no logical drive, every drive counts: 4 drives of 1,000,000 blocks give 4,000,000.
    return mrArray.getsize() * drives;
  }

  // The dedicated hot spares that protect this array, or null if there are none.
  public PhysicalDriveHelper[] getDedicatedSpares()
  {
    PhysicalDriveHelper pds[] = parent.getPhysicalDrives();
    ArrayList list = new ArrayList();
    for ( int i = 0; i < pds.length; i++ )
    {
      if ( ((SASPhysicalDrive)pds[i].getDeviceObject()).isDedicatedSpareOf( array.getArrayRef() ) )
        list.add( pds[i] );
    }
    if ( list.size() == 0 )
      return null;
    return (PhysicalDriveHelper[])list.toArray( new PhysicalDriveHelper[list.size()] );
  }

  // Encryption type 1 is drive-based (FDE), 2 controller-based.
  private boolean hasEncryption( boolean fdeOnly )
  {
    LogicalDriveHelper lds[] = getLogicalDriveHelpers();
    for ( int i = 0; i < lds.length; i++ )
    {
      byte type = ((SASLogicalDrive)lds[i].getDeviceObject()).getInformation().getldConfig().getparams().getEncryptionType();
      // With fdeOnly only type 1 matches; otherwise any nonzero type counts. The first logical
      // drive that matches ends the search.
      if ( fdeOnly ? type == 1 : type != 0 )
        return true;
    }
    return false;
  }

  public boolean isArrayEncrypted(){return hasEncryption( false );}
  public boolean isFDEEncrypted(){return hasEncryption( true );}

  // True while any drive of the array is rebuilding (state 20 or a rebuild in progress).
  public boolean isRebuildInProgress()
  {
    PhysicalDriveHelper pds[] = getPhysicalDrives();
    for ( int i = 0; i < pds.length; i++ )
    {
      SASPhysicalDrive pd = (SASPhysicalDrive)pds[i].getDeviceObject();
      // A single drive in either condition is enough.
      if ( pd.getState() == 20 || pd.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0 )
        return true;
    }
    return false;
  }
}

/*
 * Reads one array's controller information once, at construction. Through the package-private
 * constructor, it also counts the logical drives on the array, keeps their parameters and collects
 * its dedicated spares. canAddLd uses those counts against the engine's limits. A failed read
 * leaves default empty objects in place rather than nulls.
 */
package SASKernel.ConfigurationHelpers;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;

/**
 * An array as the configuration sees it: its drives and free holes, and, when read through an
 * engine, the RAID level of its logical drives, their count and its dedicated hot spares.
 */
public class ArrayData
{
  /**
   * Replaced by the controller's answer in the constructor. If that read fails, this default
   * object remains, and its counts are whatever the object starts with.
   */
  private SL_ARRAY_INFO_T  m_slArrayInfo = new SL_ARRAY_INFO_T();
  /**
   * Overwritten by each logical drive that spans the array, so the last one in list order is kept.
   */
  private MR_LD_PARAMETERS m_raidLevelInfo = new MR_LD_PARAMETERS();
  private ArrayList        m_oldDedicatedSpares = new ArrayList();
  /**
   * Counts only the logical drives that span this array. The one-argument constructor leaves it
   * and the total at 0.
   */
  private int              m_ldCount = 0;
  /**
   * Counts every logical drive of the adapter, used against the adapter-wide limit.
   */
  private int              m_totalLdCount = 0;

  // CONTRACT: the array's information and free holes as the controller reports them
  public ArrayData( SASArray array )
  {
    try
    {
      m_slArrayInfo = array.getSLArrayInformation();
    }
    catch ( VKOperationFailedException e )
    {
      // The failure is printed and swallowed, so the object is still built.
      e.printStackTrace();
    }
  }

  /**
   * Also reads the logical drives on the array and its dedicated hot spares from the adapter's
   * logical drives (SASLogicalDrive) and physical drives (SASPhysicalDrive)
   */
  ArrayData( SASArray array, ArrayList lds, ArrayList drives )
  {
    // The controller read has to come first, because getRowSize and canAddLd later depend on it.
    this( array );
    short arrayRef = array.getArrayRef();
    m_totalLdCount = lds.size();
    for ( int i = 0; i < lds.size(); i++ )
    {
      SASLogicalDrive ld = (SASLogicalDrive)lds.get( i );
      // Checked by the array's reference, so a logical drive spanning several arrays counts once
      // for each of them.
      if ( ld.spansArray( arrayRef ) )
      {
        m_raidLevelInfo = ld.getRAIDLevelInfo();
        m_ldCount++;
      }
    }
    // A drive is kept once per pass; the list holds SASPhysicalDrive objects in the adapter's
    // order.
    for ( int i = 0; i < drives.size(); i++ )
      if ( ((SASPhysicalDrive)drives.get( i )).isDedicatedSpareOf( arrayRef ) )
        m_oldDedicatedSpares.add( drives.get( i ) );
  }

  public SL_ARRAY_INFO_T getSLArrayInfoT(){return m_slArrayInfo;}

  /** The parameters (RAID level, stripe size, encryption) of the logical drives on the array. */
  public MR_LD_PARAMETERS getRAIDLevelInfo(){return m_raidLevelInfo;}

  /** The drives (SASPhysicalDrive) that are dedicated hot spares of the array. */
  public ArrayList getOldDedicatedSpares(){return m_oldDedicatedSpares;}

  /** The number of drives in the array. */
  public int getRowSize(){return m_slArrayInfo.getarray().getnumDrives();}

  /** A logical drive can be added in a free hole while the array and the adapter have room for it. */
  public boolean canAddLd()
  {
    // For example, 1 free hole, 3 logical drives here and 10 in total gives true. A full array of
    // 16, or an adapter total of 64, gives false even with free holes.
    return m_slArrayInfo.getfreeCount() > 0 && m_ldCount < BaseConfigEngine.MAX_LDS_PER_ARRAY
        && m_totalLdCount < BaseConfigEngine.MAX_LOGICAL_DRIVES;
  }
}

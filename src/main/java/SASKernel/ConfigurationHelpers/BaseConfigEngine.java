/*
 * Answers configuration questions for one adapter from the adapter's current object lists.
 * getArraysWithFreeSpaceRemaining builds an ArrayData for every array with the full logical-drive
 * and drive lists, and keeps those with a free hole. newLDCanBeAdded checks the adapter-wide
 * limit, then looks for an unconfigured drive, and only then asks the free arrays. The limits are
 * static fields read by ArrayData as well.
 */
package SASKernel.ConfigurationHelpers;

import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;

/**
 * What the configuration of an adapter still allows: which arrays have free space left and
 * whether a new logical drive can be added.
 */
public class BaseConfigEngine
{
  /** The logical drives one array can hold. */
  public static byte MAX_LDS_PER_ARRAY = 16;
  /** The logical drives an adapter can hold. */
  public static short MAX_LOGICAL_DRIVES = 64;

  protected SASAdapter m_adapter = null;

  protected BaseConfigEngine( SASAdapter adapter )
  {
    m_adapter = adapter;
  }

  /**
   * The arrays with at least one free hole
   * @return ArrayList of ArrayData, in the adapter's order
   */
  public ArrayList getArraysWithFreeSpaceRemaining()
  {
    // The list read with 16384 is treated as arrays; the 8192 and 4096 lists are passed on as
    // logical drives and physical drives.
    ArrayList arrays = m_adapter.getSASObjectsArrayList( (short)16384 );
    ArrayList lds = m_adapter.getSASObjectsArrayList( (short)8192 );
    ArrayList drives = m_adapter.getSASObjectsArrayList( (short)4096 );
    ArrayList freeArrays = new ArrayList();
    for ( int i = 0; i < arrays.size(); i++ )
    {
      // Each ArrayData gets the same two lists, so every array's counts come from one snapshot.
      ArrayData arrayData = new ArrayData( (SASArray)arrays.get( i ), lds, drives );
      // Arrays whose information read failed count as having no free space only if the default
      // info reports a free count of 0.
      if ( arrayData.getSLArrayInfoT().getfreeCount() > 0 )
        freeArrays.add( arrayData );
    }
    return freeArrays;
  }

  /**
   * A new logical drive can be added while the adapter holds fewer than MAX_LOGICAL_DRIVES and an
   * unconfigured good drive or an array's free hole can take it.
   */
  public boolean newLDCanBeAdded()
  {
    // The count check comes first, so a full adapter answers false without reading drives or
    // arrays.
    if ( m_adapter.getSASObjectsArrayList( (short)8192 ).size() >= MAX_LOGICAL_DRIVES )
      return false;
    ArrayList drives = m_adapter.getSASObjectsArrayList( (short)4096 );
    for ( int i = 0; i < drives.size(); i++ )
      if ( ((SASPhysicalDrive)drives.get( i )).getState() == 0 )
        return true;
    // This runs only when no state-0 drive exists. An array can have a free hole and still be
    // refused by canAddLd.
    ArrayList freeArrays = getArraysWithFreeSpaceRemaining();
    for ( int i = 0; i < freeArrays.size(); i++ )
      if ( ((ArrayData)freeArrays.get( i )).canAddLd() )
        return true;
    return false;
  }
}

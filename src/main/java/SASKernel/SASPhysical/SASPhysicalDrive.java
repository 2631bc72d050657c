/*
 * Represents a physical drive by its device id and reads its MR_PD_INFO from the adapter's
 * controller again on each information query. State, drive type, media type, address and the spare
 * check all go through getInformation, so each one makes a fresh read.
 */
package SASKernel.SASPhysical;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import SASKernel.SASAdapter.SASAdapter;

/**
 * A physical drive behind an adapter. Its information is read from the controller at each call,
 * so it follows changes such as a spin-up; the last one read stands if the drive is gone.
 */
public class SASPhysicalDrive implements ISASObject
{
  private SASAdapter m_adapter;
  private MR_PD_INFO m_info;
  /**
   * Taken from the first info and never changed, so every lookup uses this id.
   */
  private short      m_deviceId;

  public SASPhysicalDrive( SASAdapter adapter, MR_PD_INFO info )
  {
    m_adapter = adapter;
    m_info = info;
    m_deviceId = info.getref().getdeviceId();
  }

  public MR_PD_INFO getInformation()
  {
    MR_PD_INFO info = m_adapter.getController().getPDInfo( m_deviceId );
    if ( info != null )
      m_info = info;
    return m_info;
  }

  public short getDeviceId(){return m_deviceId;}
  /**
   * Reads the cached info without asking the controller, so it shows the sequence number from the
   * last query.
   */
  public short getSeqNum(){return m_info.getref().getseqNum();}
  public Address getAddress(){return Address.of( getInformation() );}

  // The firmware state: 0 unconfigured good, 1 unconfigured bad, 2 hot spare, 24 online.
  public int getState(){return getInformation().getfwState();}

  // The interface: 0 SAS, 1 SATA.
  public byte getDriveType(){return (byte)getInformation().getintfType();}

  // Whether the drive is a dedicated hot spare of the array with this reference.
  public boolean isDedicatedSpareOf( short arrayRef )
  {
    // Example: a drive in state 2 with isDedicated 1, arrayCount 2 and arrayRef {3, 5} is a
    // dedicated spare of 3 and 5 but not of 4; a drive with isDedicated 0 returns false for every
    // array.
    MR_SPARE spare = getInformation().getspare();
    if ( getState() != 2 || spare.getspareType_MR_SPARE1().getisDedicated() == 0 )
      return false;
    // arrayCount bounds the search, and it never goes past the arrayRef array.
    for ( int i = 0; i < spare.getarrayCount() && i < spare.getarrayRef().length; i++ )
      if ( spare.getarrayRef()[i] == arrayRef )
        return true;
    return false;
  }

  // The medium: 0 hard disk, 1 solid state drive.
  public byte getMediatype(){return (byte)getInformation().getmediatype();}

  // The partitions of the OS drive with this number (see the OS drive map, opcode 21).
  public SL_PARTITION_INFO_T getPartitionInfo( int osDriveNumber ){return m_adapter.getController().getPartitionInfo( osDriveNumber );}
}

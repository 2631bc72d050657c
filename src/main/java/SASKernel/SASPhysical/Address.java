/*
 * Works out the one or two adapter ports a device sits on from its connected-port bit mask, using
 * -1 for a missing port. Drives and CD-ROMs go through of, and enclosures pass their mask to
 * fromPortMask.
 */
package SASKernel.SASPhysical;

import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;

/**
 * The adapter ports a device is reached on: the lower one and, for a device on two paths, the
 * upper one (-1 when there is none).
 */
public class Address
{
  private int m_lowerPort;
  private int m_upperPort;

  public Address( int lowerPort, int upperPort )
  {
    m_lowerPort = lowerPort;
    m_upperPort = upperPort;
  }

  // The ports of a connected-port mask: its lowest and, when two are set, its highest port.
  public static Address fromPortMask( int mask )
  {
    // No bit set gives -1 for both ports.
    if ( mask == 0 )
      return new Address( -1, -1 );
    // Example: mask 6 (bits 1 and 2) gives lower 1 and upper 2; mask 4 gives lower 2 and upper -1.
    // Bits between the lowest and highest set bits are not reported.
    int lower = Integer.numberOfTrailingZeros( mask );
    int upper = 31 - Integer.numberOfLeadingZeros( mask );
    return new Address( lower, upper == lower ? -1 : upper );
  }

  public static Address of( MR_PD_INFO info ){return fromPortMask( info.getconnectedAdapterPort() );}

  public int getLowerPortNumber(){return m_lowerPort;}
  public int getUpperPortNumber(){return m_upperPort;}
}

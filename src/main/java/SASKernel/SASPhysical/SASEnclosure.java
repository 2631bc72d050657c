/*
 * Holds an enclosure's info and status as SASAdapter passed them in; nothing is read again, so a
 * new object is needed to see a change.
 */
package SASKernel.SASPhysical;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_ENCL_INFO;
import SASKernel.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;

/** An enclosure (or backplane) behind an adapter, with the status of its sensors, fans and power supplies. */
public class SASEnclosure implements ISASObject
{
  private MR_ENCL_INFO     m_info;
  private SL_ENCL_STATUS_T m_status;

  public SASEnclosure( MR_ENCL_INFO info, SL_ENCL_STATUS_T status )
  {
    m_info = info;
    m_status = status;
  }

  /**
   * Uses the same port-mask rule as the drives: the lowest set bit and, when different, the
   * highest.
   */
  public Address getAddress(){return Address.fromPortMask( m_info.getconnectedAdapterPort() );}
  public short getDeviceId(){return m_info.getenclDeviceId();}
  public MR_ENCL_INFO getInformation(){return m_info;}
  public SL_ENCL_STATUS_T getStatusInformation(){return m_status;}
}

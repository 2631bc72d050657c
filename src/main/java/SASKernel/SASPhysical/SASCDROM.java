/*
 * Wraps one MR_PD_INFO for a CD-ROM as it was when the object was built; unlike SASPhysicalDrive
 * it never asks the controller again.
 */
package SASKernel.SASPhysical;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;

/** A CD-ROM drive behind an adapter. */
public class SASCDROM implements ISASObject
{
  private MR_PD_INFO m_info;

  public SASCDROM( MR_PD_INFO info )
  {
    m_info = info;
  }

  public Address getAddress(){return Address.of( m_info );}
  public MR_PD_INFO getInformation(){return m_info;}
  public short getDeviceId(){return m_info.getref().getdeviceId();}
}

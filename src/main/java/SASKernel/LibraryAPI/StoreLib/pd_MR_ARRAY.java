/*
 * Pairs one drive reference with a firmware state for a slot of an MR_ARRAY.
 */
package SASKernel.LibraryAPI.StoreLib;

import SASKernel.SASPhysical.SASPhysicalDrive;

/** One drive slot of an MR_ARRAY: the drive's reference and the firmware state it is to take. */
public class pd_MR_ARRAY
{
  /**
   * Starts as a fresh MR_PD_REF, so getref is non-null until setref is given null.
   */
  private MR_PD_REF ref = new MR_PD_REF();
  private short fwState;

  public pd_MR_ARRAY() { }
  /**
   * Copies only the drive's device id and sequence number; fwState stays 0 until setfwState is
   * called.
   */
  public pd_MR_ARRAY(SASPhysicalDrive drive) { ref = new MR_PD_REF(drive.getDeviceId(), drive.getSeqNum()); }

  public MR_PD_REF getref() { return ref; }
  public void setref(MR_PD_REF value) { ref = value; }
  public short getfwState() { return fwState; }
  public void setfwState(short value) { fwState = value; }
}

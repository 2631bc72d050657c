/*
 * Defines a value pair with a no-argument constructor that leaves both fields 0 and a two-argument
 * constructor that sets both together.
 */
package SASKernel.LibraryAPI.StoreLib;

/** Reference to a physical drive: its device id and sequence number. */
public class MR_PD_REF
{
  private short deviceId;
  private short seqNum;

  public MR_PD_REF() { }
  public MR_PD_REF(short deviceId, short seqNum)
  {
    this.deviceId = deviceId;
    this.seqNum = seqNum;
  }

  public short getdeviceId() { return deviceId; }
  public void setdeviceId(short value) { deviceId = value; }
  public short getseqNum() { return seqNum; }
  public void setseqNum(short value) { seqNum = value; }
}

/*
 * Collects what is known about one physical drive: raw and coerced sizes, where it sits (adapter
 * port, enclosure id, slot), several status codes, and nested records for its reference, progress,
 * security, state and spare entry. Every nested record starts as a fresh object, so a new instance
 * answers each getter without null. Getters and setters pass references straight through, so
 * changing a nested record obtained here changes this drive's record.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_PD_INFO 
{
  /**
   * Sizes are longs so they can hold values above 2147483647; this class never relates coercedSize
   * to rawSize.
   */
  private long coercedSize;
  private int connectedAdapterPort;
  private char disabledForRemoval;
  /**
   * enclDeviceId is an int here while MR_ENCL_INFO keeps its id as a short, so a short of -25536
   * widened into this field stays negative unless masked to 40000 with 0xFFFF.
   */
  private int enclDeviceId;
  private int mediatype;
  private char notSupported;
  private int PowerState;
  /**
   * progInfo is this drive's own progress holder and is separate from the logical drive progress
   * kept in MR_LD_PROGRESS.
   */
  private MR_PD_PROGRESS progInfo = new MR_PD_PROGRESS();
  private long rawSize;
  /**
   * ref starts as a new MR_PD_REF with deviceId and seqNum both 0, and spare starts with its own
   * separate MR_PD_REF; nothing here keeps spare.getref() pointing at the same drive as ref.
   */
  private MR_PD_REF ref = new MR_PD_REF();
  private Security_MR_PD_INFO Security_MR_PD_INFO = new Security_MR_PD_INFO();
  private int slotNumber;
  private state_MR_PD_INFO state_MR_PD_INFO1 = new state_MR_PD_INFO();
  private MR_SPARE spare = new MR_SPARE();   // the drive's hot-spare record (state 2)

  public long getcoercedSize() { return coercedSize; }
  public void setcoercedSize(long value) { coercedSize = value; }
  public int getconnectedAdapterPort() { return connectedAdapterPort; }
  public void setconnectedAdapterPort(int value) { connectedAdapterPort = value; }
  public char getdisabledForRemoval() { return disabledForRemoval; }
  public void setdisabledForRemoval(char value) { disabledForRemoval = value; }
  public int getenclDeviceId() { return enclDeviceId; }
  public void setenclDeviceId(int value) { enclDeviceId = value; }
  public int getmediatype() { return mediatype; }
  public void setmediatype(int value) { mediatype = value; }
  public char getnotSupported() { return notSupported; }
  public void setnotSupported(char value) { notSupported = value; }
  public int getPowerState() { return PowerState; }
  public void setPowerState(int value) { PowerState = value; }
  public MR_PD_PROGRESS getprogInfo() { return progInfo; }
  public void setprogInfo(MR_PD_PROGRESS value) { progInfo = value; }
  public long getrawSize() { return rawSize; }
  public void setrawSize(long value) { rawSize = value; }
  public MR_PD_REF getref() { return ref; }
  public void setref(MR_PD_REF value) { ref = value; }
  public Security_MR_PD_INFO getSecurity_MR_PD_INFO() { return Security_MR_PD_INFO; }
  public void setSecurity_MR_PD_INFO(Security_MR_PD_INFO value) { Security_MR_PD_INFO = value; }
  public int getslotNumber() { return slotNumber; }
  public void setslotNumber(int value) { slotNumber = value; }
  public state_MR_PD_INFO getstate_MR_PD_INFO1() { return state_MR_PD_INFO1; }
  public void setstate_MR_PD_INFO1(state_MR_PD_INFO value) { state_MR_PD_INFO1 = value; }
  public MR_SPARE getspare() { return spare; }
  public void setspare(MR_SPARE value) { spare = value; }
  // the firmware state (0 unconfigured good, 1 unconfigured bad, 2 hot spare, 24 online) and the interface (0 SAS, 1 SATA)
  private int fwState;
  private int intfType;
  public int getfwState() { return fwState; }
  public void setfwState(int value) { fwState = value; }
  public int getintfType() { return intfType; }
  public void setintfType(int value) { intfType = value; }
}

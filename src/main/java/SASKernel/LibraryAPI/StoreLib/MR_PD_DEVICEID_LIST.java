/*
 * Lists physical drive device ids alongside a Count and a Size that are set separately; nothing
 * ties Count to DeviceIds.length, which is 0 until set.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_PD_DEVICEID_LIST 
{
  private int Count;
  private short[] DeviceIds = new short[0];
  private int Size;

  public int getCount() { return Count; }
  public short[] getDeviceIds() { return DeviceIds; }
  public int getSize() { return Size; }
  public void setCount(int value) { Count = value; }
  public void setDeviceIds(short[] value) { DeviceIds = value; }
  public void setSize(int value) { Size = value; }
  public MR_PD_DEVICEID_LIST() { }
}

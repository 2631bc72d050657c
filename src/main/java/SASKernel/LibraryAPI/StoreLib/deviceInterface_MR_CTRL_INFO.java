/*
 * Holds a controller's device-side port addresses and port count.
 */
package SASKernel.LibraryAPI.StoreLib;


public class deviceInterface_MR_CTRL_INFO 
{
  /**
   * Starts as an empty array, so the getter gives a non-null array until a caller stores null.
   */
  private long[] portAddr = new long[0];
  private int portCount;

  public long[] getportAddr() { return portAddr; }
  public void setportAddr(long[] value) { portAddr = value; }
  public int getportCount() { return portCount; }
  /**
   * The byte is widened with its sign, so the stored count lies in -128..127.
   */
  public void setportCount(byte value) { portCount = (int)value; }
}

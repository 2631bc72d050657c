/*
 * Pairs an event code with its description, which is held as raw bytes and starts as an empty
 * array rather than null.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_EVT_DETAIL 
{
  private int code;
  private byte[] description = new byte[0];

  public int getcode() { return code; }
  public void setcode(int value) { code = value; }
  public byte[] getdescription() { return description; }
  public void setdescription(byte[] value) { description = value; }
}

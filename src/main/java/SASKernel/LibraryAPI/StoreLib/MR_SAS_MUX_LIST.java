/*
 * Holds mode values as a raw byte array, empty until set.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_SAS_MUX_LIST 
{
  private byte[] sasMuxMode = new byte[0];

  public byte[] getsasMuxMode() { return sasMuxMode; }
  public void setsasMuxMode(byte[] value) { sasMuxMode = value; }
}

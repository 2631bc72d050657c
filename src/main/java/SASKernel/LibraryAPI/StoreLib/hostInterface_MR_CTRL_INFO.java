/*
 * Holds a controller's host-side interface data: an int host type and a port count kept as a char.
 */
package SASKernel.LibraryAPI.StoreLib;


public class hostInterface_MR_CTRL_INFO 
{
  private int HostType;
  private char portCount;

  public int getHostType() { return HostType; }
  public void setHostType(int value) { HostType = value; }
  public char getportCount() { return portCount; }
  public void setportCount(char value) { portCount = value; }
}

/*
 * Holds one drive type value, isForeign, as an int.
 */
package SASKernel.LibraryAPI.StoreLib;


public class pdType_MR_PD_INFO 
{
  private int isForeign;

  public int getisForeign() { return isForeign; }
  public void setisForeign(int value) { isForeign = value; }
}

/*
 * Pairs an array record with its free-space entries and a separate freeCount; the entries start as
 * an empty array, and nothing keeps freeCount equal to its length.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_ARRAY_INFO_T 
{
  private MR_ARRAY array = new MR_ARRAY();
  private int freeCount;
  private freeInfo_SL_ARRAY_INFO_T[] freeInfo_SL_ARRAY_INFO_T = new freeInfo_SL_ARRAY_INFO_T[0];

  public MR_ARRAY getarray() { return array; }
  public void setarray(MR_ARRAY value) { array = value; }
  public int getfreeCount() { return freeCount; }
  public void setfreeCount(int value) { freeCount = value; }
  public freeInfo_SL_ARRAY_INFO_T[] getfreeInfo_SL_ARRAY_INFO_T() { return freeInfo_SL_ARRAY_INFO_T; }
  public void setfreeInfo_SL_ARRAY_INFO_T(freeInfo_SL_ARRAY_INFO_T[] value) { freeInfo_SL_ARRAY_INFO_T = value; }
}

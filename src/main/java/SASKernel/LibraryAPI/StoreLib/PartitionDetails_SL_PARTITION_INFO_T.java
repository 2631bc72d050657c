/*
 * Holds one partition's boot indicator as an int, 0 until set.
 */
package SASKernel.LibraryAPI.StoreLib;


public class PartitionDetails_SL_PARTITION_INFO_T 
{
  private int BootIndicator;

  public int getBootIndicator() { return BootIndicator; }
  public void setBootIndicator(int value) { BootIndicator = value; }
}

/*
 * Holds a partition count and the per-partition details; PartitionDetails starts as an empty array
 * and PartitionCount is set separately, so the two can disagree.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_PARTITION_INFO_T 
{
  private int PartitionCount;
  private PartitionDetails_SL_PARTITION_INFO_T[] PartitionDetails = new PartitionDetails_SL_PARTITION_INFO_T[0];

  public int getPartitionCount() { return PartitionCount; }
  public void setPartitionCount(int value) { PartitionCount = value; }
  public PartitionDetails_SL_PARTITION_INFO_T[] getPartitionDetails() { return PartitionDetails; }
  public void setPartitionDetails(PartitionDetails_SL_PARTITION_INFO_T[] value) { PartitionDetails = value; }
}

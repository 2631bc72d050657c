/*
 * Describes one free extent of an array by its start block, its block count and an actual block
 * count, all kept as longs with plain accessors.
 */
package SASKernel.LibraryAPI.StoreLib;


public class freeInfo_SL_ARRAY_INFO_T 
{
  private long actualNumBlocks;
  private long numBlocks;
  private long startBlock;

  public long getactualNumBlocks() { return actualNumBlocks; }
  public void setactualNumBlocks(long value) { actualNumBlocks = value; }
  public long getnumBlocks() { return numBlocks; }
  public void setnumBlocks(long value) { numBlocks = value; }
  public long getstartBlock() { return startBlock; }
  public void setstartBlock(long value) { startBlock = value; }
}

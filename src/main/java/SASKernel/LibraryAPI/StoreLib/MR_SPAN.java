/*
 * Describes one span by array reference, start block and block count; the longs allow values above
 * 2147483647, and a new span is all zero.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_SPAN 
{
  private short arrayRef;
  private long numBlocks;
  private long startBlock;

  public short getarrayRef() { return arrayRef; }
  public long getnumBlocks() { return numBlocks; }
  public long getstartBlock() { return startBlock; }
  public void setarrayRef(short value) { arrayRef = value; }
  public void setnumBlocks(long value) { numBlocks = value; }
  public void setstartBlock(long value) { startBlock = value; }
}

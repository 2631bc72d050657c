/*
 * Holds controller default settings: two int flags, a stripe size as an unsigned char, and
 * read-ahead and write-back values as signed bytes.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_MFC_DEFAULTS 
{
  private int cacheWhenBBUBad;
  /**
   * readAhead and writeBack are signed bytes, so a value above 127 reads back negative; masking
   * with 0xFF recovers the unsigned value.
   */
  private byte readAhead;
  private char stripeSize;
  private int treatR1EAsR10;
  private byte writeBack;

  public int getcacheWhenBBUBad() { return cacheWhenBBUBad; }
  public void setcacheWhenBBUBad(int value) { cacheWhenBBUBad = value; }
  public byte getreadAhead() { return readAhead; }
  public void setreadAhead(byte value) { readAhead = value; }
  public char getstripeSize() { return stripeSize; }
  public void setstripeSize(char value) { stripeSize = value; }
  public int gettreatR1EAsR10() { return treatR1EAsR10; }
  public void settreatR1EAsR10(int value) { treatR1EAsR10 = value; }
  public byte getwriteBack() { return writeBack; }
  public void setwriteBack(byte value) { writeBack = value; }
}

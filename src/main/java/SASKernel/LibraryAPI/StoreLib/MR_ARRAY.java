/*
 * A plain holder for one drive group's reference, drive count, drive entries and size. The
 * no-argument constructor leaves the drive entries as an empty array, not null.
 */
package SASKernel.LibraryAPI.StoreLib;

/** A drive group: its reference, its drives and the size each drive gives it (blocks). */
public class MR_ARRAY
{
  private short arrayRef;
  /**
   * The drive count is kept as a char, an unsigned 16-bit value, independent of the length of pd.
   */
  private char numDrives;
  private pd_MR_ARRAY[] pd = new pd_MR_ARRAY[0];
  private long size;

  public MR_ARRAY() { }
  public MR_ARRAY(short arrayRef, char numDrives, pd_MR_ARRAY[] pd, long size)
  {
    this.arrayRef = arrayRef;
    this.numDrives = numDrives;
    // The given array itself is stored, not a copy, so later changes by the caller show through
    // getpd.
    this.pd = pd;
    this.size = size;
  }

  public short getarrayRef() { return arrayRef; }
  public void setarrayRef(short value) { arrayRef = value; }
  public char getnumDrives() { return numDrives; }
  public void setnumDrives(char value) { numDrives = value; }
  public pd_MR_ARRAY[] getpd() { return pd; }
  public void setpd(pd_MR_ARRAY[] value) { pd = value; }
  public long getsize() { return size; }
  public void setsize(long value) { size = value; }
}

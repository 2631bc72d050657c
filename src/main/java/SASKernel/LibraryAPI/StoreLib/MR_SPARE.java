/*
 * Pairs a drive reference and a spare-type record with a list of array references and its count.
 */
package SASKernel.LibraryAPI.StoreLib;

/** A hot spare: the drive, its type and, for a dedicated spare, the arrays it serves. */
public class MR_SPARE
{
  private MR_PD_REF ref = new MR_PD_REF();
  private spareType_MR_SPARE spareType_MR_SPARE1 = new spareType_MR_SPARE();
  private short[] arrayRef = new short[0];
  private byte arrayCount;

  public MR_SPARE() { }
  /**
   * Keeps the passed reference itself, so later changes to that MR_PD_REF show through getref().
   */
  public MR_SPARE(MR_PD_REF ref) { this.ref = ref; }

  public MR_PD_REF getref() { return ref; }
  public void setref(MR_PD_REF value) { ref = value; }
  public spareType_MR_SPARE getspareType_MR_SPARE1() { return spareType_MR_SPARE1; }
  public void setspareType_MR_SPARE1(spareType_MR_SPARE value) { spareType_MR_SPARE1 = value; }
  public short[] getarrayRef() { return arrayRef; }
  public byte getarrayCount() { return arrayCount; }
  /**
   * The array and its count are set together in one call, yet nothing checks them against each
   * other; a count of 3 with a two-element array is stored as given.
   */
  public void setarrayRef(short[] refs, byte count)
  {
    arrayRef = refs;
    arrayCount = count;
  }
}

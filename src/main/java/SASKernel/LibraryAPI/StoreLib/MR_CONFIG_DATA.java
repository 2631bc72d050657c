/*
 * Holds a configuration's arrays, logical-drive configs and spares. Each starts as an empty array
 * rather than null, and each setter replaces the array reference outright.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_CONFIG_DATA 
{
  private MR_ARRAY[] array = new MR_ARRAY[0];
  private MR_LD_CONFIG[] ld = new MR_LD_CONFIG[0];
  private MR_SPARE[] spare = new MR_SPARE[0];

  public MR_ARRAY[] getarray() { return array; }
  public MR_LD_CONFIG[] getld() { return ld; }
  public MR_SPARE[] getspare() { return spare; }
  public void setarray(MR_ARRAY[] value) { array = value; }
  public void setld(MR_LD_CONFIG[] value) { ld = value; }
  public void setspare(MR_SPARE[] value) { spare = value; }
  public MR_CONFIG_DATA() { }
}

/*
 * Holds one progress value as an int, 0 until set.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_PROGRESS 
{
  private int progress;

  public int getprogress() { return progress; }
  public void setprogress(int value) { progress = value; }
}

/*
 * Holds two progress values of one physical drive, CopyBack and rbld, as plain ints with getters
 * and setters.
 */
package SASKernel.LibraryAPI.StoreLib;


public class active_MR_PD_PROGRESS 
{
  private int CopyBack;
  private int rbld;

  public int getCopyBack() { return CopyBack; }
  public void setCopyBack(int value) { CopyBack = value; }
  public int getrbld() { return rbld; }
  public void setrbld(int value) { rbld = value; }
}

/*
 * Holds a mode code and a frequency; opMode is a short and execFreq an int, both 0 on a new
 * instance.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_PR_PROPERTIES 
{
  private short opMode;

  public short getopMode() { return opMode; }
  public void setopMode(short value) { opMode = value; }
  // opMode: 0 automatic, 1 manual, 2 disabled; execFreq: hours between runs
  private int execFreq;
  public int getexecFreq() { return execFreq; }
  public void setexecFreq(int value) { execFreq = value; }
}

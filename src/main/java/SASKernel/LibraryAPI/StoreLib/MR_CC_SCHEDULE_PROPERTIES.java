/*
 * Holds three schedule values: operating mode, frequency and next run time. Each has a plain
 * getter and setter, and the comment further down gives their units.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_CC_SCHEDULE_PROPERTIES 
{
  private long nextExec;
  private int opMode;

  public long getnextExec() { return nextExec; }
  public void setnextExec(long value) { nextExec = value; }
  public int getopMode() { return opMode; }
  public void setopMode(int value) { opMode = value; }
  // opMode: 0 disabled, 1 sequential, 2 concurrent; execFreq: hours between runs; nextExec: seconds from 1 Jan 2000, local time
  private int execFreq;
  public int getexecFreq() { return execFreq; }
  public void setexecFreq(int value) { execFreq = value; }
}

/*
 * Holds one fan's status value as an int, 0 until set.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_FAN_STATUS_T 
{
  private int fanStatusVal;

  public int getfanStatusVal() { return fanStatusVal; }
  public void setfanStatusVal(int value) { fanStatusVal = value; }
}

/*
 * Holds one power supply's status value as an int, 0 until set.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_POWER_SUPPLY_STATUS_T 
{
  private int psStatusVal;

  public int getpsStatusVal() { return psStatusVal; }
  public void setpsStatusVal(int value) { psStatusVal = value; }
}

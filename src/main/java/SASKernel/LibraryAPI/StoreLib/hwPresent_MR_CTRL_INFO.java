/*
 * Holds the controller's flags for present hardware (alarm, bbu, flash, memory, nvram), each kept
 * as an int with a plain getter and setter.
 */
package SASKernel.LibraryAPI.StoreLib;


public class hwPresent_MR_CTRL_INFO 
{
  /**
   * SASAdapter.isOperationAllowed counts a nonzero alarm or flash value as present and zero as
   * absent.
   */
  private int alarm;
  private int bbu;
  private int flash;
  private int memory;
  private int nvram;

  public int getalarm() { return alarm; }
  public void setalarm(int value) { alarm = value; }
  public int getbbu() { return bbu; }
  public void setbbu(int value) { bbu = value; }
  public int getflash() { return flash; }
  public void setflash(int value) { flash = value; }
  public int getmemory() { return memory; }
  public void setmemory(int value) { memory = value; }
  public int getnvram() { return nvram; }
  public void setnvram(int value) { nvram = value; }
}

/*
 * Holds the controller's on/off switches as booleans plus an int status value, all false or 0 on a
 * new instance.
 */
package SASKernel.LibraryAPI.StoreLib;


public class OnOffProperties_MR_CTRL_PROP 
{
  private int ncqStatus;
  private boolean UseFdeOnly;
  private boolean SSDSmartErEnabled;

  public int getncqStatus() { return ncqStatus; }
  public void setncqStatus(int value) { ncqStatus = value; }
  /**
   * UseFdeOnly is read through a get-prefixed getter while the other booleans use is-prefixed
   * ones, so callers must use the exact method names shown here.
   */
  public boolean getUseFdeOnly() { return UseFdeOnly; }
  public void setUseFdeOnly(boolean value) { UseFdeOnly = value; }
  public boolean isSSDSmartErEnabled() { return SSDSmartErEnabled; }
  public void setSSDSmartErEnabled(boolean value) { SSDSmartErEnabled = value; }
  // consistency check settings (opcode 16908800): true stops on error, false continues
  private boolean stopOnError;
  // power settings (opcode 24)
  private boolean spinDownUnconfigured;
  private boolean spinDownHotSpares;
  public boolean isstopOnError() { return stopOnError; }
  public void setstopOnError(boolean value) { stopOnError = value; }
  public boolean isspinDownUnconfigured() { return spinDownUnconfigured; }
  public void setspinDownUnconfigured(boolean value) { spinDownUnconfigured = value; }
  public boolean isspinDownHotSpares() { return spinDownHotSpares; }
  public void setspinDownHotSpares(boolean value) { spinDownHotSpares = value; }
}

/*
 * Holds two power-state flags of the controller's drive operations; SASAdapter.isOperationAllowed
 * allows opcode 24 only when SupportPowerState is true.
 */
package SASKernel.LibraryAPI.StoreLib;


public class pdOperations_MR_CTRL_INFO 
{
  private boolean PowerStateForConfig;
  private boolean SupportPowerState;

  public boolean isPowerStateForConfig() { return PowerStateForConfig; }
  public void setPowerStateForConfig(boolean value) { PowerStateForConfig = value; }
  public boolean isSupportPowerState() { return SupportPowerState; }
  public void setSupportPowerState(boolean value) { SupportPowerState = value; }
}

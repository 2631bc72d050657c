/*
 * Holds one boolean, whether a lock key is assigned, with a plain getter and setter.
 */
package SASKernel.LibraryAPI.StoreLib;


public class AdapterStatus_MR_CTRL_INFO 
{
  private boolean LockKeyAssigned;

  public boolean isLockKeyAssigned() { return LockKeyAssigned; }
  public void setLockKeyAssigned(boolean value) { LockKeyAssigned = value; }
}

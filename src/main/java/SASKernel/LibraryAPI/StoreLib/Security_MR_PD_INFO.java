/*
 * Holds two security flags of one physical drive, Locked and FDECapable, each with a plain getter
 * and setter.
 */
package SASKernel.LibraryAPI.StoreLib;


public class Security_MR_PD_INFO 
{
  private boolean Locked;
  private boolean FDECapable;

  public boolean getLocked() { return Locked; }
  public void setLocked(boolean value) { Locked = value; }
  public boolean getFDECapable() { return FDECapable; }
  public void setFDECapable(boolean value) { FDECapable = value; }
}

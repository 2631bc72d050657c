package SASKernel.LibraryAPI.StoreLib;


public class Security_MR_PD_INFO 
{
  private boolean Locked;

  public boolean getLocked() { return Locked; }
  public void setLocked(boolean value) { Locked = value; }
}

/*
 * Holds a controller's operation settings taken from MR_CTRL_INFO: five rate values (bgi, cc,
 * patrol, rbld, recon), the foreignConfigImport value and two support flags. Each has a plain
 * getter and setter with no range checks, so any int a caller stores is kept as is.
 */
package SASKernel.LibraryAPI.StoreLib;


public class adapterOperations_MR_CTRL_INFO 
{
  private int bgiRate;
  private int ccRate;
  private int foreignConfigImport;
  private int patrolRate;
  private int rbldRate;
  private int reconRate;
  private int SupportMoreThan8Phys;
  private boolean SupportSecurity;

  public int getbgiRate() { return bgiRate; }
  public void setbgiRate(int value) { bgiRate = value; }
  public int getccRate() { return ccRate; }
  public void setccRate(int value) { ccRate = value; }
  public int getforeignConfigImport() { return foreignConfigImport; }
  public void setforeignConfigImport(int value) { foreignConfigImport = value; }
  public int getpatrolRate() { return patrolRate; }
  public void setpatrolRate(int value) { patrolRate = value; }
  public int getrbldRate() { return rbldRate; }
  public void setrbldRate(int value) { rbldRate = value; }
  public int getreconRate() { return reconRate; }
  public void setreconRate(int value) { reconRate = value; }
  /**
   * SupportMoreThan8Phys is kept as an int, so callers test it against zero, while SupportSecurity
   * is a boolean read through an is-prefixed getter.
   */
  public int getSupportMoreThan8Phys() { return SupportMoreThan8Phys; }
  public void setSupportMoreThan8Phys(int value) { SupportMoreThan8Phys = value; }
  public boolean isSupportSecurity() { return SupportSecurity; }
  public void setSupportSecurity(boolean value) { SupportSecurity = value; }
}

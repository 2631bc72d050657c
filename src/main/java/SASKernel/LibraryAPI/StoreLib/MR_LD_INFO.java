/*
 * Combines a logical drive's configuration with its progress record; both are created eagerly, so
 * a new instance already carries a full eight-span configuration.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_LD_INFO 
{
  private MR_LD_CONFIG ldConfig = new MR_LD_CONFIG();
  private MR_LD_PROGRESS progInfo = new MR_LD_PROGRESS();

  public MR_LD_CONFIG getldConfig() { return ldConfig; }
  public void setldConfig(MR_LD_CONFIG value) { ldConfig = value; }
  public MR_LD_PROGRESS getprogInfo() { return progInfo; }
  public void setprogInfo(MR_LD_PROGRESS value) { progInfo = value; }
}

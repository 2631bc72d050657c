/*
 * Tracks four progress records for one logical drive, each created eagerly so every getter returns
 * a usable MR_PROGRESS; a setter replaces one by reference, so the same object can end up shared
 * between two fields.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_LD_PROGRESS 
{
  private MR_PROGRESS bgi = new MR_PROGRESS();
  private MR_PROGRESS cc = new MR_PROGRESS();
  private MR_PROGRESS fgi = new MR_PROGRESS();
  private MR_PROGRESS recon = new MR_PROGRESS();

  public MR_PROGRESS getbgi() { return bgi; }
  public void setbgi(MR_PROGRESS value) { bgi = value; }
  public MR_PROGRESS getcc() { return cc; }
  public void setcc(MR_PROGRESS value) { cc = value; }
  public MR_PROGRESS getfgi() { return fgi; }
  public void setfgi(MR_PROGRESS value) { fgi = value; }
  public MR_PROGRESS getrecon() { return recon; }
  public void setrecon(MR_PROGRESS value) { recon = value; }
}

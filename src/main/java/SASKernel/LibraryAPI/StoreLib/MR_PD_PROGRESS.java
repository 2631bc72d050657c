/*
 * Wraps a single active-progress record for a physical drive, created eagerly so the getter never
 * returns null on a new instance.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_PD_PROGRESS 
{
  private active_MR_PD_PROGRESS active_MR_PD_PROGRESS1 = new active_MR_PD_PROGRESS();

  public active_MR_PD_PROGRESS getactive_MR_PD_PROGRESS1() { return active_MR_PD_PROGRESS1; }
  public void setactive_MR_PD_PROGRESS1(active_MR_PD_PROGRESS value) { active_MR_PD_PROGRESS1 = value; }
}

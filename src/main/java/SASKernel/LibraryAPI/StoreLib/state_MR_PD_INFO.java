/*
 * Wraps a drive's pdType_MR_PD_INFO, created empty at construction so its getter starts non-null.
 */
package SASKernel.LibraryAPI.StoreLib;


public class state_MR_PD_INFO 
{
  private pdType_MR_PD_INFO pdType_MR_PD_INFO1 = new pdType_MR_PD_INFO();

  public pdType_MR_PD_INFO getpdType_MR_PD_INFO1() { return pdType_MR_PD_INFO1; }
  public void setpdType_MR_PD_INFO1(pdType_MR_PD_INFO value) { pdType_MR_PD_INFO1 = value; }
}

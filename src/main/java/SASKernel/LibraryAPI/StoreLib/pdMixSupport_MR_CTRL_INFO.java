/*
 * Holds three int settings of MR_CTRL_INFO, allowMixInLD, allowMixSSDHDDInLD and allowSSDMixInLD,
 * about mixing drive kinds within a logical drive, with plain accessors and no validation.
 */
package SASKernel.LibraryAPI.StoreLib;


public class pdMixSupport_MR_CTRL_INFO 
{
  private int allowMixInLD;
  private int allowMixSSDHDDInLD;
  private int allowSSDMixInLD;

  public int getallowMixInLD() { return allowMixInLD; }
  public void setallowMixInLD(int value) { allowMixInLD = value; }
  public int getallowMixSSDHDDInLD() { return allowMixSSDHDDInLD; }
  public void setallowMixSSDHDDInLD(int value) { allowMixSSDHDDInLD = value; }
  public int getallowSSDMixInLD() { return allowSSDMixInLD; }
  public void setallowSSDMixInLD(int value) { allowSSDMixInLD = value; }
}

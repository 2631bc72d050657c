/*
 * Holds an enclosure's basic status: its position, plus count-and-array pairs for fans, power
 * supplies and temperature sensors, using the same status entry types as the extended record.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_ENCL_STATUS_T 
{
  private int enclPosition;
  private int fanCount;
  /**
   * Each count and its array are separate fields with no link between them; a count of 2 next to
   * the default empty fanStatus array would index past its end.
   */
  private SL_FAN_STATUS_T[] fanStatus = new SL_FAN_STATUS_T[0];
  private int psCount;
  private SL_POWER_SUPPLY_STATUS_T[] psStatus = new SL_POWER_SUPPLY_STATUS_T[0];
  private int tsCount;
  private SL_TEMP_SENSOR_STATUS_T[] tsStatus = new SL_TEMP_SENSOR_STATUS_T[0];
  /**
   * Unlike the arrays, statusEx has no initializer, so a caller tests it for null before reading
   * voltage data.
   */
  private SL_ENCL_STATUS_EX_T statusEx;   // the extended status (with voltage sensors), null if none

  public int getenclPosition() { return enclPosition; }
  public void setenclPosition(int value) { enclPosition = value; }
  public int getfanCount() { return fanCount; }
  public void setfanCount(int value) { fanCount = value; }
  public SL_FAN_STATUS_T[] getfanStatus() { return fanStatus; }
  public void setfanStatus(SL_FAN_STATUS_T[] value) { fanStatus = value; }
  public int getpsCount() { return psCount; }
  public void setpsCount(int value) { psCount = value; }
  public SL_POWER_SUPPLY_STATUS_T[] getpsStatus() { return psStatus; }
  public void setpsStatus(SL_POWER_SUPPLY_STATUS_T[] value) { psStatus = value; }
  public int gettsCount() { return tsCount; }
  public void settsCount(int value) { tsCount = value; }
  public SL_TEMP_SENSOR_STATUS_T[] gettsStatus() { return tsStatus; }
  public void settsStatus(SL_TEMP_SENSOR_STATUS_T[] value) { tsStatus = value; }
  public SL_ENCL_STATUS_EX_T getstatusEx() { return statusEx; }
  public void setstatusEx(SL_ENCL_STATUS_EX_T value) { statusEx = value; }
}

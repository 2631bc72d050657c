/*
 * Holds an enclosure's extended sensor status as four count-and-array pairs: fans, power supplies,
 * temperature sensors and voltage sensors. Each array starts empty and each count at 0. Setters
 * replace one field at a time, so a caller filling this record sets each count and its matching
 * array separately. Nothing here keeps a count equal to its array's length.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_ENCL_STATUS_EX_T 
{
  /**
   * The fan entries live in CoolingStatus while their number is kept in FanCount; the two names
   * differ, but both refer to the same SL_FAN_STATUS_T data.
   */
  private SL_FAN_STATUS_T[] CoolingStatus = new SL_FAN_STATUS_T[0];
  private int FanCount;
  private int PowerSupplyCount;
  private SL_POWER_SUPPLY_STATUS_T[] PowerSupplyStatus = new SL_POWER_SUPPLY_STATUS_T[0];
  private int TemperatureSensorCount;
  private SL_TEMP_SENSOR_STATUS_T[] TemperatureSensorStatus = new SL_TEMP_SENSOR_STATUS_T[0];
  /**
   * Only this class carries the voltage pair; SL_ENCL_STATUS_T reaches it through its statusEx
   * field.
   */
  private int VoltageSensorCount;
  private SL_VOLTAGE_SENSOR_STATUS_T[] VoltageSensorStatus = new SL_VOLTAGE_SENSOR_STATUS_T[0];

  public SL_FAN_STATUS_T[] getCoolingStatus() { return CoolingStatus; }
  public void setCoolingStatus(SL_FAN_STATUS_T[] value) { CoolingStatus = value; }
  public int getFanCount() { return FanCount; }
  public void setFanCount(int value) { FanCount = value; }
  public int getPowerSupplyCount() { return PowerSupplyCount; }
  public void setPowerSupplyCount(int value) { PowerSupplyCount = value; }
  public SL_POWER_SUPPLY_STATUS_T[] getPowerSupplyStatus() { return PowerSupplyStatus; }
  public void setPowerSupplyStatus(SL_POWER_SUPPLY_STATUS_T[] value) { PowerSupplyStatus = value; }
  public int getTemperatureSensorCount() { return TemperatureSensorCount; }
  public void setTemperatureSensorCount(int value) { TemperatureSensorCount = value; }
  public SL_TEMP_SENSOR_STATUS_T[] getTemperatureSensorStatus() { return TemperatureSensorStatus; }
  public void setTemperatureSensorStatus(SL_TEMP_SENSOR_STATUS_T[] value) { TemperatureSensorStatus = value; }
  public int getVoltageSensorCount() { return VoltageSensorCount; }
  public void setVoltageSensorCount(int value) { VoltageSensorCount = value; }
  public SL_VOLTAGE_SENSOR_STATUS_T[] getVoltageSensorStatus() { return VoltageSensorStatus; }
  public void setVoltageSensorStatus(SL_VOLTAGE_SENSOR_STATUS_T[] value) { VoltageSensorStatus = value; }
}

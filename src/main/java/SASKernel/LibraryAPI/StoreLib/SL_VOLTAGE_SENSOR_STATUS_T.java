/*
 * Holds one voltage sensor's reading as a float, a separate sign flag, and a status value.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_VOLTAGE_SENSOR_STATUS_T 
{
  /**
   * The sign is kept apart in VoltageIsInNegative, so a reader combines it with VoltageInVolts;
   * nothing here forces the float itself to be positive.
   */
  private float VoltageInVolts;
  private int VoltageSensorStatusVal;
  private boolean VoltageIsInNegative;

  public float getVoltageInVolts() { return VoltageInVolts; }
  public void setVoltageInVolts(float value) { VoltageInVolts = value; }
  public int getVoltageSensorStatusVal() { return VoltageSensorStatusVal; }
  public void setVoltageSensorStatusVal(int value) { VoltageSensorStatusVal = value; }
  public boolean isVoltageIsInNegative() { return VoltageIsInNegative; }
  public void setVoltageIsInNegative(boolean value) { VoltageIsInNegative = value; }
}

/*
 * Holds one temperature sensor's status value as an int, which is 0 until it is set.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_TEMP_SENSOR_STATUS_T 
{
  private int tempSensorStatusVal;

  public int gettempSensorStatusVal() { return tempSensorStatusVal; }
  public void settempSensorStatusVal(int value) { tempSensorStatusVal = value; }
}

/*
 * A topology node type that adds a signed short device id to the children array it inherits.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_TOPOLOGY_END_DEVICE_NODE_T extends SL_TOPOLOGY_GENERIC_NODE
{
  private short DeviceId;

  public short getDeviceId() { return DeviceId; }
  public void setDeviceId(short value) { DeviceId = value; }
}

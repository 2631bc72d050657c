/*
 * Describes one enclosure or backplane attached to an adapter: the adapter port it is connected
 * to, its own and its partner's device ids, a connector index and a location group.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_ENCL_INFO 
{
  private int connectedAdapterPort;
  /**
   * Device ids are signed shorts; an id above 32767, such as 40000, reads back as -25536, so a
   * caller wanting the unsigned value masks with 0xFFFF.
   */
  private short enclDeviceId;
  private short enclPartnerDeviceId;
  private boolean backplane;   // a backplane rather than an enclosure
  private int connectorIndex;
  private int enclLocation;    // location group 0, 2 or 3 (sorting on adapter type 1)

  public int getconnectedAdapterPort() { return connectedAdapterPort; }
  public void setconnectedAdapterPort(int value) { connectedAdapterPort = value; }
  public short getenclDeviceId() { return enclDeviceId; }
  public void setenclDeviceId(short value) { enclDeviceId = value; }
  public short getenclPartnerDeviceId() { return enclPartnerDeviceId; }
  public void setenclPartnerDeviceId(short value) { enclPartnerDeviceId = value; }
  public boolean isBackplane() { return backplane; }
  public void setBackplane(boolean value) { backplane = value; }
  public int getconnectorIndex() { return connectorIndex; }
  public void setconnectorIndex(int value) { connectorIndex = value; }
  public int getenclLocation() { return enclLocation; }
  public void setenclLocation(int value) { enclLocation = value; }
}

package SASKernel.LibraryAPI.StoreLib;


public class MR_ENCL_INFO 
{
  private int connectedAdapterPort;
  private short enclDeviceId;
  private short enclPartnerDeviceId;

  public int getconnectedAdapterPort() { return connectedAdapterPort; }
  public void setconnectedAdapterPort(int value) { connectedAdapterPort = value; }
  public short getenclDeviceId() { return enclDeviceId; }
  public void setenclDeviceId(short value) { enclDeviceId = value; }
  public short getenclPartnerDeviceId() { return enclPartnerDeviceId; }
  public void setenclPartnerDeviceId(short value) { enclPartnerDeviceId = value; }
}

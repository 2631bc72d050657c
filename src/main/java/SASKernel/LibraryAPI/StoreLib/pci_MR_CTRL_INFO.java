/*
 * Holds a controller's PCI identity: a device id as an int and vendor and sub-vendor ids as
 * shorts.
 */
package SASKernel.LibraryAPI.StoreLib;


public class pci_MR_CTRL_INFO 
{
  private int devId;
  /**
   * Java shorts are signed, so an id above 0x7FFF reads back negative unless the caller masks it
   * with 0xFFFF.
   */
  private short subVendorId;
  private short vendorId;

  public int getdevId() { return devId; }
  public void setdevId(int value) { devId = value; }
  public short getsubVendorId() { return subVendorId; }
  public void setsubVendorId(short value) { subVendorId = value; }
  public short getvendorId() { return vendorId; }
  public void setvendorId(short value) { vendorId = value; }
}

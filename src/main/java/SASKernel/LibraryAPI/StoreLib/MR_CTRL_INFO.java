/*
 * Holds one controller's information record as a plain bean: scalar counters and sizes, byte
 * arrays for text-like fields, and nested group objects, each reached through a get/set pair.
 * Every reference field starts non-null, either as a fresh group object or as an empty array, so a
 * newly built instance can be read all the way through without null checks. Setters replace the
 * stored reference and getters return it directly, so arrays and group objects are shared with the
 * caller, not copied. No method checks or derives anything; whatever fills the record decides
 * every value and keeps related values consistent.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_CTRL_INFO 
{
  /**
   * The nested groups are created eagerly here, so a chained read such as getpci_MR_CTRL_INFO()
   * followed by a getter on its result works on a new instance; passing null to any of these
   * setters removes that guarantee for later readers.
   */
  private adapterOperations_MR_CTRL_INFO adapterOperations_MR_CTRL_INFO = new adapterOperations_MR_CTRL_INFO();
  private AdapterStatus_MR_CTRL_INFO AdapterStatus_MR_CTRL_INFO = new AdapterStatus_MR_CTRL_INFO();
  /**
   * Flags such as CacheIsPinned and clusterActive are plain ints, 0 on a new instance; this class
   * gives no meaning to any value and never restricts it to 0 or 1.
   */
  private int CacheIsPinned;
  private int clusterActive;
  private deviceInterface_MR_CTRL_INFO deviceInterface_MR_CTRL_INFO = new deviceInterface_MR_CTRL_INFO();
  /**
   * Byte and long arrays start with length 0 rather than null, so a loop over an unfilled record
   * simply runs zero times.
   */
  private long[] DeviceInterfacePortAddr2 = new long[0];
  private int flashSize;
  private byte[] fwPackageVersion = new byte[0];
  private hostInterface_MR_CTRL_INFO hostInterface_MR_CTRL_INFO = new hostInterface_MR_CTRL_INFO();
  private hwPresent_MR_CTRL_INFO hwPresent_MR_CTRL_INFO = new hwPresent_MR_CTRL_INFO();
  /**
   * The image component array and imageComponentCount are set independently, and nothing here
   * keeps the count equal to the array length; a loop bounded by the count alone indexes past the
   * end, for example a count of 2 beside the default empty array.
   */
  private MR_FLASH_COMP_INFO[] imageComponent_MR_CTRL_INFO = new MR_FLASH_COMP_INFO[0];
  private int imageComponentCount;
  private int LockKeyBinding;
  /**
   * maxArms and maxArrays are Java bytes, signed from -128 to 127; a stored 200 reads back as -56,
   * so a caller wanting the unsigned value masks with 0xFF.
   */
  private byte maxArms;
  private byte maxArrays;
  private int memCorrectableErrorCount;
  private int memorySize;
  private int memUnCorrectableErrorCount;
  /**
   * The two compatibility values are stored exactly as given; nothing in this class compares them
   * or checks one against the other.
   */
  private int MrAPIBkwdCompatibility;
  private int MrAPIFwdCompatibility;
  private int nvramSize;
  private pci_MR_CTRL_INFO pci_MR_CTRL_INFO = new pci_MR_CTRL_INFO();
  private pdMixSupport_MR_CTRL_INFO pdMixSupport_MR_CTRL_INFO = new pdMixSupport_MR_CTRL_INFO();
  private pdOperations_MR_CTRL_INFO pdOperations_MR_CTRL_INFO = new pdOperations_MR_CTRL_INFO();
  private byte[] productName = new byte[0];
  /**
   * properties is another eagerly built nested record, and its own on/off group is created the
   * same way, so the whole chain is non-null on a new instance.
   */
  private MR_CTRL_PROP properties = new MR_CTRL_PROP();
  private byte[] serialNo = new byte[0];
  private stripeSizeOptions_MR_CTRL_INFO stripeSizeOptions_MR_CTRL_INFO = new stripeSizeOptions_MR_CTRL_INFO();

  public adapterOperations_MR_CTRL_INFO getadapterOperations_MR_CTRL_INFO() { return adapterOperations_MR_CTRL_INFO; }
  public void setadapterOperations_MR_CTRL_INFO(adapterOperations_MR_CTRL_INFO value) { adapterOperations_MR_CTRL_INFO = value; }
  public AdapterStatus_MR_CTRL_INFO getAdapterStatus_MR_CTRL_INFO() { return AdapterStatus_MR_CTRL_INFO; }
  public void setAdapterStatus_MR_CTRL_INFO(AdapterStatus_MR_CTRL_INFO value) { AdapterStatus_MR_CTRL_INFO = value; }
  public int getCacheIsPinned() { return CacheIsPinned; }
  public void setCacheIsPinned(int value) { CacheIsPinned = value; }
  public int getclusterActive() { return clusterActive; }
  public void setclusterActive(int value) { clusterActive = value; }
  public deviceInterface_MR_CTRL_INFO getdeviceInterface_MR_CTRL_INFO() { return deviceInterface_MR_CTRL_INFO; }
  public void setdeviceInterface_MR_CTRL_INFO(deviceInterface_MR_CTRL_INFO value) { deviceInterface_MR_CTRL_INFO = value; }
  public long[] getDeviceInterfacePortAddr2() { return DeviceInterfacePortAddr2; }
  public void setDeviceInterfacePortAddr2(long[] value) { DeviceInterfacePortAddr2 = value; }
  public int getflashSize() { return flashSize; }
  public void setflashSize(int value) { flashSize = value; }
  /**
   * Returns the stored array itself, so writing into it changes this record; a later
   * setfwPackageVersion swaps the reference without touching arrays already handed out.
   */
  public byte[] getfwPackageVersion() { return fwPackageVersion; }
  public void setfwPackageVersion(byte[] value) { fwPackageVersion = value; }
  public hostInterface_MR_CTRL_INFO gethostInterface_MR_CTRL_INFO() { return hostInterface_MR_CTRL_INFO; }
  public void sethostInterface_MR_CTRL_INFO(hostInterface_MR_CTRL_INFO value) { hostInterface_MR_CTRL_INFO = value; }
  public hwPresent_MR_CTRL_INFO gethwPresent_MR_CTRL_INFO() { return hwPresent_MR_CTRL_INFO; }
  public void sethwPresent_MR_CTRL_INFO(hwPresent_MR_CTRL_INFO value) { hwPresent_MR_CTRL_INFO = value; }
  public MR_FLASH_COMP_INFO[] getimageComponent_MR_CTRL_INFO() { return imageComponent_MR_CTRL_INFO; }
  public void setimageComponent_MR_CTRL_INFO(MR_FLASH_COMP_INFO[] value) { imageComponent_MR_CTRL_INFO = value; }
  public int getimageComponentCount() { return imageComponentCount; }
  public void setimageComponentCount(int value) { imageComponentCount = value; }
  public int getLockKeyBinding() { return LockKeyBinding; }
  public void setLockKeyBinding(int value) { LockKeyBinding = value; }
  public byte getmaxArms() { return maxArms; }
  public void setmaxArms(byte value) { maxArms = value; }
  public byte getmaxArrays() { return maxArrays; }
  public void setmaxArrays(byte value) { maxArrays = value; }
  public int getmemCorrectableErrorCount() { return memCorrectableErrorCount; }
  public void setmemCorrectableErrorCount(int value) { memCorrectableErrorCount = value; }
  public int getmemorySize() { return memorySize; }
  public void setmemorySize(int value) { memorySize = value; }
  public int getmemUnCorrectableErrorCount() { return memUnCorrectableErrorCount; }
  public void setmemUnCorrectableErrorCount(int value) { memUnCorrectableErrorCount = value; }
  public int getMrAPIBkwdCompatibility() { return MrAPIBkwdCompatibility; }
  public void setMrAPIBkwdCompatibility(int value) { MrAPIBkwdCompatibility = value; }
  public int getMrAPIFwdCompatibility() { return MrAPIFwdCompatibility; }
  public void setMrAPIFwdCompatibility(int value) { MrAPIFwdCompatibility = value; }
  public int getnvramSize() { return nvramSize; }
  public void setnvramSize(int value) { nvramSize = value; }
  public pci_MR_CTRL_INFO getpci_MR_CTRL_INFO() { return pci_MR_CTRL_INFO; }
  public void setpci_MR_CTRL_INFO(pci_MR_CTRL_INFO value) { pci_MR_CTRL_INFO = value; }
  public pdMixSupport_MR_CTRL_INFO getpdMixSupport_MR_CTRL_INFO() { return pdMixSupport_MR_CTRL_INFO; }
  public void setpdMixSupport_MR_CTRL_INFO(pdMixSupport_MR_CTRL_INFO value) { pdMixSupport_MR_CTRL_INFO = value; }
  public pdOperations_MR_CTRL_INFO getpdOperations_MR_CTRL_INFO() { return pdOperations_MR_CTRL_INFO; }
  public void setpdOperations_MR_CTRL_INFO(pdOperations_MR_CTRL_INFO value) { pdOperations_MR_CTRL_INFO = value; }
  public byte[] getproductName() { return productName; }
  public void setproductName(byte[] value) { productName = value; }
  public MR_CTRL_PROP getproperties() { return properties; }
  public void setproperties(MR_CTRL_PROP value) { properties = value; }
  public byte[] getserialNo() { return serialNo; }
  public void setserialNo(byte[] value) { serialNo = value; }
  public stripeSizeOptions_MR_CTRL_INFO getstripeSizeOptions_MR_CTRL_INFO() { return stripeSizeOptions_MR_CTRL_INFO; }
  public void setstripeSizeOptions_MR_CTRL_INFO(stripeSizeOptions_MR_CTRL_INFO value) { stripeSizeOptions_MR_CTRL_INFO = value; }
}

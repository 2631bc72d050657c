/*
 * Holds mapped-drive entries and their count, set independently; a new instance has count 0 and an
 * empty array, so loops are safest bounded by the array length.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_DRIVE_DISTRIBUTION_T 
{
  private int mappedDevicesCount;
  private mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[] mappedDriveInfo = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[0];

  public int getmappedDevicesCount() { return mappedDevicesCount; }
  public void setmappedDevicesCount(int value) { mappedDevicesCount = value; }
  public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[] getmappedDriveInfo() { return mappedDriveInfo; }
  public void setmappedDriveInfo(mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[] value) { mappedDriveInfo = value; }
}

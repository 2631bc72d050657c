/*
 * Pairs one controller drive id with an OS drive number; SASPhysicalDrive.getPartitionInfo is
 * asked by such an OS drive number.
 */
package SASKernel.LibraryAPI.StoreLib;


public class mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T 
{
  private short driveId;
  private int osDriveNumber;

  public short getdriveId() { return driveId; }
  public void setdriveId(short value) { driveId = value; }
  public int getosDriveNumber() { return osDriveNumber; }
  public void setosDriveNumber(int value) { osDriveNumber = value; }
}

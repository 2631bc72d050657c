/*
 * Holds whether a spare is dedicated, as a char; SASPhysicalDrive treats any nonzero value as
 * dedicated.
 */
package SASKernel.LibraryAPI.StoreLib;


public class spareType_MR_SPARE 
{
  private char isDedicated;

  public char getisDedicated() { return isDedicated; }
  public void setisDedicated(char value) { isDedicated = value; }
}

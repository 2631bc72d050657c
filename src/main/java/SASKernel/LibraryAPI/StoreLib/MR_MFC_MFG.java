/*
 * Holds a revision as raw bytes, an empty array until set.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_MFC_MFG 
{
  private byte[] rev = new byte[0];

  public byte[] getrev() { return rev; }
  public void setrev(byte[] value) { rev = value; }
}

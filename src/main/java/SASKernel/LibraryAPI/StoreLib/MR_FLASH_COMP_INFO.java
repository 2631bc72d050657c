/*
 * Describes one flash image component by name, version, build date and build time, each kept as
 * raw bytes that start empty; MR_CTRL_INFO holds an array of these records.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_FLASH_COMP_INFO 
{
  private byte[] buildDate = new byte[0];
  private byte[] buildTime = new byte[0];
  private byte[] name = new byte[0];
  private byte[] version = new byte[0];

  public byte[] getbuildDate() { return buildDate; }
  public void setbuildDate(byte[] value) { buildDate = value; }
  public byte[] getbuildTime() { return buildTime; }
  public void setbuildTime(byte[] value) { buildTime = value; }
  public byte[] getname() { return name; }
  public void setname(byte[] value) { name = value; }
  public byte[] getversion() { return version; }
  public void setversion(byte[] value) { version = value; }
}

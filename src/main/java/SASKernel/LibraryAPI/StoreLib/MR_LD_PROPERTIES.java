/*
 * Holds a logical drive's reference, three policy codes kept as chars, and a name kept as raw
 * bytes.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_LD_PROPERTIES 
{
  /**
   * ldRef starts as a new MR_LD_REF whose targetId is 0, and name starts as an empty array, so
   * reading either on a new instance never meets null.
   */
  private MR_LD_REF ldRef = new MR_LD_REF();
  private char accessPolicy;
  private char defaultCachePolicy;
  private char diskCachePolicy;
  private byte[] name = new byte[0];

  public MR_LD_REF getldRef() { return ldRef; }
  public void setldRef(MR_LD_REF value) { ldRef = value; }
  public char getaccessPolicy() { return accessPolicy; }
  public char getdefaultCachePolicy() { return defaultCachePolicy; }
  public char getdiskCachePolicy() { return diskCachePolicy; }
  public byte[] getname() { return name; }
  public void setaccessPolicy(char value) { accessPolicy = value; }
  public void setdefaultCachePolicy(char value) { defaultCachePolicy = value; }
  public void setdiskCachePolicy(char value) { diskCachePolicy = value; }
  public void setname(byte[] value) { name = value; }
  public MR_LD_PROPERTIES() { }
}

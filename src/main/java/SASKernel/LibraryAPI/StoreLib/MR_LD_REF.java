/*
 * Identifies a logical drive by a target id held as an unsigned char, 0 until set.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_LD_REF 
{
  private char targetId;

  public char gettargetId() { return targetId; }
  public void settargetId(char value) { targetId = value; }
}

/*
 * Holds a logical drive's numeric parameters, mostly as chars (unsigned 16-bit values) and two as
 * signed bytes, all 0 on a new instance.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_LD_PARAMETERS 
{
  private byte EncryptionType;
  private byte PRL;
  private char spanDepth;
  private char initState;
  private char numDrives;
  private char RLQ;
  private char SRL;
  private char state;
  private char stripeSize;

  public byte getEncryptionType() { return EncryptionType; }
  public byte getPRL() { return PRL; }
  public char getspanDepth() { return spanDepth; }
  public char getinitState() { return initState; }
  public char getnumDrives() { return numDrives; }
  public char getRLQ() { return RLQ; }
  public char getSRL() { return SRL; }
  public char getstate() { return state; }
  public char getstripeSize() { return stripeSize; }
  public void setEncryptionType(byte value) { EncryptionType = value; }
  public void setinitState(char value) { initState = value; }
  public void setnumDrives(char value) { numDrives = value; }
  /**
   * setPRL takes a char but stores into a byte field, so only the low 8 bits survive: 0x0105 is
   * stored as 5, and 200 reads back from getPRL as -56.
   */
  public void setPRL(char value) { PRL = (byte)value; }
  public void setRLQ(char value) { RLQ = value; }
  public void setspanDepth(char value) { spanDepth = value; }
  public void setSRL(char value) { SRL = value; }
  public void setstate(char value) { state = value; }
  public void setstripeSize(char value) { stripeSize = value; }
  public MR_LD_PARAMETERS() { }
}

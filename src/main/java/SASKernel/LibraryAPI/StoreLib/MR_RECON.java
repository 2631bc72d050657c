/*
 * Describes a change to one logical drive: the target reference, the new drives to add, their
 * count, a new level and an operation code.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_RECON 
{
  private MR_LD_REF ldRef = new MR_LD_REF();
  /**
   * newPd starts empty and newPdCount is stored separately, so a count of 2 beside the default
   * empty array points past its end; callers set both together.
   */
  private MR_PD_REF[] newPd = new MR_PD_REF[0];
  private char newPdCount;
  private char newRaidLevel;
  private char operation;

  public MR_LD_REF getldRef() { return ldRef; }
  public MR_PD_REF[] getnewPd() { return newPd; }
  public char getnewPdCount() { return newPdCount; }
  public char getnewRaidLevel() { return newRaidLevel; }
  public char getoperation() { return operation; }
  public void setldRef(MR_LD_REF value) { ldRef = value; }
  public void setnewPd(MR_PD_REF[] value) { newPd = value; }
  public void setnewPdCount(char value) { newPdCount = value; }
  public void setnewRaidLevel(char value) { newRaidLevel = value; }
  public void setoperation(char value) { operation = value; }
  public MR_RECON() { }
}

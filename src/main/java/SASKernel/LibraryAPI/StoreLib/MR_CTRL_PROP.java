/*
 * Holds a controller's adjustable settings as a bean: rates, intervals and modes as small
 * primitives, two enable values as ints, and a nested group of on/off switches created eagerly so
 * it is never null on a new instance.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_CTRL_PROP 
{
  private int alarmEnable;
  private byte bgiRate;
  /**
   * char fields are unsigned 16-bit values from 0 to 65535, so they can carry numbers a byte
   * cannot; bgiRate, ccRate and rebuildRate are signed bytes instead, so a stored 200 reads back
   * as -56.
   */
  private char cacheFlushInterval;
  private byte ccRate;
  private int clusterEnable;
  private char coercionMode;
  /**
   * The on/off group is shared by reference through its getter, so setting a switch on the
   * returned object changes this record directly.
   */
  private OnOffProperties_MR_CTRL_PROP OnOffProperties_MR_CTRL_PROP = new OnOffProperties_MR_CTRL_PROP();
  private char patrolReadRate;
  private byte rebuildRate;
  private char reconRate;

  public int getalarmEnable() { return alarmEnable; }
  public void setalarmEnable(int value) { alarmEnable = value; }
  public byte getbgiRate() { return bgiRate; }
  public void setbgiRate(byte value) { bgiRate = value; }
  public char getcacheFlushInterval() { return cacheFlushInterval; }
  public void setcacheFlushInterval(char value) { cacheFlushInterval = value; }
  public byte getccRate() { return ccRate; }
  public void setccRate(byte value) { ccRate = value; }
  public int getclusterEnable() { return clusterEnable; }
  public void setclusterEnable(int value) { clusterEnable = value; }
  public char getcoercionMode() { return coercionMode; }
  public void setcoercionMode(char value) { coercionMode = value; }
  public OnOffProperties_MR_CTRL_PROP getOnOffProperties_MR_CTRL_PROP() { return OnOffProperties_MR_CTRL_PROP; }
  public void setOnOffProperties_MR_CTRL_PROP(OnOffProperties_MR_CTRL_PROP value) { OnOffProperties_MR_CTRL_PROP = value; }
  public char getpatrolReadRate() { return patrolReadRate; }
  public void setpatrolReadRate(char value) { patrolReadRate = value; }
  public byte getrebuildRate() { return rebuildRate; }
  public void setrebuildRate(byte value) { rebuildRate = value; }
  public char getreconRate() { return reconRate; }
  public void setreconRate(char value) { reconRate = value; }
  // power settings (opcode 24): minutes of idle time before a drive spins down
  private int spinDownTime;
  public int getspinDownTime() { return spinDownTime; }
  public void setspinDownTime(int value) { spinDownTime = value; }
}

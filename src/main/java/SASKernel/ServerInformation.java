/*
 * Holds one system type byte, set by the constructor and only read afterwards.
 */
package SASKernel;

/** What the server reports about itself: its system type. */
public class ServerInformation
{
  private byte m_systemType;

  public ServerInformation( byte systemType )
  {
    m_systemType = systemType;
  }

  public byte getSystemType(){return m_systemType;}
}

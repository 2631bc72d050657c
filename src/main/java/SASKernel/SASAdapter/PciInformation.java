/*
 * Holds an adapter's PCI bus and device numbers; SASAdapter narrows the controller's device number
 * to a char when it builds one.
 */
package SASKernel.SASAdapter;

/** Where an adapter sits on the PCI bus: its bus and device numbers. */
public class PciInformation
{
  private int  m_busNumber;
  private char m_deviceNumber;

  public PciInformation( int busNumber, char deviceNumber )
  {
    m_busNumber = busNumber;
    m_deviceNumber = deviceNumber;
  }

  public int getbusNumber(){return m_busNumber;}
  public char getdeviceNumber(){return m_deviceNumber;}
}

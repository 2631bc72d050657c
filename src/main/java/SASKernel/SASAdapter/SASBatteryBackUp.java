package SASKernel.SASAdapter;

import SASKernel.ISASObject;

/** The battery backup unit of an adapter. */
public class SASBatteryBackUp implements ISASObject
{
  private SASAdapter m_adapter;

  public SASBatteryBackUp( SASAdapter adapter )
  {
    m_adapter = adapter;
  }

  public SASAdapter getAdapter(){return m_adapter;}
}

/*
 * Holds the bounds, in blocks, for a new virtual drive; both are zero until set, and
 * VDCreationPanel shows them as the size range and checks typed sizes against them.
 */
package GUI.venus.configuration.advanced;

/**
 * The smallest and largest size, in blocks, a new virtual drive of a drive group may have.
 */
public class Capacity
{
  private long m_lMinSizeInBlocks = 0;
  private long m_lMaxSizeInBlocks = 0;

  public long getMinSizeInBlocks()
  {
    return m_lMinSizeInBlocks;
  }

  public void setMinSizeInBlocks(long lSize)
  {
    m_lMinSizeInBlocks = lSize;
  }

  public long getMaxSizeInBlocks()
  {
    return m_lMaxSizeInBlocks;
  }

  public void setMaxSizeInBlocks(long lSize)
  {
    m_lMaxSizeInBlocks = lSize;
  }
}

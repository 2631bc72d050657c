/*
 * Names one free hole by its array and its index among the array's free holes. It works out how
 * many blocks a logical drive at the array's RAID level could take from that hole.
 */
package SASKernel.ConfigurationHelpers;

/**
 * One free hole of an array, by its index among the array's free holes.
 */
public class ArrayHoleData
{
  private ArrayData m_arrayData = null;
  private short     m_freeIndex = 0;

  public ArrayHoleData( ArrayData arrayData, short freeIndex )
  {
    m_arrayData = arrayData;
    m_freeIndex = freeIndex;
  }

  public ArrayData getArrayData(){return m_arrayData;}

  public int getFreeIndex(){return m_freeIndex;}

  /**
   * The space the hole gives a logical drive of the array's RAID level: the hole's blocks on each
   * drive times the drives that hold data, for each span
   * @param spanDepth the number of spans (arrays) the logical drive takes
   */
  public long getRaidSpecificFreeSpaceInBlocks( int spanDepth )
  {
    // freeIndex must be below the length of the free-info array; a larger index throws
    // ArrayIndexOutOfBoundsException.
    long blocksPerDrive = m_arrayData.getSLArrayInfoT().getfreeInfo_SL_ARRAY_INFO_T()[m_freeIndex].getnumBlocks();
    int dataDrives = ReconstructionEngine.getDataDrives( m_arrayData.getRAIDLevelInfo().getPRL(), m_arrayData.getRowSize() );
    // For example, 2000 blocks per drive on a 4-drive RAID 6 array with span depth 2 gives 2000 ×
    // 2 × 2 = 8000 blocks.
    return blocksPerDrive * dataDrives * spanDepth;
  }
}

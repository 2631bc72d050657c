package GUI.venus.configuration.advanced;

import SASKernel.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;

import Services.KernelConstants;

import java.util.List;

/**
 * One free-capacity region of a span, wrapping a single free-info entry of the span's array.
 */
public class SpanHole 
{
	private Span                     m_span = null;
	private freeInfo_SL_ARRAY_INFO_T m_freeInfo = null; 
  /**
   * Index in the array's free-info list, which can differ from this hole's position in the span's
   * hole list.
   */
  private byte                     m_bFreeHoleIndex = 0;
  
  /**
   * Constructor
   * @param span
   * @param freeInfo
   * @param bFreeHoleIndex        
   */
	public SpanHole(Span span, freeInfo_SL_ARRAY_INFO_T freeInfo,
      byte bFreeHoleIndex)
	{
		m_span = span;
		m_freeInfo = freeInfo;
    m_bFreeHoleIndex = bFreeHoleIndex;
	}
	
  /**
   * Returns start block of free capacity.
   * 
   * @return start block
   */
	public long getStartBlock()
	{
		return m_freeInfo.getstartBlock();
	}
	
  /**
   * Returns total number of blocks, this include reserved blocks also.
   * 
   * @return total blocks
   */
	public long getNumBlocks()
	{
		return m_freeInfo.getnumBlocks();
	}
	
  /**
   * Returns actual number of block available for user.
   * (This is pure user specific capacity)
   * 
   * @return actual num blocks
   */
	public long getActualNumBlocks()
	{
		return m_freeInfo.getactualNumBlocks();
	}
	
  /**
   * This returns underlying free info.
   * 
   * @return free info structure object.
   */
	public freeInfo_SL_ARRAY_INFO_T getFreeInfo()
	{
		return m_freeInfo;
	}
  
  /**
   * (overriden)
   */
  public String toString()
  {
    return "Free Capacity Node " + 
      m_bFreeHoleIndex + "" + ": " + "Available Capacity" +
      ": "+ 
      KernelConstants.getConvertedSize(m_freeInfo.getnumBlocks());
  }
  
  /**
   * Returs parent span.
   * @return parent span.
   */
  public Span getSpan()
  {
    return m_span;
  }
 
  /**
   * Returs the free capacity index from array of free capacity info.
   * @return free capacity index.
   */
  public byte getFreeCapacityIndex()
  {
    return m_bFreeHoleIndex;
  }
  
  /**
   * Returns the size available for creating virtual disk
   * 
   * @return size of hole depending on raid level.
   */
  public long getSizePerRaidLevel()
  {        
    int noOfPdsConfiguredForVD = 0;
    int noOfPDs = m_span.getNumberOfDrives();
    List<Span> spans = m_span.getDriveGroup().getSpans();
    
    // The mask 0xBF clears bit 0x40, so a level with that bit set is matched as its base value.
    // For example, 0x45 is treated as 5.
    byte currentRaidLevel = (byte) (m_span.getDriveGroup().getRaidLevel() 
      & 0xBF);
    
    // Any level not listed below leaves the count at 0, so the method returns 0.
    if (currentRaidLevel == 0)
    {
      noOfPdsConfiguredForVD = noOfPDs;
    }
    else if (currentRaidLevel == 1)
    {
      noOfPdsConfiguredForVD = (int) 1;
    }
    else if (currentRaidLevel == 17)
    {
      // Integer division, so 5 drives give 2.
      noOfPdsConfiguredForVD = (int) noOfPDs / 2;
    }
    else if (currentRaidLevel == 5)
    {
      noOfPdsConfiguredForVD = noOfPDs - 1;
    }
    else if (currentRaidLevel == 6)
    {
      noOfPdsConfiguredForVD = noOfPDs - 2;
    } 
    
    // Uses numBlocks, which includes reserved blocks, not actualNumBlocks. Example: 1000 blocks,
    // level 5, 4 drives, 2 spans gives 1000 * 3 * 2 = 6000.
    return this.getNumBlocks() * noOfPdsConfiguredForVD * spans.size();
  }
}

/*
 * Models one drive group while a configuration is being built, whether it is a new group made from
 * a RAID level plus spans added later, or an existing group (m_isOld) built from array helpers
 * read off the adapter. Capacity in blocks is recomputed from the spans whenever spans or the
 * selected hole change, while adding, removing or resizing virtual drives moves block counts
 * between the available and used totals. getMRArray and getLDConfig turn the group into the
 * library's array and logical-drive structures, and getLDConfig lays the virtual drives out back
 * to back. toString, getText and getRaidLevelString build the labels shown for the group.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;

import SASKernel.ConfigurationHelpers.BaseConfigEngine;
import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

public class DriveGroup{

  /**
   * Floor for the smallest virtual drive, 0x0800 = 2048 blocks, used by getMinSizeInBlocks.
   */
  private static final short MIN_CONFIGURABLE_ARRAY_SIZE =0x0800;
  /**
   * Bit 6 (0x40) of the RAID level byte; calculateCapacity clears it before comparing levels, and
   * getLDConfig and getRaidLevelString clear the same bit with a literal 0x40.
   */
  private static final byte IS_LARGE_ARRAY = (byte)(0x01 << 6);
  private static final byte MAX_LDS_PER_DG = (byte)BaseConfigEngine.MAX_LDS_PER_ARRAY;
  /**
   * Upper bound on spans checked by canAddSpan.
   */
  private static final byte MAX_SPAN_DEPTH = 8;

  private AdapterHelper     m_adapterHelper = null;
  private byte              m_bRaidLevel = -1;
  private List<VirtualDrive> m_virtualDrives = null;
  private List<Span>        m_spans = null;
  /**
   * Set from the spans by calculateCapacity and then adjusted by each VD add, remove or update; a
   * later calculateCapacity call replaces it with the span-only figure.
   */
  private long              m_lTotalAvailableCapacity = 0;
  private long              m_lUsedCapacity=0;
  /**
   * Copied from the available capacity at each recalculation but not changed by VD operations, so
   * getText shows the group's full size.
   */
  private long              m_totalCapacityInBlocks= 0;
  /**
   * Shown group number; toString overwrites it from the single span (new groups) or from the array
   * device (existing groups).
   */
  private byte              m_bTempDGId=0;
  private byte              m_bEncrptionType = (byte)0;
  private ArrayHelper       m_arrayHelper = null;
  private List<ArrayHelper>       m_listOfArrayHelpers = null;
  private boolean           m_isOld = false;
  private byte              m_bCurrentlySelectedHole = 0;
  private SpanHole          m_selSpanHole = null;
  private boolean           m_isCompleted = false;
  private List<DedicatedHotSpare> m_dedHotSpares = null;

  /**
   * New group: spans are still null, so calculateCapacity leaves both capacities at 0 until
   * addSpan is called.
   */
  public DriveGroup(byte bRaidLevel)
  {
    m_bRaidLevel = bRaidLevel;
    calculateCapacity();
  }

  /**
   * Leaves the RAID level at -1 and spans null, so capacity stays 0 and getSpanHoles would fail
   * until spans exist.
   */
  public DriveGroup(byte bDriveGroupId, boolean isNewlyCreated)
  {
    m_bTempDGId = bDriveGroupId;
    m_isCompleted = isNewlyCreated;
  }

  /**
   * Existing group: the list must be non-empty; the first helper's first logical drive supplies
   * the RAID level and encryption type, and the first helper's parent is the adapter.
   */
  public DriveGroup(List<ArrayHelper> listOfArrayHelpers)
  {
    m_listOfArrayHelpers = listOfArrayHelpers;
    m_isOld = true;
    m_spans = new ArrayList<Span>();

    m_arrayHelper = m_listOfArrayHelpers.get(0);
    m_adapterHelper = (AdapterHelper)m_arrayHelper.getParent();

    SASLogicalDrive logicalDrive = (SASLogicalDrive)m_arrayHelper.getLogicalDriveHelpers()[0].getDeviceObject();
    m_bRaidLevel = logicalDrive.getInformation().getldConfig().getparams().getPRL();
    m_bEncrptionType = logicalDrive.getInformation().getldConfig().getparams().getEncryptionType();

    // One array means no spanning, so a single span is built and the group number comes from the
    // array device.
    if(m_listOfArrayHelpers.size() == 1)
    {
      Span s = new Span(this, m_arrayHelper, m_bCurrentlySelectedHole);
      m_spans.add(s);
      logicalDrive = (SASLogicalDrive)((LogicalDriveHelper)m_arrayHelper.getLogicalDriveHelpers()[0]).getDeviceObject();
      m_bRaidLevel = logicalDrive.getInformation().getldConfig().getparams().getPRL();
      m_selSpanHole = s.getCurrentlySelectedSpanHole();
      m_bTempDGId = (byte)m_arrayHelper.getDeviceObject().getID();
    }
    else
    {  //Raid 10 and above.
      // One span per array helper, all given the same hole index; the selected hole is read from
      // the first span.
      m_spans = new ArrayList<Span>();
      for(byte i=0; i < m_listOfArrayHelpers.size(); i++)
      {
        Span s = new Span(this, (ArrayHelper)m_listOfArrayHelpers.get(i), m_bCurrentlySelectedHole);
        m_spans.add(s);
      }
      m_selSpanHole = m_spans.get(0).getCurrentlySelectedSpanHole();
    }
    calculateCapacity();
  }

  public List<ArrayHelper> getArrayHelpers()
  {
    return m_listOfArrayHelpers;
  }

  public byte getRaidLevel()
  {
    return m_bRaidLevel;
  }

  public List<SpanHole> getSpanHoles()
  {
    //return the holes of first span, since spandepth > 1 ==> raid 10 and above,  are homogeneous.
    return m_spans.get((byte)0).getSpanHoles();
  }

  /**
   * Only the first span's selection is changed; in existing groups calculateCapacity reads the
   * hole from that span, so the capacity follows the new hole.
   */
  public void setSelectedSpanHoleIndex(byte i)
  {
    m_bCurrentlySelectedHole = i;
    Span s = m_spans.get((byte)0);
    s.setCurrentlySelectedSpanHole(m_bCurrentlySelectedHole);
    m_selSpanHole = s.getCurrentlySelectedSpanHole();

    calculateCapacity();
  }

  public SpanHole getCurrentlySelectedSpanHole()
  {
    return m_selSpanHole;
  }

  public String toString()
  {
    if(!m_isOld)
    {

      // A single-span new group takes its number from the span's id; multi-span groups keep the
      // stored number.
      if(m_spans !=null && m_spans.size() == 1)
      {
        m_bTempDGId = ((Span)m_spans.get(0)).getSpanId();
      }

      // toString() is also the label JTree draws for this node: available capacity below the
      // minimum VD size is shown as 0, and the capacity itself is kept for later sums.
      long lAvailableCapacity = m_lTotalAvailableCapacity;
      if(lAvailableCapacity < getMinSizeInBlocks())
      {
        lAvailableCapacity = 0;
      }

      // Yields text like "Drive Group 2: <RAID string>: Available Capacity <converted size>".
      StringBuffer sampleText = new StringBuffer();
      sampleText.append("Drive Group ");
      sampleText.append(m_bTempDGId);
      sampleText.append(": ");
      sampleText.append(getRaidLevelString());
      sampleText.append(": ");
      sampleText.append("Available Capacity ");
      sampleText.append(KernelConstants.getConvertedSize(lAvailableCapacity));

      return sampleText.toString();
    }//End of if
    else
    {
      // Existing groups show the full available capacity, without the minimum-size cutoff used for
      // new groups.
      m_bTempDGId =  (byte)((SASArray)m_arrayHelper.getDeviceObject()).getID();

      StringBuffer str = new StringBuffer();
      str.append("Drive Group ");
      str.append(m_bTempDGId);
      str.append(": ");
      str.append(getRaidLevelString());
      str.append(": ");
      str.append("Available Capacity ");
      str.append(KernelConstants.getConvertedSize(m_lTotalAvailableCapacity));
      return str.toString();
    }//End of else
  }//end of toString

  public String getDriveGroupName()
  {
    return "Drive Group " + m_bTempDGId;
  }

  /**
   * Returns 0 when spans are null or empty, so getRaidLevelString treats such a group as
   * unspanned.
   */
  public int getSpanDepth()
  {
    int spanDepth = 0;

    if( m_spans !=null && !m_spans.isEmpty() )
    {
      spanDepth = m_spans.size();
    }
    return spanDepth;
  }

  public byte getEncrptionMethod()
  {
    return m_bEncrptionType;
  }

  public void setEncrptionMethod(byte method)
  {
     m_bEncrptionType = method;
  }

  public List<Span> getSpans()
  {
    return m_spans;
  }

  /**
   * The list is created on first use; the VD's size leaves available capacity and joins used
   * capacity.
   */
  public void addVirtualDrive(VirtualDrive vd)
  {
    if(m_virtualDrives == null)
    {
      m_virtualDrives = new ArrayList<VirtualDrive>();
    }
    m_virtualDrives.add(vd);
    m_lUsedCapacity += vd.getSize();
    m_lTotalAvailableCapacity-=vd.getSize();
  }

  public void removeVirtualDrive(VirtualDrive vd)
  {
    // A VD not in the list (by equals) changes nothing, so capacity is only given back for drives
    // that were counted.
    if(m_virtualDrives != null && !m_virtualDrives.isEmpty() && m_virtualDrives.contains(vd))
    {
      m_lUsedCapacity -= vd.getSize();
      m_lTotalAvailableCapacity+=vd.getSize();
      m_virtualDrives.remove(vd);
    }
  }

  /**
   * vd.getSize() must already return the new size; the old size is returned to available and the
   * new one taken, e.g. 500 to 800 blocks lowers available by 300.
   */
  public void updateVirtualDrive(VirtualDrive vd, long oldVDSize)
  {
    if(m_virtualDrives != null && !m_virtualDrives.isEmpty() && m_virtualDrives.contains(vd))
    {
      m_lUsedCapacity -= oldVDSize;
      m_lTotalAvailableCapacity+=oldVDSize;

      m_lUsedCapacity += vd.getSize();
      m_lTotalAvailableCapacity-=vd.getSize();
      System.out.println("VD is contained in the DG.");
    }

  }

  public List<VirtualDrive> getVirtualDrives()
  {
    return m_virtualDrives;
  }

  /**
   * Existing groups count logical drives already on the first array helper plus pending VDs
   * against MAX_LDS_PER_DG; with no pending VDs either kind returns true without checking free
   * space, otherwise free blocks must exceed the minimum VD size.
   */
  public boolean canAddVD()
  {
    if(m_isOld)
    {
      LogicalDriveHelper[] vds = m_arrayHelper.getLogicalDriveHelpers();

      if(MAX_LDS_PER_DG - vds.length > 0)
      {
        int countOfVDs = 0;
        if(m_virtualDrives == null || m_virtualDrives.isEmpty())
        {
          return true;
        }
        else
        {
          countOfVDs = m_virtualDrives.size();
          return (((MAX_LDS_PER_DG - vds.length - countOfVDs) > 0) && (getFreeSizeInBlocks() > getMinSizeInBlocks()));
        }
      }
      else
      {
        return false;
      }
    }
    else
    {
      if(m_virtualDrives == null || m_virtualDrives.isEmpty())
      {
        return true;
      }
      else
      {
        if((MAX_LDS_PER_DG - m_virtualDrives.size()) > 0)
        {
          return (getFreeSizeInBlocks() > getMinSizeInBlocks());
        }
        else
        {
          return false;
        }
      }
    }//End of else

  }

  /**
   * True for no spans, otherwise while fewer than MAX_SPAN_DEPTH spans exist.
   */
  private boolean canAddSpan()
  {
    if(m_spans == null || m_spans.isEmpty())
    {
      return true;
    }
    else
    {
      return (((MAX_SPAN_DEPTH - m_spans.size()) > 0));
    }
  }

  /**
   * Adding or removing a span recomputes capacity, since the data-drive count and minimum drive
   * size come from the spans.
   */
  public void addSpan(Span s)
  {
    if(m_spans == null)
    {
      m_spans = new ArrayList<Span>();
    }
    m_spans.add(s);
    calculateCapacity();
  }

  public void removeSpan(Span s)
  {
    if(m_spans != null)
    {
      if(m_spans.contains(s))
      {
        m_spans.remove(s);
        calculateCapacity();
      }
    }
  }

  public void addDedicatedHotspare(DedicatedHotSpare dhsp)
  {
    if(m_dedHotSpares == null)
        m_dedHotSpares = new ArrayList<DedicatedHotSpare>();
      m_dedHotSpares.add(dhsp);

  }

  public void removeDedicatedHotspare(DedicatedHotSpare dhsp)
  {
    if(m_dedHotSpares!= null)
      {
      if(m_dedHotSpares.contains(dhsp))
      {
        m_dedHotSpares.remove(dhsp);
      }
      }
  }

  public long getFreeSizeInBlocks()
  {
    return m_lTotalAvailableCapacity;
  }

  /**
   * Range for a new VD: from the minimum VD size up to all remaining available blocks.
   */
  public Capacity getCapacity()
  {
      Capacity dgCap = new Capacity();
      dgCap.setMinSizeInBlocks(getMinSizeInBlocks());
      dgCap.setMaxSizeInBlocks(m_lTotalAvailableCapacity);
      return dgCap;
  }

  public List<DedicatedHotSpare> getDHSPList()
  {
    return m_dedHotSpares;
  }

  /**
   * Minimum VD size is 8192 blocks per drive in the first span, never below 2048; e.g. 4 drives
   * give 32768, and no spans or 0 drives give 2048.
   */
  private long getMinSizeInBlocks()
  {

    int numOfPDs = 0;
    if( m_spans != null && !m_spans.isEmpty() )
    {
      numOfPDs = ((Span)m_spans.get(0)).getNumberOfDrives();
    }

    long size = MIN_CONFIGURABLE_ARRAY_SIZE;
    // 8192 blocks per drive of the first span
    long temp = numOfPDs * 8192;

    if (temp > MIN_CONFIGURABLE_ARRAY_SIZE)
    {
      size = temp;
    }
    return size;
  }

  /**
   * Smallest per-drive size over all spans, so every span is sized to the weakest one; requires at
   * least one span.
   */
  private long getMinCapacityFromSpans()
  {
    long min = ((Span)m_spans.get(0)).getMinPDSizeInSpan();
    long temp;
    Span s;

    for(byte i=1; i < m_spans.size(); i++)
    {
      s = m_spans.get(i);
      temp = s.getMinPDSizeInSpan();

      if(temp < min)
      {
        min = temp;
      }
    }

    return min;
  }

  /**
   * Example for a new group: level 5, 4 drives per span, smallest drive 1000 blocks, 2 spans gives
   * 3 data drives, 3000 per span, 6000 blocks. Level 17 with 4 drives gives 2 data drives; a level
   * not listed leaves 0 data drives and so 0 capacity.
   */
  private void calculateCapacity()
  {
    if( m_spans !=null && !m_spans.isEmpty() )
    {
      double noOfDataDrives = 0.0d;
      int noOfPDs = ((Span)m_spans.get(0)).getNumberOfDrives();
      byte raidLevel = (byte)(m_bRaidLevel & ~IS_LARGE_ARRAY);

      if(raidLevel==0)
      {
        noOfDataDrives = noOfPDs;
      }
      else if(raidLevel==1)
      {
        noOfDataDrives = 1;
      }
      else if(raidLevel==17)
      {
        noOfDataDrives = (float)noOfPDs/(float)2;
      }
      else if(raidLevel==5)
      {
        noOfDataDrives = noOfPDs - 1;
      }
      else if(raidLevel==6)
      {
        noOfDataDrives = noOfPDs - 2;
      }

      // Existing groups size by the selected hole's block count instead of the smallest drive.
      if(m_isOld)
      {
        m_lTotalAvailableCapacity = (long)((m_spans.get(0)).getCurrentlySelectedSpanHole().getNumBlocks() * noOfDataDrives * m_spans.size());
      }
      else
      {
        // The product is truncated to whole blocks before multiplying by the span count.
        m_lTotalAvailableCapacity = ((long)(getMinCapacityFromSpans() * noOfDataDrives)) * m_spans.size();
      }
      m_totalCapacityInBlocks = m_lTotalAvailableCapacity;
    }
  }

  /**
   * Existing groups reuse each span's current array info; new groups build an array per span from
   * the engine's adapter helper, each span's drives and id, and the common minimum drive size.
   */
  public List<MR_ARRAY> getMRArray()
  {
    List<MR_ARRAY> arrayList = new ArrayList<MR_ARRAY>();
    if(m_isOld)
    {
      for(byte i = 0; i < m_spans.size(); i++)
      {
        arrayList.add(m_spans.get(i).getArrayInfo().getarray());
      }
    }
    else
    {
      for(byte i=0; i<m_spans.size(); i++)
      {
        Span span = m_spans.get(i);
        MR_ARRAY_Creator arrayCreator = new MR_ARRAY_Creator(AdvanceConfigEngine.getAdapterHelper(), span.getPhysicalDrivesList(), (short)span.getSpanId(), this.getMinCapacityFromSpans() );
        arrayList.add(arrayCreator.getMRArray());
      }
    }

    return arrayList;
  }


  /**
   * Requires at least one span and a non-null VD list; the data-drive count is worked out the same
   * way as in calculateCapacity.
   */
  public List<MR_LD_CONFIG> getLDConfig()
  {
    double noOfDataDrives = 0.0d;
    int noOfPDsInSpan = (int)((Span)m_spans.get(0)).getNumberOfDrives();
    byte raidLevel = (byte)(m_bRaidLevel & ~(0x40));

    if(raidLevel==0)
    {
      noOfDataDrives = noOfPDsInSpan;
    }
    else if(raidLevel==1)
    {
      noOfDataDrives = 1;
    }
    else if(raidLevel==17)
    {
      noOfDataDrives = noOfPDsInSpan/2.0f;
    }
    else if(raidLevel==5)
    {
      noOfDataDrives = noOfPDsInSpan - 1;
    }
    else if(raidLevel==6)
    {
      noOfDataDrives = noOfPDsInSpan - 2;
    }

     List<MR_ARRAY> listArray = getMRArray();
     List<MR_LD_CONFIG> ldConfigList = new ArrayList<MR_LD_CONFIG>();
     long startBlock = 0;

      // Existing groups place new logical drives from the selected hole's start block, new groups
      // from block 0.
      if(m_isOld)
      {
        startBlock = m_selSpanHole.getStartBlock();
      }

     for(byte i = 0; i < m_virtualDrives.size(); i++)
     {
       VirtualDrive vd = m_virtualDrives.get(i);
       // Per-drive extent is VD size divided by span count then by data drives; e.g. 6000 blocks
       // over 2 spans and 3 data drives gives 1000, and the next VD starts 1000 blocks later.
       long sizeOfLDInBlocks = (long)((vd.getSize()/m_spans.size())/noOfDataDrives);
       ldConfigList.add(vd.getMRLDConfig(startBlock, sizeOfLDInBlocks, listArray));
       startBlock += sizeOfLDInBlocks;
     }

     return ldConfigList;
   }

   public void setRaidLevel(byte buf)
    {
    m_bRaidLevel = buf;
    }

    public int getDriveGroupId()
   {
      return m_bTempDGId;
   }

    public void setDriveGroupId(int id)
    {
      m_bTempDGId=(byte)id;
    }

    public boolean isCompleted()
    {
      return m_isCompleted;
    }

    public void setAsCompleted(boolean b)
    {
      m_isCompleted = b;
    }

    public String getIcon()
    {
      return Resource.getString("ARRAY_IMAGE","array.png");
    }

    public void setTotalCapacityInBlocks(long buf)
    {
      m_totalCapacityInBlocks = buf;
    }

    public long getTotalCapacityInBlocks()
    {
       return m_totalCapacityInBlocks;
    }

     /**
      * Builds the label from the masked level, then appends "0" when there is more than one span;
      * e.g. level 5 with 2 spans gives the prefix, " 5" and "0".
      */
     public String getRaidLevelString()
    {


     byte raidLevel = (byte)(m_bRaidLevel & ~(0x40));
     int spanDepth = getSpanDepth();

     //Set to true for RAID10,50,60,10
     boolean isSpannedArray;

     if(spanDepth > 1)
     {
       isSpannedArray = true;
     }
     else
     {
       isSpannedArray = false;
     }

      StringBuffer strBuf = new StringBuffer();
      strBuf.append(Resource.getString("", "RAID"));
      strBuf.append(" ");

      switch(raidLevel)
      {
        case 0x0:
          {
            strBuf.append("0");
            break;
          }

        case 0x01:
          {
            strBuf.append("1");
            break;
          }

        case 0x05:
          {
            strBuf.append("5");
            break;
          }

        // Shows "1", with a "0" added only when an adapter helper and spans exist and the
        // adapter's treatR1EAsR10 setting is 1; an exception is printed and leaves "1".
        case 0x11:
          {
          	strBuf.append("1");
          	if (m_adapterHelper != null && (m_spans != null && !m_spans.isEmpty()))
      		{
      			try
      			{
      				if(((SASAdapter) m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 1)
      				{
      					strBuf.append("0");
      				}
      				else {
      					strBuf.append("");
      				} 
      			} catch(Exception e)
      			{
      				e.printStackTrace();
      			}
      		}
          	
            break;
          }


        case 0x06:
          {
            strBuf.append("6");
            break;
          }


      // Any other level is appended as its number.
      default:
      {
        strBuf.append(raidLevel);

      }
    }//End of switch

      if(isSpannedArray)
      {
        strBuf.append("0");
      }
      return strBuf.toString();

    }//End of getRaidLevelString

    public boolean isHotSpareAssigned()
    {
      return (m_dedHotSpares != null && !m_dedHotSpares.isEmpty()); //Yes if it is not empty
    }

    /**
     * Uses total rather than available capacity, and omits the RAID text and size while the total
     * is 0.
     */
    public String getText() {
		    	StringBuffer sampleText = new StringBuffer();
		    	sampleText.append(Resource.getString("", "Drive Group "));
		    	sampleText.append(m_bTempDGId);
		    	if(m_totalCapacityInBlocks > 0) {
		    		sampleText.append(": ");
		    		sampleText.append(getTextForRaidLevel(m_bRaidLevel));
		    		sampleText.append(": ");
		    		sampleText.append(KernelConstants.getConvertedSize(m_totalCapacityInBlocks));
		    	}

		    	return sampleText.toString();
    }

    /**
     * Maps the raw byte without clearing bit 6, so values with that bit set have their own cases;
     * unknown values give an empty string.
     */
    public String getTextForRaidLevel(byte raidLevelByte)
    {

         switch(raidLevelByte)
         {
            case 0x00:
              return Resource.getString("", "RAID 0");

            case 0x01:
              return Resource.getString("", "RAID 1");

            case 0x05:
              return Resource.getString("", "RAID 5");

            case 0x06:
              return Resource.getString("", "RAID 6");

            case 0x40:
              return Resource.getString("", "RAID 00");

            case 0x11:
            	// With no adapter helper the call throws, the exception is caught and printed, and
            	// "RAID 1" is returned.
            	try
            	{	
            		if(((SASAdapter) m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 1)
	            		return Resource.getString("", "RAID 10");
	            	else
	            		return Resource.getString("", "RAID 1");
            	} catch(Exception e) {
            		e.printStackTrace();
            	}
            	return Resource.getString("", "RAID 1");

            case (byte)0x41:
            	return Resource.getString("", "RAID 10");
            
            case (byte)0x51:
            	return Resource.getString("", "RAID 10");
            	
            case 0x45:
              return Resource.getString("", "RAID 50");

            case 0x46:
              return Resource.getString("", "RAID 60");

            default:
              return "";
         }
    }
    
    /**
     * Needed for the treatR1EAsR10 lookups in both RAID label methods.
     */
    public void setAdapterHelper(AdapterHelper adapter) {
    	m_adapterHelper = adapter;
    }
    
    public AdapterHelper getAdapterHelper() {
    	return m_adapterHelper;
    }

 }//End of class DriveGroup

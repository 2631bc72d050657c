package GUI.venus.configuration.advanced;

import GUIHelper.ArrayHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import SASKernel.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

/*
 *  Span class for storing span specific properties.
 */
public class Span
{
  /**
   * Parent drive group; getSizePerRaidLevel in SpanHole reads the RAID level and the span count
   * through it, so it must be set before that is called.
   */
  private DriveGroup                      m_driveGrp      = null;

  // List to contain all Physical Drives for span
  private List<PhysicalDriveHelper>        m_pdList        = null;

  private byte                          m_bSpanId 		= 0;

  // If span is for load then this flag will be true else false.
  private boolean                       m_isOld         = false;

  // Array Object for span for load mode
  private ArrayHelper                   m_arrayHelper   = null;

  /**
   * Set only by the load constructor; stays null for spans built from a drive list or an id.
   */
  private SL_ARRAY_INFO_T               m_slArrayInfo   = null;

  // List to contain all Array Holes within span
  private List<SpanHole>                m_spanHoles     = null;

  // Selected span hole
  private SpanHole                      m_selectedSpanHole = null;

  // The selected span hole's freeInfo.
  private freeInfo_SL_ARRAY_INFO_T      m_selFreeInfo      = null;

  // Currently selected span hole index.
  private byte                          m_bSelSpanHoleIndex = 0;

  // Toggle is completed
  private boolean                       m_isCompleted     = false;

  /**
   * Created on the first addDedicatedHotspare, so getDedicatedHotSpares returns null until a spare
   * has been added.
   */
  private List<DedicatedHotSpare>       m_dedHotSpares = null;
  /**
   * Constructor.
   * This constructor is called to create a span from a list of drives.
   *
   * @param pdList
   *            Contains the list of physical drives to be added to span.
   * @param driveGrp
   *            contains drivegroup object to which newly created span is belong
   */
  public Span(DriveGroup driveGrp, List<PhysicalDriveHelper> pdList)
  {
    m_pdList = pdList;
    m_driveGrp = driveGrp;
  }

  /**
   * Constructor for creating span with the given span id.
   *
   * @param  spanId drive is associated with.
   * @param driveGrp
   *            contains drivegroup object to which newly created span is belong
   */
  public Span(DriveGroup driveGrp, byte spanId)
  {
    m_driveGrp = driveGrp;
    m_bSpanId = spanId;
  }

  /**
   * This constructor is used when we want to create span object of arrayHelper
   * which is already created by controller for already loaded span.
   *
   * @param driveGrp
   *    Associated drive group
   * @param arrayHelper
   *    Array object that needs to be recreated
   * @param selectedHoleIndex
   *    Selected hole index.
   */
  public Span(DriveGroup driveGrp, ArrayHelper arrayHelper,
                                             byte selectedHoleIndex)
  {
    m_driveGrp = driveGrp;
    m_arrayHelper = arrayHelper;
    m_isOld = true;

    // Assumes the helper wraps a SASArray; any other device object throws ClassCastException here.
    SASArray array = (SASArray) arrayHelper.getDeviceObject();
    PhysicalDriveHelper[] pds = 
          m_arrayHelper.getPhysicalDrives();
    // Copies the helper's drive array into a new list, so later add or remove calls do not change
    // the helper's array.
    m_pdList = new ArrayList<PhysicalDriveHelper>();
    for(byte index = 0; index < pds.length; index++)
    {
      m_pdList.add(pds[index]);
    }

    // The array reference is narrowed to a byte, so only its low 8 bits become the span id.
    m_bSpanId = (byte)array.getArrayRef();
    m_spanHoles = new ArrayList<SpanHole>();
    try
    {    	
      // If this call fails, the exception is swallowed: the drives and span id are kept, array
      // info stays null and the hole list is empty.
      m_slArrayInfo = array.getSLArrayInformation();
      freeInfo_SL_ARRAY_INFO_T[] freeInfos = 
                           m_slArrayInfo.getfreeInfo_SL_ARRAY_INFO_T();

      for(int index = 0; index < freeInfos.length; index++)
      {
        // Only entries with blocks become holes, but each keeps its index in the free-info array.
        // With numBlocks {0, 500, 300}, list positions 0 and 1 hold holes with indexes 1 and 2.
        if(freeInfos[index].getnumBlocks() != 0)
        {
          m_spanHoles.add(new SpanHole(this, freeInfos[index], (byte)index));
        }
      }

      if(!m_spanHoles.isEmpty())
      {
        // selectedHoleIndex is a position in the filtered hole list, not a free-info index; an
        // index past its end throws IndexOutOfBoundsException.
        m_selectedSpanHole = m_spanHoles.get(selectedHoleIndex);
        m_selFreeInfo = m_selectedSpanHole.getFreeInfo();
      }
    }
    catch(VKOperationFailedException vkex)
    {
      // Do nothing.
    }     
  }

  /**
   * Sets drive group to this span.
   * This method is called in case of we are loading existing configuration or
   * If we are adding newly created span to drive group
   *
   * @param driveGrp
   *    Parent Drive group object.
   */
  public void setDriveGroup(DriveGroup driveGrp)
  {
    m_driveGrp = driveGrp;
  }


  /**
   * returns No of Drives available in entire span.
   *
   * @return no of drives.
   */
  public int getNumberOfDrives()
  {
    return m_pdList.size();
  }
  
  /**
   * Sets the span Id.
   * @param spanId Id of the span.
   */
  public void setSpanId(byte spanId)
  {
	  m_bSpanId = spanId;  
  }

  /**
   * Returns Span id associated with span.
   *
   * @return span id
   */
  public byte getSpanId()
  {
    return m_bSpanId;
  }

  /**
   * returns parent drive group object.
   *
   * @return driveGroup
   */
  public DriveGroup getDriveGroup()
  {
    return m_driveGrp;
  }

  /**
   * List of all physical drives available in entire span.
   *
   * @return  pdList
   * @see #setPhysicalDrivesList(java.util.List)
   */
  public List<PhysicalDriveHelper> getPhysicalDrivesList()
  {
    return m_pdList;
  }

  /**
   * Physical drives list available in span is set.
   *
   * @param  pdList
   * @see    #getPhysicalDrivesList()
   */
  public void setPhysicalDrivesList(List<PhysicalDriveHelper> pdList)
  {
    m_pdList = pdList;
  }
  
  /**
   * Sets currently selected span hole.
   * @param bIndex SPan hole index in free capacity list.
   */
  public void setCurrentlySelectedSpanHole(byte bIndex)
  {
    m_bSelSpanHoleIndex = bIndex;
    // Same position rule as the load constructor. With no holes, the previous selection is kept
    // and only the stored index changes.
    if(!m_spanHoles.isEmpty())
    {
      m_selectedSpanHole = m_spanHoles.get(m_bSelSpanHoleIndex);
      m_selFreeInfo = m_selectedSpanHole.getFreeInfo();
    }
  }
  
  /**
   * Returns currently selected span hole.
   * @return Currently selected span hole.
   */
  public SpanHole getCurrentlySelectedSpanHole()
  {
    return m_selectedSpanHole;
  }

  /**
   * Returns Parent array info object.
   *
   * @return  Array info object.
   */
  public SL_ARRAY_INFO_T getArrayInfo()
  {
    return m_slArrayInfo;
  }

  /**
   * Returns the lowest coerced drive size among all physical drives
   * existing in span.
   *
   * @return  minimum coerced size
   */
  public long getMinPDSizeInSpan()
  {
    // Needs at least one drive; an empty list throws IndexOutOfBoundsException here.
    SASPhysicalDrive tempPD = (SASPhysicalDrive)
      m_pdList.get(0).getDeviceObject();

    long size = tempPD.getInformation().getcoercedSize();

    for(byte index = 1; index < m_pdList.size(); index++)
    {
      tempPD = (SASPhysicalDrive)
        m_pdList.get(index).getDeviceObject();
      long tempSize = tempPD.getInformation().getcoercedSize();

      if(tempSize < size)
      {
        size = tempSize;
      }
    }

    return size;
  }

  /**
   * Returns free hole info for this span object.
   *
   * @return freeInfo 
   */
  public freeInfo_SL_ARRAY_INFO_T getFreeHoleInfo() 
  {
  	return m_selFreeInfo;
  }
  
  /**
   * Returns List of available SpanHole.
   * @return List<SpanHole> Array of available span hole.
   */
  public List<SpanHole> getSpanHoles()
  {
    return m_spanHoles;
  }

  /**
   * Returs the textual description of the span.
   * @return text
   */
  public String getText()
  {
    // Label is "Span " followed by the id, for example "Span 2".
    return Resource.getString("", "Span")+ " " + m_bSpanId;
  }

  /**
   * Returns the icon.
   *
   * @return  icon
   */
  public String getIcon()
  {
		return Resource.getString("SPAN_IMAGE", "span.png"); //NOT18N
  }

  /**
   * Returs if span is completed.
   *
   * @return boolean
   */
  public boolean isCompleted()
  {
    return m_isCompleted;
  }

  /**
   * Sets completion status on span.
   *
   * @param isCompleted
   */
  public void setAsCompleted(boolean isCompleted)
  {
    m_isCompleted = isCompleted;
  }
  
  /**
   * Adds dedicated hotspare to span.
   * @param dedHS
   */
  public void addDedicatedHotspare(DedicatedHotSpare dedHS)
  {
    if(m_dedHotSpares == null)
    {
      m_dedHotSpares = new ArrayList<DedicatedHotSpare>();
    }
    m_dedHotSpares.add(dedHS);
  }
  
  /**
   * Removes dedicated hotspare from span.
   * @param dedHS
   */
  public void removeDedicatedHotspare(DedicatedHotSpare dedHS)
  {
    // Removing a spare that is absent, or removing before any spare was added, does nothing.
    if(m_dedHotSpares == null || !m_dedHotSpares.contains(dedHS))
    {
        return;
    }
    else
    {
      m_dedHotSpares.remove(dedHS);
    }
  }

  /**
   * Returns the dedicated hotspares for span
   * @return dedicated hot spares.
   */
  public List<DedicatedHotSpare> getDedicatedHotSpares()
  {
    return m_dedHotSpares;
  }
  
    /**
   * Returns if any hotspare is assigned for span.
   * @return true if at least one dedicated hotspare is assigned.
   */
    public boolean isHotSpareAssigned()
    {
        if((m_dedHotSpares == null) || (m_dedHotSpares.isEmpty()))
        {
            return false;
        }

        return true;
    }

}

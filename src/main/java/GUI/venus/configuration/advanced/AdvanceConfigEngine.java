package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.ConfigurationHelpers.BaseConfigEngine;
import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_PD_REF;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Holds the drive groups of an advanced Create Virtual Drive run (new ones and existing ones with
 * free capacity), hands out free target ids and array references, and writes the result to the
 * controller as one MR_CONFIG_DATA.
 */
public class AdvanceConfigEngine
{
  /**
   * The adapter of the engine created last; DriveGroup reads it statically when it builds arrays.
   */
  private static AdapterHelper m_adapterHelper = null;

  private List<DriveGroup> m_driveGroups = new ArrayList<DriveGroup>();
  private Stack<Byte>      m_stLDTargetIds = new Stack<Byte>();
  private Stack<Byte>      m_stArrayRefs = new Stack<Byte>();

  public AdvanceConfigEngine(AdapterHelper adapterHelper)
  {
    m_adapterHelper = adapterHelper;

    // Both stacks are filled from the highest value down, so the lowest free one comes first.
    LogicalDriveHelper[] lds = adapterHelper.getLogicalDrives();
    for(int id = BaseConfigEngine.MAX_LOGICAL_DRIVES - 1; id >= 0; id--)
    {
      boolean isFree = true;
      for(int i = 0; lds != null && i < lds.length; i++)
      {
        if(((SASLogicalDrive)lds[i].getDeviceObject()).getID() == (byte)id)
        {
          isFree = false;
        }
      }
      if(isFree)
      {
        m_stLDTargetIds.push(Byte.valueOf((byte)id));
      }
    }

    ArrayHelper[] arrays = adapterHelper.getArrays();
    for(int ref = adapterHelper.getAdapterInfo().getmaxArrays() - 1; ref >= 0; ref--)
    {
      if(findArray(arrays, (short)ref) == null)
      {
        m_stArrayRefs.push(Byte.valueOf((byte)ref));
      }
    }
  }

  public static AdapterHelper getAdapterHelper()
  {
    return m_adapterHelper;
  }

  /**
   * A virtual drive can be created when the controller allows another logical drive.
   */
  public boolean canCreateConfig()
  {
    try
    {
      return m_adapterHelper.getConfigEngine().newLDCanBeAdded();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  public ArrayList getArraysWithFreeSpaceRemaining()
  {
    try
    {
      return m_adapterHelper.getConfigEngine().getArraysWithFreeSpaceRemaining();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return new ArrayList();
    }
  }

  /**
   * One DriveGroup per set of arrays that one logical drive spans (in span order), for arrays
   * with a logical drive and free capacity left.
   */
  public List getExistingDriveGroups()
  {
    List<DriveGroup> groups = new ArrayList<DriveGroup>();
    List<ArrayHelper> grouped = new ArrayList<ArrayHelper>();
    ArrayHelper[] arrays = m_adapterHelper.getArrays();

    for(int i = 0; arrays != null && i < arrays.length; i++)
    {
      LogicalDriveHelper[] lds = arrays[i].getLogicalDriveHelpers();
      if(grouped.contains(arrays[i]) || lds.length == 0 || !hasFreeCapacity(arrays[i]))
      {
        continue;
      }
      MR_LD_CONFIG ldConfig = ((SASLogicalDrive)lds[0].getDeviceObject()).getInformation().getldConfig();
      List<ArrayHelper> spanArrays = new ArrayList<ArrayHelper>();
      for(int j = 0; j < Math.max(1, (int)ldConfig.getparams().getspanDepth()); j++)
      {
        ArrayHelper spanArray = findArray(arrays, ldConfig.getspan()[j].getarrayRef());
        if(spanArray != null)
        {
          spanArrays.add(spanArray);
        }
      }
      grouped.addAll(spanArrays);
      groups.add(new DriveGroup(spanArrays));
    }
    return groups;
  }

  public void addNewDriveGroup(DriveGroup dg)
  {
    if(dg.getAdapterHelper() == null)
    {
      dg.setAdapterHelper(m_adapterHelper);
    }
    m_driveGroups.add(dg);
  }

  /**
   * Removes a drive group: its virtual drives are dropped and their target ids go back to the
   * engine.
   */
  public void removeDriveGroup(DriveGroup dg)
  {
    m_driveGroups.remove(dg);
    List<VirtualDrive> vds = dg.getVirtualDrives();
    if(vds != null)
    {
      for(int i = 0; i < vds.size(); i++)
      {
        returnLDTargetId(vds.get(i).getTargetId());
      }
      vds.clear();
    }
  }

  /**
   * Every drive group of this run, new and existing, in the order they were added.
   */
  public List<DriveGroup> getDriveGroups()
  {
    return m_driveGroups;
  }

  /**
   * The drive groups built from unconfigured drives (those not wrapping existing arrays).
   */
  public List getNewlyCreatedDriveGroups()
  {
    List<DriveGroup> list = new ArrayList<DriveGroup>();
    for(int i = 0; i < m_driveGroups.size(); i++)
    {
      if(m_driveGroups.get(i).getArrayHelpers() == null)
      {
        list.add(m_driveGroups.get(i));
      }
    }
    return list;
  }

  public byte getLDTargetId()
  {
    return m_stLDTargetIds.pop().byteValue();
  }

  public void returnLDTargetId(byte id)
  {
    m_stLDTargetIds.push(Byte.valueOf(id));
  }

  /**
   * A free array reference, used as the id of a new span.
   */
  public byte getArrayRef()
  {
    return m_stArrayRefs.pop().byteValue();
  }

  public void returnArrayRef(byte ref)
  {
    m_stArrayRefs.push(Byte.valueOf(ref));
  }

  /**
   * Adds every drive group that has virtual drives: its arrays, its logical drives and its
   * dedicated hot spares (for all arrays of the group).
   */
  public void writeConfiguration() throws VKOperationFailedException
  {
    List<MR_ARRAY> arrays = new ArrayList<MR_ARRAY>();
    List<MR_LD_CONFIG> lds = new ArrayList<MR_LD_CONFIG>();
    List<MR_SPARE> spares = new ArrayList<MR_SPARE>();

    for(int i = 0; i < m_driveGroups.size(); i++)
    {
      DriveGroup dg = m_driveGroups.get(i);
      if(dg.getVirtualDrives() == null || dg.getVirtualDrives().isEmpty())
      {
        continue;
      }
      List<MR_ARRAY> dgArrays = dg.getMRArray();
      arrays.addAll(dgArrays);
      lds.addAll(dg.getLDConfig());

      List<DedicatedHotSpare> dhsps = dg.getDHSPList();
      for(int j = 0; dhsps != null && j < dhsps.size(); j++)
      {
        SASPhysicalDrive pd = (SASPhysicalDrive)dhsps.get(j).getPhysicalDriveHelper().getDeviceObject();
        MR_SPARE spare = new MR_SPARE(new MR_PD_REF(pd.getDeviceId(), pd.getSeqNum()));
        short[] refs = new short[dgArrays.size()];
        for(int k = 0; k < refs.length; k++)
        {
          refs[k] = dgArrays.get(k).getarrayRef();
        }
        spare.setarrayRef(refs, (byte)refs.length);
        spare.getspareType_MR_SPARE1().setisDedicated('\u0001');
        spares.add(spare);
      }
    }

    MR_CONFIG_DATA configData = new MR_CONFIG_DATA();
    configData.setarray(arrays.toArray(new MR_ARRAY[0]));
    configData.setld(lds.toArray(new MR_LD_CONFIG[0]));
    configData.setspare(spares.toArray(new MR_SPARE[0]));
    ((SASAdapter)m_adapterHelper.getDeviceObject()).fireConfigOperation(new OperationDetails(1, configData));
  }

  /**
   * The drives of the new drive groups (spans and dedicated hot spares) that are in power save.
   */
  public List getPhysicalDrivesInPowerSaveMode()
  {
    List<SASPhysicalDrive> list = new ArrayList<SASPhysicalDrive>();
    List newDGs = getNewlyCreatedDriveGroups();

    for(int i = 0; i < newDGs.size(); i++)
    {
      DriveGroup dg = (DriveGroup)newDGs.get(i);
      List<PhysicalDriveHelper> pds = new ArrayList<PhysicalDriveHelper>();
      for(int j = 0; j < dg.getSpans().size(); j++)
      {
        pds.addAll(dg.getSpans().get(j).getPhysicalDrivesList());
      }
      for(int j = 0; dg.getDHSPList() != null && j < dg.getDHSPList().size(); j++)
      {
        pds.add(dg.getDHSPList().get(j).getPhysicalDriveHelper());
      }
      for(int j = 0; j < pds.size(); j++)
      {
        SASPhysicalDrive pd = (SASPhysicalDrive)pds.get(j).getDeviceObject();
        MR_PD_INFO info = pd.getInformation();
        if(info.getPowerState() == 1 || info.getdisabledForRemoval() == (char)1)
        {
          list.add(pd);
        }
      }
    }
    return list;
  }

  private static ArrayHelper findArray(ArrayHelper[] arrays, short arrayRef)
  {
    for(int i = 0; arrays != null && i < arrays.length; i++)
    {
      if(arrays[i].getDeviceObject().getArrayRef() == arrayRef)
      {
        return arrays[i];
      }
    }
    return null;
  }

  private static boolean hasFreeCapacity(ArrayHelper array)
  {
    try
    {
      freeInfo_SL_ARRAY_INFO_T[] holes = array.getDeviceObject().getSLArrayInformation().getfreeInfo_SL_ARRAY_INFO_T();
      for(int i = 0; i < holes.length; i++)
      {
        if(holes[i].getnumBlocks() != 0)
        {
          return true;
        }
      }
    }
    catch(VKOperationFailedException e)
    {
      e.printStackTrace();
    }
    return false;
  }
}

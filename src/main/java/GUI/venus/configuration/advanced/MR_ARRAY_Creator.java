/*
 * Turns one span's drive list into an MR_ARRAY with one slot per arm up to the controller's
 * maximum. The first slots hold the span's drives, each given a firmware state; the remaining
 * slots are blank entries. The drive count and the per-drive size go in beside the array
 * reference.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.pd_MR_ARRAY;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.List;

/**
 * Builds the MR_ARRAY of one new span: its drives (to be programmed online), its array reference
 * and the size used on each drive. The drive slots up to the controller's maximum are filled with
 * empty entries.
 */
public class MR_ARRAY_Creator
{
  private MR_ARRAY m_array = null;

  public MR_ARRAY_Creator(AdapterHelper adapterHelper, List<PhysicalDriveHelper> pdList, short arrayRef, long size)
  {
    // Takes the larger of the two values so no drive is dropped; for example, 16 arms and 3 drives
    // give 3 filled slots and 13 blank ones.
    int maxArms = Math.max(adapterHelper.getAdapterInfo().getmaxArms(), pdList.size());
    pd_MR_ARRAY[] pds = new pd_MR_ARRAY[maxArms];

    for(int i = 0; i < maxArms; i++)
    {
      if(i < pdList.size())
      {
        pds[i] = new pd_MR_ARRAY((SASPhysicalDrive)pdList.get(i).getDeviceObject());
        pds[i].setfwState((short)24);
      }
      else
      {
        pds[i] = new pd_MR_ARRAY();
      }
    }
    m_array = new MR_ARRAY(arrayRef, (char)pdList.size(), pds, size);
  }

  public MR_ARRAY getMRArray()
  {
    return m_array;
  }
}

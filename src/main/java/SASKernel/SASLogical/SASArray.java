/*
 * Represents a drive group by its array reference alone and asks the adapter's controller for the
 * group's layout on each call, so it holds no array data of its own.
 */
package SASKernel.SASLogical;

import KernelExceptions.VKOperationFailedException;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import SASKernel.SASAdapter.SASAdapter;

/** A drive group (array) of an adapter, known by its array reference. */
public class SASArray implements ISASObject
{
  private SASAdapter m_adapter;
  private short      m_arrayRef;

  public SASArray( SASAdapter adapter, short arrayRef )
  {
    m_adapter = adapter;
    m_arrayRef = arrayRef;
  }

  public short getArrayRef(){return m_arrayRef;}

  // The drive group number shown to the user: its array reference.
  public short getID(){return m_arrayRef;}

  // The array with its drives and its free holes, as the controller has it now.
  public SL_ARRAY_INFO_T getSLArrayInformation() throws VKOperationFailedException
  {
    // Errors from getArrayInfo pass unchanged to the caller; SASLogicalDrive.getConstituentPDList
    // catches them per span.
    return m_adapter.getController().getArrayInfo( m_arrayRef );
  }
}

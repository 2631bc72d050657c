/*
 * Runs SASAdapter against the sample stub controller and watches what it notifies. load keeps the
 * first adapter and records the code of every notification in m_codes. Each test can then check
 * both the state read back after an operation and that exactly the expected notifications were
 * sent.
 */
package SASKernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import KernelExceptions.VKOperationFailedException;
import KernelServices.NotifyObject;
import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.LibraryAPI.StoreLib.pd_MR_ARRAY;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

public class SASAdapterTest
{
  private SASAdapter m_adapter;
  /**
   * Belongs to the test instance, which JUnit makes afresh for each test, so codes never carry
   * over between tests.
   */
  private ArrayList<Integer> m_codes = new ArrayList<Integer>();

  private void load() throws Exception
  {
    m_adapter = (SASAdapter)new SASServer( "stubs/sample-controller.properties" ).getAdapters().get( 0 );
    m_adapter.addObserver( new Observer()
    {
      public void update( Observable o, Object arg ){m_codes.add( ((NotifyObject)arg).getNotifyCode() );}
    } );
  }

  @Test
  public void addedConfigurationIsNotifiedAndReadBack() throws Exception
  {
    load();
    // The third object listed under type code 4096 is the drive the new group is built from.
    SASPhysicalDrive drive = (SASPhysicalDrive)m_adapter.getSASObjectsArrayList( (short)4096 ).get( 2 );
    MR_CONFIG_DATA config = new MR_CONFIG_DATA();
    // One drive group, ref 1, holding only that drive; the virtual drive's single span refers to
    // it by that ref.
    config.setarray( new MR_ARRAY[] { new MR_ARRAY( (short)1, (char)1, new pd_MR_ARRAY[] { new pd_MR_ARRAY( drive ) }, 0 ) } );
    MR_LD_CONFIG ld = new MR_LD_CONFIG();
    ld.getparams().setspanDepth( (char)1 );
    ld.getspan()[0].setarrayRef( (short)1 );
    ld.getspan()[0].setnumBlocks( 2048 );
    ld.getproperties().getldRef().settargetId( (char)5 );
    config.setld( new MR_LD_CONFIG[] { ld } );
    // Exactly one notification follows the operation.
    m_adapter.fireConfigOperation( new OperationDetails( 1, config ) );
    assertEquals( "[1056769]", m_codes.toString() );
    assertEquals( 24, drive.getState() );
    assertEquals( 2, m_adapter.getSASObjectsArrayList( (short)8192 ).size() );
    assertEquals( 0, m_adapter.getSASObjectsArrayList( (short)4127 ).size() );
  }

  @Test
  public void taskRateAbove100IsRefusedWithoutChange() throws Exception
  {
    load();
    MR_CTRL_PROP rates = m_adapter.getCtrlProperties( null );
    rates.setccRate( (byte)101 );
    try
    {
      m_adapter.fireOperation( new OperationDetails( 2, rates ) );
      // fail() throws an AssertionError, which the catch below does not take, so a rate that is
      // accepted fails the test.
      fail();
    }
    catch ( VKOperationFailedException e )
    {
      // The stored rate keeps its former 30, and nothing was notified.
      assertEquals( 30, m_adapter.getInformation().getproperties().getccRate() );
      assertEquals( 0, m_codes.size() );
    }
  }
}

/*
 * Tests the RAID level change wizard and the classes behind it. RAIDTransitionUnitGenerator lists
 * the levels a virtual drive can move to, with their add, remove and same flags, and
 * ReconfigurationSummaryGenerator writes the summary of a chosen change. The wizard, opened by the
 * first operation of a virtual drive, is driven through its pages by queued handlers. Controllers
 * come from load, with 1 GB drives numbered from 10.
 */
package GUI.venus.configuration.reconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import SASKernel.Operations.OperationDetails;

import TestSupport.Controllers;
import TestSupport.Dialogs;

import java.awt.Dialog;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ReconfigurationTest
{
  // Drive group 0 (10, 11) holds RAID 1 virtual drive 0, drive group 1 (12, 13, 14) RAID 5 "R5".
  private static final String TWO_GROUPS = "array.0.ref=0\narray.0.drives=10,11\nld.0.id=0\nld.0.raid=1\nld.0.spans=0:0:1000\n"
      + "array.1.ref=1\narray.1.drives=12,13,14\nld.1.id=1\nld.1.raid=5\nld.1.spans=1:0:1000\nld.1.name=R5\n";

  // The configuration and drives 10.. of 1 GB.
  private static AdapterHelper load( String config, int drives ) throws Exception
  {
    // Drive i gets id 10 + i, slot i and 2097152 blocks. The configuration is used as given, with
    // no capabilities line added.
    for ( int i = 0; i < drives; i++ )
      config += "pd." + i + ".id=" + ( 10 + i ) + "\npd." + i + ".slot=" + i + "\npd." + i + ".size=2097152\n";
    return Controllers.load( config );
  }

  private static String units( LogicalDriveHelper ld )
  {
    String text = "";
    // Each unit's own text comes first, then one word for each flag that is set.
    for ( RAIDTransitionUnit unit : new RAIDTransitionUnitGenerator( ld ).getListofRTU() )
      text += unit + ( unit.isAddMode() ? " add" : "" ) + ( unit.isRemoveMode() ? " remove" : "" ) + ( unit.isNoChnageMode() ? " same" : "" ) + "; ";
    return text;
  }

  @Test
  public void transitionUnits() throws Exception
  {
    // With 7 drives, 15 and 16 stay unconfigured beside the two groups.
    LogicalDriveHelper lds[] = load( TWO_GROUPS, 7 ).getLogicalDrives();
    assertEquals( "RAID 0 add remove same; RAID 5 add; RAID 6 add; ", units( lds[0] ) );
    assertEquals( "RAID 0 add remove same; RAID 5 add; RAID 6 add; ", units( lds[1] ) );
  }

  @Test
  public void summaryText() throws Exception
  {
    AdapterHelper adapter = load( TWO_GROUPS, 7 );
    LogicalDriveHelper lds[] = adapter.getLogicalDrives();
    // The added drive makes 3 drives for RAID 5 over 1 GB drives: (3 - 1) x 1 GB = 2.00 GB.
    PhysicalDriveHelper added[] = { adapter.getUnconfiguredPhysicalDrives()[0] };
    assertEquals( "Drive group:\tDrive Group: 0\n\nRAID level:\t\tRAID 5\n\nVirtual drive:\tVirtual Drive 0\n\n"
        + "Total capacity:\t\t2.00 GB\n\nNumber of drives:\t3",
        new ReconfigurationSummaryGenerator( lds[0], new RAIDTransitionUnit( (byte)5, true, false, false ), 1, added ).getReconigSummary() );
    // R5's third drive is removed, leaving RAID 0 over 2 drives: 2 x 1 GB = 2.00 GB. The name R5
    // appears in place of the default virtual drive text.
    PhysicalDriveHelper removed[] = { lds[1].getPDListInLd()[2] };
    assertEquals( "Drive group:\tDrive Group: 1\n\nRAID level:\t\tRAID 0\n\nVirtual drive:\tR5\n\n"
        + "Total capacity:\t\t2.00 GB\n\nNumber of drives:\t2",
        new ReconfigurationSummaryGenerator( lds[1], new RAIDTransitionUnit( (byte)0, false, true, true ), 2, removed ).getReconigSummary() );
  }

  @Test
  public void noLevelToGoToLeavesNextDisabled() throws Throwable
  {
    // RAID 0 on two drives and no drive to add
    LogicalDriveHelper ld = load( "array.0.ref=0\narray.0.drives=10,11\nld.0.id=0\nld.0.raid=0\nld.0.spans=0:0:1000\n", 2 ).getLogicalDrives()[0];
    // Starts as true and is written from the handler through the array, so the test fails if the
    // handler never reads the button.
    final boolean next[] = { true };
    Thread answers = Dialogs.expect( new Dialogs.Handler()
    {
      public void handle( Dialog dialog )
      {
        next[0] = Dialogs.find( dialog, AbstractButton.class, "Next >" ).isEnabled();
        // Disposing the first page closes the wizard.
        dialog.dispose();
      }
    } );
    ld.issueOperation( (OperationDetails)ld.getOperationList().get( 0 ) );
    answers.join();
    Dialogs.check();
    assertFalse( next[0] );
  }

  // Selects a RAID level (or, on the drive group page, checks the first drive) and goes on.
  private static void choose( final Dialog dialog, final int index )
  {
    // Queued on the Swing event thread so the handler returns before Next opens the following
    // page.
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        // Without a level combo, the page is the drive group page, and column 0 of the row is
        // checked to pick that drive.
        if ( Dialogs.find( dialog, JComboBox.class, null ) != null )
          Dialogs.find( dialog, JComboBox.class, null ).setSelectedIndex( index );
        else
          Dialogs.find( dialog, JTable.class, null ).setValueAt( Boolean.TRUE, index, 0 );
        Dialogs.find( dialog, AbstractButton.class, "Next >" ).doClick();
      }
    } );
  }

  // No unconfigured drive left: RAID 6 -> RAID 0 removes a drive (drive group page), RAID 6 ->
  // RAID 5 only keeps the drives, so the first page goes straight to the summary. RAID 0 is
  // chosen first, then Back twice from its summary and RAID 5.
  @Test
  public void wizardRunsToReconstruction() throws Throwable
  {
    AdapterHelper adapter = load( "array.0.ref=0\narray.0.drives=10,11,12\nld.0.id=0\nld.0.raid=6\nld.0.spans=0:0:1000\n", 3 );
    LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
    // The first two pages are kept so the summary handler can step back through them.
    final Dialog pages[] = new Dialog[2];
    Dialogs.Handler raid0 = new Dialogs.Handler()
    {
      public void handle( Dialog dialog )
      {
        pages[0] = dialog;
        choose( dialog, 0 );
      }
    };
    Dialogs.Handler removeDrive = new Dialogs.Handler()
    {
      public void handle( Dialog dialog )
      {
        pages[1] = dialog;
        choose( dialog, 0 );
      }
    };
    Dialogs.Handler backTwiceRaid5 = new Dialogs.Handler()
    {
      public void handle( Dialog dialog ) throws Exception
      {
        Dialogs.clickLater( "< Back" ).handle( dialog );
        Dialogs.clickLater( "< Back" ).handle( pages[1] );
        // Index 1 of the level list on the first page is RAID 5, as the final assertion confirms.
        choose( pages[0], 1 );
      }
    };
    Thread answers = Dialogs.expect( raid0, removeDrive, backTwiceRaid5, Dialogs.clickLater( "Finish" ), Dialogs.clickLater( "OK" ) );
    ld.issueOperation( (OperationDetails)ld.getOperationList().get( 0 ) );
    answers.join();
    Dialogs.check();
    assertEquals( "Virtual Drive: 0, Virtual Drive 0, RAID 5", adapter.getLogicalDrives()[0].getText() );
    // RAID 5 keeps all 3 drives; going back undid the removal chosen on the drive group page.
    assertEquals( 3, adapter.getLogicalDrives()[0].getPDListInLd().length );
  }
}

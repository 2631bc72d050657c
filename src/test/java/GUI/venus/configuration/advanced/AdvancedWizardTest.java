/*
 * Tests the advanced configuration wizard both through its dialogs and directly through
 * AdvanceConfigEngine, on stub controllers of 1 GB drives built by load. The wizard tests open it
 * from the adapter's operation menu and queue handlers that answer its dialogs in order. Step
 * handlers keep the current page in s_page, or close a refusal message first and then continue on
 * the kept page. s_dgPage keeps the drive group page so a test can return to it. The engine tests
 * add virtual drives to the existing group and check the spans written, and the last test checks
 * when a capacity node offers a create item.
 */
package GUI.venus.configuration.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import GUI.AdapterDetailPanel;
import GUI.CapacityNode;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.ContainerNodeHelper;
import GUIHelper.LogicalDriveHelper;

import SASKernel.ConfigurationHelpers.ArrayData;
import SASKernel.ConfigurationHelpers.ArrayHoleData;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.SASLogical.SASLogicalDrive;

import TestSupport.Controllers;
import TestSupport.Dialogs;

import java.awt.Dialog;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AdvancedWizardTest
{
  // The configuration and drives 10.. of 1 GB in slots 0..
  private static AdapterHelper load( String config, int drives ) throws Exception
  {
    // Drive i gets id 10 + i, slot i and 2097152 blocks, and capabilities=3 is placed ahead of the
    // given configuration.
    for ( int i = 0; i < drives; i++ )
      config += "pd." + i + ".id=" + ( 10 + i ) + "\npd." + i + ".slot=" + i + "\npd." + i + ".size=2097152\n";
    return Controllers.load( "capabilities=3\n" + config );
  }

  private static void press( Dialog d, String text )
  {
    Dialogs.find( d, AbstractButton.class, text ).doClick();
  }

  /**
   * Static, so the handlers of one test share them. Each test sets them before they are read.
   */
  private static Dialog s_page = null, s_dgPage = null;

  // Types name and size (GB) and picks the read policy, then presses Create (later when refused).
  private static void createVD( String name, String size, int read, boolean refused )
  {
    List<JTextField> fields = Dialogs.findAll( s_page, JTextField.class );
    fields.get( 0 ).setText( name );
    fields.get( 1 ).setText( size );
    List<JComboBox> combos = Dialogs.findAll( s_page, JComboBox.class );
    combos.get( 0 ).setSelectedItem( "GB" );
    // By their order on the page, combo 0 is the size unit and combo 2 is the read policy.
    combos.get( 2 ).setSelectedIndex( read );
    // A refused Create opens a message, so the button is pressed later and this handler returns.
    // The next Step then closes the message.
    if ( refused )
      Dialogs.pressLater( s_page, "Create" );
    else
      press( s_page, "Create" );
  }

  // A page (kept in s_page) or a refusal message (closed first): then goes on with the page.
  private abstract static class Step implements Dialogs.Handler
  {
    public void handle( Dialog d ) throws Exception
    {
      // A page is recognised by its table or text field. Anything else is taken as a message and
      // answered with OK, and the step then works on the page kept from before.
      if ( Dialogs.find( d, JTable.class, null ) != null || Dialogs.find( d, JTextField.class, null ) != null )
        s_page = d;
      else
        press( d, "OK" );
      run( s_page );
    }

    abstract void run( Dialog page );
  }

  // Create with this name and size is refused.
  private static Step refused( final String name, final String size )
  {
    return new Step()
    {
      void run( Dialog d )
      {
        createVD( name, size, 0, true );
      }
    };
  }

  // The mode page: Advanced, then Next.
  private static final Dialogs.Handler ADVANCED = new Dialogs.Handler()
  {
    public void handle( Dialog d )
    {
      Dialogs.find( d, JRadioButton.class, "Advanced" ).setSelected( true );
      // Pressed later so this handler returns before the next page opens.
      Dialogs.pressLater( d, "Next >" );
    }
  };

  @Test
  public void wizardCreatesRaid10WithSpareAndTwoVirtualDrives() throws Throwable
  {
    AdapterHelper adapter = load( "", 5 );
    Step tooManyDrives = new Step()
    {
      void run( Dialog d )
      {
        Dialogs.find( d, JComboBox.class, null ).setSelectedItem( "RAID 10" );
        // Rows 0 to 2 put three drives into one span. The group is accepted later because a
        // refusal follows, and the next step starts by closing that message.
        Dialogs.find( d, JTable.class, null ).setRowSelectionInterval( 0, 2 );
        press( d, "Add to Span" );
        Dialogs.pressLater( d, "Accept Drive Group" );
      }
    };
    Step raid10 = new Step()
    {
      void run( Dialog d )
      {
        JTable table = Dialogs.find( d, JTable.class, null );
        // Reclaim returns the three drives to the table, so all 5 rows are back.
        press( d, "Reclaim" );
        assertEquals( 5, table.getRowCount() );
        // Two spans of two drives each make the RAID 10 group. The fifth drive, then alone at row
        // 0, becomes its hot spare, leaving the table empty.
        table.setRowSelectionInterval( 0, 1 );
        press( d, "Add to Span" );
        press( d, "Add Span" );
        table.setRowSelectionInterval( 0, 1 );
        press( d, "Add to Span" );
        press( d, "Accept Drive Group" );
        table.setRowSelectionInterval( 0, 0 );
        press( d, "Add Hot Spare" );
        assertEquals( 0, table.getRowCount() );
        // Kept so that twoVDs can go back to this page and on again.
        s_dgPage = d;
        Dialogs.pressLater( d, "Next >" );
      }
    };
    Step twoVDs = new Step()
    {
      void run( Dialog d )
      {
        // A takes 1 GB with the first read policy, and B takes 0.5 GB with the third.
        createVD( "A", "1", 0, false );
        createVD( "B", "0.5", 2, false );
        // Back to the drive groups and on again: the page made afresh finds both and goes on.
        Dialogs.pressLater( d, "< Back" );
        Dialogs.pressLater( s_dgPage, "Next >" );
      }
    };
    Dialogs.Handler again = Dialogs.clickLater( "Next >" );
    // The answers run in this order: mode page, the two drive group steps, two refused creates
    // (empty name, then size 0), the two virtual drives, Next on the rebuilt page, Finish, then
    // the closing OK and No.
    Thread answers = Dialogs.expect( ADVANCED, tooManyDrives, raid10, refused( "", "1" ), refused( "A", "0" ), twoVDs, again,
        Dialogs.clickLater( "Finish" ), Dialogs.click( "OK" ), Dialogs.click( "No" ) );
    JMenu menu = new JMenu();
    new AdapterDetailPanel( adapter, null ).populateOperationMenu( menu );
    // Clicking the menu item opens the wizard, and answers handles each dialog it shows up to the
    // final No.
    Dialogs.find( menu.getPopupMenu(), AbstractButton.class, "Create Virtual Drive" ).doClick();
    answers.join();
    Dialogs.check();

    LogicalDriveHelper lds[] = adapter.getLogicalDrives();
    assertEquals( 2, lds.length );
    MR_LD_CONFIG a = ((SASLogicalDrive)lds[0].getDeviceObject()).getInformation().getldConfig();
    MR_LD_CONFIG b = ((SASLogicalDrive)lds[1].getDeviceObject()).getInformation().getldConfig();
    assertEquals( "A B", new String( a.getproperties().getname() ).trim() + " " + new String( b.getproperties().getname() ).trim() );
    assertEquals( 2, a.getparams().getspanDepth() );
    // 1 GB over two spans of one data drive each: 1048576 blocks on each drive, the next starts there.
    assertEquals( 1048576, a.getspan()[1].getnumBlocks() );
    assertEquals( 1048576, b.getspan()[0].getstartBlock() );
    // B was created with read policy index 2, which must appear in both bits of mask 12 of its
    // default cache policy.
    assertEquals( 12, b.getproperties().getdefaultCachePolicy() & 12 );
    // Drive 14 is the dedicated spare of both arrays.
    assertEquals( "1 1", adapter.getArrays()[0].getDedicatedSpares().length + " " + adapter.getArrays()[1].getDedicatedSpares().length );
  }

  // On the drive group page kept in s_dgPage: picks the hole of this row and goes on.
  private static void pickHole( final int row )
  {
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        // Runs on the Swing event thread after the handler has returned. The kept drive group page
        // is switched to the free space of an existing group, and the hole at this row is picked.
        Dialogs.find( s_dgPage, JRadioButton.class, "Use free capacity of an existing drive group" ).setSelected( true );
        Dialogs.find( s_dgPage, JTable.class, null ).setRowSelectionInterval( row, row );
        press( s_dgPage, "Next >" );
      }
    } );
  }

  // A virtual drive made on the hole of one drive group, then left by going back to the other
  // group and back again, is dropped: a new one fills the whole hole.
  @Test
  public void virtualDriveOfAGroupLeftForAnotherIsDropped() throws Throwable
  {
    // Two RAID 1 groups of two drives, each holding a virtual drive in blocks 0 to 999, so each
    // group has one hole starting at block 1000.
    AdapterHelper adapter = load( "array.0.ref=0\narray.0.drives=10,11\nld.0.id=0\nld.0.raid=1\nld.0.spans=0:0:1000\n"
        + "array.1.ref=1\narray.1.drives=12,13\nld.1.id=1\nld.1.raid=1\nld.1.spans=1:0:1000\n", 4 );
    Dialogs.Handler firstHole = new Dialogs.Handler()
    {
      public void handle( Dialog d )
      {
        s_dgPage = d;
        pickHole( 0 );
      }
    };
    Step otherGroup = new Step()
    {
      void run( Dialog d )
      {
        // A is made on the first hole; the wizard then goes back and picks the second hole.
        createVD( "A", "0.5", 0, false );
        Dialogs.pressLater( d, "< Back" );
        pickHole( 1 );
      }
    };
    Step firstAgain = new Step()
    {
      void run( Dialog d )
      {
        Dialogs.pressLater( d, "< Back" );
        pickHole( 0 );
      }
    };
    Step wholeHole = new Step()
    {
      void run( Dialog d )
      {
        // Only the name is typed, so the size field keeps the value the page offers, which is the
        // whole hole.
        Dialogs.findAll( d, JTextField.class ).get( 0 ).setText( "B" );
        press( d, "Create" );
        Dialogs.pressLater( d, "Next >" );
      }
    };
    Thread answers = Dialogs.expect( ADVANCED, firstHole, otherGroup, firstAgain, wholeHole, Dialogs.clickLater( "Finish" ),
        Dialogs.click( "OK" ), Dialogs.click( "No" ) );
    JMenu menu = new JMenu();
    new AdapterDetailPanel( adapter, null ).populateOperationMenu( menu );
    Dialogs.find( menu.getPopupMenu(), AbstractButton.class, "Create Virtual Drive" ).doClick();
    answers.join();
    Dialogs.check();
    assertEquals( 3, adapter.getLogicalDrives().length );
    MR_LD_CONFIG b = ((SASLogicalDrive)adapter.getLogicalDrives()[2].getDeviceObject()).getInformation().getldConfig();
    // B gets target id 2, after 0 and 1, and starts at block 1000 of the first hole. A, made for
    // that hole before the wizard left it, is gone, leaving 3 drives in all.
    assertEquals( "B 2 1000", new String( b.getproperties().getname() ).trim() + " " + (int)b.getproperties().getldRef().gettargetId() + " " + b.getspan()[0].getstartBlock() );
  }

  // Drive group 0 + 1 (10, 11 and 12, 13) holds RAID 10 virtual drive 0 in blocks 0..999 of each drive.
  private static final String RAID10 = "array.0.ref=0\narray.0.drives=10,11\narray.1.ref=1\narray.1.drives=12,13\n"
      + "ld.0.id=0\nld.0.raid=1\nld.0.spans=0:0:1000,1:0:1000\n";

  @Test
  public void newVirtualDriveStartsAtTheHoleOfASpannedGroup() throws Exception
  {
    AdapterHelper adapter = load( RAID10, 4 );
    AdvanceConfigEngine engine = new AdvanceConfigEngine( adapter );
    List groups = engine.getExistingDriveGroups();
    // Both arrays of RAID10 make up a single existing drive group.
    assertEquals( 1, groups.size() );
    DriveGroup dg = (DriveGroup)groups.get( 0 );
    assertEquals( "RAID 10", dg.getRaidLevelString() );
    engine.addNewDriveGroup( dg );
    // 4096 blocks go over two spans, each a mirrored pair: 4096 / 2 = 2048 blocks per span.
    dg.addVirtualDrive( new VirtualDrive( dg, engine.getLDTargetId(), 4096, "V", (byte)4 ) );
    engine.writeConfiguration();
    MR_LD_CONFIG ld = ((SASLogicalDrive)adapter.getLogicalDrives()[1].getDeviceObject()).getInformation().getldConfig();
    assertEquals( 1, ld.getproperties().getldRef().gettargetId() );
    // The second span lies on array 1 and starts at block 1000, right after virtual drive 0.
    assertEquals( "1:1000:2048", ld.getspan()[1].getarrayRef() + ":" + ld.getspan()[1].getstartBlock() + ":" + ld.getspan()[1].getnumBlocks() );
  }

  @Test
  public void virtualDriveOfThe512ByteStripeKeepsWholeStripes() throws Exception
  {
    AdvanceConfigEngine engine = new AdvanceConfigEngine( load( RAID10, 4 ) );
    DriveGroup dg = (DriveGroup)engine.getExistingDriveGroups().get( 0 );
    // A request for 4097 comes back as 4096; the odd block is dropped so the size stays a whole
    // number of stripes.
    assertEquals( 4096, new VirtualDrive( dg, engine.getLDTargetId(), 4097, "V", (byte)0 ).getSize() );
  }

  @Test
  public void largeVirtualDriveIsSplitExactlyOverItsDrives() throws Exception
  {
    // RAID 0 on three drives of 286 GB; 256.1 GB in 16 KB stripes is 179026848 blocks on each
    String config = "capabilities=3\narray.0.ref=0\narray.0.drives=10,11,12\nld.0.id=0\nld.0.raid=0\nld.0.spans=0:0:1000\n";
    for ( int i = 0; i < 3; i++ )
      config += "pd." + i + ".id=" + ( 10 + i ) + "\npd." + i + ".slot=" + i + "\npd." + i + ".size=600000000\n";
    AdapterHelper adapter = Controllers.load( config );
    AdvanceConfigEngine engine = new AdvanceConfigEngine( adapter );
    DriveGroup dg = (DriveGroup)engine.getExistingDriveGroups().get( 0 );
    engine.addNewDriveGroup( dg );
    // 537080544 blocks in RAID 0 over three drives gives 537080544 / 3 = 179026848 on each, with
    // nothing lost to rounding.
    dg.addVirtualDrive( new VirtualDrive( dg, engine.getLDTargetId(), 537080544, "V", (byte)5 ) );
    engine.writeConfiguration();
    assertEquals( 179026848, ((SASLogicalDrive)adapter.getLogicalDrives()[1].getDeviceObject()).getInformation().getldConfig().getspan()[0].getnumBlocks() );
  }

  private static Object menuItem( AdapterHelper adapter, final boolean rebuilding ) throws Exception
  {
    // Overridden so the test decides whether a rebuild is reported for the array.
    ArrayHelper array = new ArrayHelper( adapter.getArrays()[0].getDeviceObject(), adapter )
    {
      public boolean isRebuildInProgress()
      {
        return rebuilding;
      }
    };
    // The first array with free space, and its hole 0, feed the capacity node. getCreateVDMenuItem
    // returns null when no item is offered.
    ArrayData data = (ArrayData)adapter.getConfigEngine().getArraysWithFreeSpaceRemaining().get( 0 );
    return new CapacityNode( new ContainerNodeHelper( adapter, array, new ArrayHoleData( data, (short)0 ) ) ).getCreateVDMenuItem();
  }

  @Test
  public void capacityNodeOffersCreateVirtualDisk() throws Exception
  {
    String full = "";
    // ld.1 to ld.15 take blocks i*1000 to i*1000+999 on both arrays. Together with ld.0 the group
    // then holds 16 virtual drives while space is still free.
    for ( int i = 1; i < 16; i++ )
      full += "ld." + i + ".id=" + i + "\nld." + i + ".raid=1\nld." + i + ".spans=0:" + ( i * 1000 ) + ":1000,1:" + ( i * 1000 ) + ":1000\n";
    assertNotNull( menuItem( load( RAID10, 4 ), false ) );
    // The item is offered normally, but not while a rebuild is reported, not with capabilities=2
    // added, and not with the 16 drives of full.
    assertNull( menuItem( load( RAID10, 4 ), true ) );
    assertNull( menuItem( load( RAID10 + "capabilities=2\n", 4 ), false ) );
    assertNull( menuItem( load( RAID10 + full, 4 ), false ) );
  }
}

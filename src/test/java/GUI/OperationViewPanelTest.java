/*
 * Starts the main window through VivaldiStartupDialog.main on stub controllers written as property
 * files, then works the operation list of the first adapter. start loads a controller and returns
 * its adapter helper, and ops and property read back its operation and property lists. go selects
 * an opcode on a fresh OperationViewPanel and invokes it, while a helper thread answers the
 * dialogs in the given order with fill and message handlers. Each start first disposes the
 * previous window, because the main screen is held in a static field.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import GUIHelper.AdapterHelper;
import GUIHelper.PropertyInfo;
import GUIHelper.ServerObjectHelper;

import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import TestSupport.Dialogs;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class OperationViewPanelTest
{
  /**
   * Two drives with ids 10 and 11 on port 0, plus alarm, flash and rebuild settings. The rebuild
   * rate of 30 is what the refused change must leave in place.
   */
  private static final String BASE = "alarm=1\nflashSize=16\nrebuildRate=30\n"
      + "pd.0.id=10\npd.0.port=0\npd.0.size=286749488\npd.1.id=11\npd.1.port=0\npd.1.size=286749488\n";
  /**
   * One array of drives 10 and 11 carrying a RAID 1 logical drive, with spans given as
   * array:start:count.
   */
  private static final String CONFIG = "array.0.ref=0\narray.0.drives=10,11\nld.0.id=0\nld.0.raid=1\nld.0.spans=0:0:104857600\n";

  @Test
  public void mainOpensTheWindowWithBothTreesOnTheSample() throws Exception
  {
    start( null );
    assertTrue( VivaldiStartupDialog.mainScreen.isShowing() );
    String physical = kinds( VivaldiStartupDialog.mainScreen.getPhysicalTree() );
    String logical = kinds( VivaldiStartupDialog.mainScreen.getLogicalTree() );
    assertTrue( physical, physical.matches( ".*AdapterHelper PortHelper EnclosureHelper PhysicalDriveHelper .*BBUHelper.*" ) );
    assertTrue( logical, logical.contains( "AdapterHelper ArrayHelper LogicalDriveHelper ContainerNodeHelper" ) );
  }

  @Test
  public void operationListFollowsTheController() throws Exception
  {
    // An empty property file gives a controller with no drives: opcodes 17 and 25 are still listed
    // but marked disabled.
    assertEquals( "|16|17d|18|2|27|16908800|25d|", ops( start( "" ) ) );
    AdapterHelper rich = start( BASE + CONFIG + "powerSave=1\nssdGuard=1\npinnedCache=0\nsmart=1\nsystemType=4\n" );
    assertEquals( "|8|9|10|3|24|16|17|18|2|18088704|28|16908800|25|", ops( rich ) );
  }

  @Test
  public void enableSmartIsOfferedWithOemType2561AndSetsTheMode() throws Throwable
  {
    System.setProperty( "OEM_TYPE", "2561" );
    try
    {
      AdapterHelper adapter = start( BASE + CONFIG + "powerSave=1\nssdGuard=1\nsmart=1\nsystemType=4\n" );
      assertEquals( "|8|9|10|24|16|17|18|2|33282|18088704|16908800|25d|", ops( adapter ) );
      go( adapter, 33282 );
      assertEquals( 0, ((SASAdapter)adapter.getDeviceObject()).getSMARTMode() );
      assertEquals( "|8|9|10|24|16|17|18|2|18088704|16908800|25d|", ops( adapter ) );
    }
    finally
    {
      // The static OEM_TYPE is reset along with the property, so later tests in the same JVM start
      // without the OEM value.
      System.clearProperty( "OEM_TYPE" );
      VivaldiStartupDialog.OEM_TYPE = 0;
    }
  }

  @Test
  public void enableAlarmAndRefusedRate() throws Throwable
  {
    AdapterHelper adapter = start( BASE );
    go( adapter, 8 );
    assertEquals( "Yes", property( adapter, "Alarm Enabled" ) );
    // 101 is typed into the first field. The refusal naming the allowed range is closed with OK,
    // and the rate stays at the 30 from BASE.
    go( adapter, 2, fill( 0, "101" ), message( "0 to 100", "OK" ) );
    assertEquals( "30", property( adapter, "Rebuild Rate" ) );
  }

  @Test
  public void startPatrolReadIsRefused() throws Throwable
  {
    // busy ends in "progress.", so each busy case's key becomes progress.pd.10.copyback,
    // progress.ld.0.cc and so on, marking an operation under way.
    String busy = BASE + CONFIG + "progress.";
    String cases[][] = { { BASE + CONFIG + "patrolRead.mode=2\n", "disabled" }, { "", "no PD" }, { BASE, "no configuration" },
        { busy + "pd.10.copyback=5\n", "Copyback" }, { busy + "pd.11.rebuild=5\n", "Rebuild" }, { busy + "ld.0.cc=5\n", "check consistency" },
        { busy + "ld.0.recon=5\n", "reconstruction" }, { busy + "ld.0.fgi=5\n", "initialization" } };
    for ( int i = 0; i < cases.length; i++ )
    {
      AdapterHelper adapter = start( cases[i][0] );
      // The answering thread is set up before issueOperation, which shows the refusal, and is
      // joined and checked afterwards. Each case must therefore produce a message that contains
      // its reason.
      Thread t = Dialogs.expect( message( cases[i][1], "OK" ) );
      adapter.issueOperation( new OperationDetails( 17, null ) );
      t.join();
      Dialogs.check();
    }
  }

  @Test
  public void scheduleShowsTheTimeTyped() throws Throwable
  {
    TimeZone zone = TimeZone.getDefault();
    // A fixed default zone makes the Date text in the expected message the same on every machine.
    // The old zone is restored in finally.
    TimeZone.setDefault( TimeZone.getTimeZone( "Europe/Berlin" ) );
    try
    {
      AdapterHelper adapter = start( BASE + CONFIG );
      // GregorianCalendar counts months from 0, so 6 matches the 07 typed into field 1.
      String at = new GregorianCalendar( 2030, 6, 15, 2, 30 ).getTime().toString();
      go( adapter, 18088704, fill( 1, "2030-07-15", 2, "02:30" ), message( "scheduled at " + at + ".", "OK" ) );
    }
    finally
    {
      TimeZone.setDefault( zone );
    }
  }

  @Test
  public void firmwareIsFlashedOnlyAfterTheVersionIsConfirmed() throws Throwable
  {
    AdapterHelper adapter = start( BASE );
    byte image[] = new byte[128];
    // Only the bytes written here are set, and the rest of the 128-byte image stays 0. The version
    // string copied to offset 64 is what the confirmation dialog must show.
    System.arraycopy( "2108".getBytes(), 0, image, 0, 4 );
    System.arraycopy( "APP".getBytes(), 0, image, 16, 3 );
    image[26] = 2;
    image[28] = 64;
    System.arraycopy( "9.9.9-0001".getBytes(), 0, image, 64, 10 );
    final File file = Files.write( Files.createTempFile( "fw", ".rom" ), image ).toFile();
    Dialogs.Handler choose = Dialogs.chooseFile( file );
    SASAdapter sas = (SASAdapter)adapter.getDeviceObject();
    // Answering No to the version dialog leaves nothing pending for APP.
    go( adapter, 3, choose, message( "9.9.9-0001", "No" ) );
    assertEquals( "", sas.getController().getPendingFirmware( "APP" ) );
    // After Yes, a second Yes and the reboot notice, the temp file's path is recorded as the
    // pending APP image.
    go( adapter, 3, choose, message( "9.9.9-0001", "Yes" ), Dialogs.checkAndClick( "Yes" ), message( "reboot", "OK" ) );
    assertEquals( file.getPath(), sas.getController().getPendingFirmware( "APP" ) );
  }

  private static AdapterHelper start( String props ) throws Exception
  {
    String file = "stubs/sample-controller.properties";
    // null keeps the sample stub; any other string, even an empty one, becomes a temp property
    // file.
    if ( props != null )
      file = Files.writeString( Files.createTempFile( "ctrl", ".properties" ), props ).toString();
    if ( VivaldiStartupDialog.mainScreen != null )
      VivaldiStartupDialog.mainScreen.dispose();
    VivaldiStartupDialog.main( new String[] { file } );
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)VivaldiStartupDialog.mainScreen.getPhysicalTree().getModel().getRoot();
    // The root of the physical tree holds the ServerObjectHelper, and its first adapter is the one
    // every test works on.
    return ((ServerObjectHelper)root.getUserObject()).getAdapters()[0];
  }

  // The class names of the tree's nodes, depth first.
  private static String kinds( javax.swing.JTree tree )
  {
    StringBuffer text = new StringBuffer();
    // Preorder lists each parent before its children, so the regex in the first test checks
    // nesting order as well as kinds. Every name is followed by a space.
    Enumeration nodes = ((DefaultMutableTreeNode)tree.getModel().getRoot()).preorderEnumeration();
    while ( nodes.hasMoreElements() )
      text.append( ((DefaultMutableTreeNode)nodes.nextElement()).getUserObject().getClass().getSimpleName() ).append( ' ' );
    return text.toString();
  }

  // The opcodes listed, "d" after a disabled one: "|8|9|17d|".
  private static String ops( AdapterHelper adapter )
  {
    StringBuffer text = new StringBuffer( "|" );
    // List order is kept, so the expected strings also fix the order of the operations.
    ArrayList list = adapter.getOperationList();
    for ( int i = 0; i < list.size(); i++ )
    {
      OperationDetails op = (OperationDetails)list.get( i );
      text.append( op.getOpcode() ).append( op.isDisabled() ? "d|" : "|" );
    }
    return text.toString();
  }

  private static String property( AdapterHelper adapter, String name )
  {
    ArrayList list = adapter.getPropertyList();
    for ( int i = 0; i < list.size(); i++ )
      if ( name.equals( ((PropertyInfo)list.get( i )).name ) )
        return ((PropertyInfo)list.get( i )).value;
    return null;
  }

  // Selects the operation on a new panel and presses Go, answering its dialogs.
  private static void go( AdapterHelper adapter, int opcode, Dialogs.Handler... handlers ) throws Throwable
  {
    OperationViewPanel panel = new OperationViewPanel( adapter );
    ArrayList list = adapter.getOperationList();
    // The radio button at the opcode's index in the list is selected, which relies on the panel
    // creating its buttons in list order. An opcode that is not listed selects nothing.
    for ( int i = 0; i < list.size(); i++ )
      if ( ((OperationDetails)list.get( i )).getOpcode() == opcode )
        Dialogs.findAll( panel, JRadioButton.class ).get( i ).setSelected( true );
    Thread t = Dialogs.expect( handlers );
    panel.invokeOperation();
    t.join();
    Dialogs.check();
  }

  // Types each text into the text field at its index (index, text, ...) and presses OK.
  private static Dialogs.Handler fill( final Object... fields )
  {
    return new Dialogs.Handler()
    {
      public void handle( Dialog d ) throws Exception
      {
        // fields holds pairs of an Integer index and a String text. The index counts the dialog's
        // text fields in the order findAll returns them.
        for ( int i = 0; i < fields.length; i += 2 )
          Dialogs.findAll( d, JTextField.class ).get( (Integer)fields[i] ).setText( (String)fields[i + 1] );
        Dialogs.click( "OK" ).handle( d );
      }
    };
  }

  private static Dialogs.Handler message( final String part, final String button )
  {
    return new Dialogs.Handler()
    {
      public void handle( Dialog d ) throws Exception
      {
        // String.valueOf accepts whatever object the option pane holds as its message. Only part
        // of the text is checked.
        String text = String.valueOf( Dialogs.find( d, JOptionPane.class, null ).getMessage() );
        assertTrue( text, text.contains( part ) );
        Dialogs.click( button ).handle( d );
      }
    };
  }
}

/*
 * JUnit tests that run the controller dialogs end to end on simulated controllers. Each test loads
 * an AdapterHelper from controller text with Controllers.load. It then registers with
 * Dialogs.expect handlers for the modal dialogs that the next action opens, in the order they
 * appear. Next it runs the action, usually a menu item clicked through AdapterDetailPanel's
 * Operations menu, and calls Dialogs.check before asserting on the adapter's state. The handlers
 * click buttons, tick check boxes, fill fields or check the dialog's type.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GUIHelper.AdapterHelper;

import SASKernel.SASAdapter.SASAdapter;

import TestSupport.Controllers;
import TestSupport.Dialogs;

import Wizard.controllerSecurityWizard.SecurityWizardIntroPage;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigDialogsTest
{
  /**
   * TemporaryFolder gives each test a fresh folder, removed afterwards, for the saved
   * configuration file.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  // Drives 0-2; drive group 0 on drives 0 and 1 holds virtual drive 0.
  private static final String BASE = "security=1\nforeignImport=1\npd.0.id=0\npd.0.size=286749488\n"
      + "pd.1.id=1\npd.1.size=286749488\npd.2.id=2\npd.2.size=286749488\narray.0.ref=0\n"
      + "array.0.drives=0,1\nld.0.id=0\nld.0.raid=1\nld.0.spans=0:0:104857600\n";

  // Ticks the check box of the Clear Configuration question and answers Yes.
  private static final Dialogs.Handler CONFIRM_CLEAR = Dialogs.checkAndClick( "Yes" );

  private static AdapterHelper load( String more ) throws Exception
  {
    // Every adapter starts from BASE, with the extra lines appended after it.
    return Controllers.load( BASE + more );
  }

  // The adapter's Operations menu item of this text, as AdapterDetailPanel wires it.
  private static JMenuItem item( AdapterHelper adapter, String text )
  {
    JMenu menu = new JMenu();
    // A new panel and menu are built for each lookup, with no parent window.
    new AdapterDetailPanel( adapter, null ).populateOperationMenu( menu );
    return find( menu, text );
  }

  private static JMenuItem find( JMenu menu, String text )
  {
    for ( int i = 0; i < menu.getItemCount(); i++ )
    {
      JMenuItem item = menu.getItem( i );
      // Searches submenus depth first; getItem gives null for entries that are not menu items,
      // such as separators, and those entries are skipped.
      JMenuItem found = item instanceof JMenu ? find( (JMenu)item, text ) : item;
      if ( found != null && text.equals( found.getText() ) )
        return found;
    }
    return null;
  }

  // Types into the security dialog's fields in order and presses OK; a message shown over it
  // (a refused key) is closed first.
  private static Dialogs.Handler keys( final Dialog[] page, final String... texts )
  {
    return new Dialogs.Handler()
    {
      public void handle( Dialog d ) throws Exception
      {
        // page is shared across the handlers, so a later handler fills the same security page
        // again after it closes the message box.
        if ( page[0] == null )
          page[0] = d;
        else
          Dialogs.click( "OK" ).handle( d );
        List<JTextComponent> fields = Dialogs.findAll( page[0], JTextComponent.class );
        // Texts go to the page's text components by position; fewer texts than fields leave the
        // remaining fields as they were, which the second rekey handler relies on.
        for ( int i = 0; i < texts.length; i++ )
          fields.get( i ).setText( texts[i] );
        Dialogs.pressLater( page[0], "OK" );
      }
    };
  }

  @Test
  public void clearConfigurationIsRefusedWithAnOSDriveAndDoneOtherwise() throws Throwable
  {
    // With the os entry on drive 0, inside drive group 0, the item only shows a message (OK) and
    // the virtual drive stays; with it on drive 2, outside every group, the item asks the checked
    // question and clears the configuration.
    AdapterHelper adapter = load( "os.0=0\nos.0.boot=1\n" );
    Dialogs.expect( Dialogs.click( "OK" ) );
    item( adapter, "Clear Configuration" ).doClick();
    Dialogs.check();
    assertEquals( 1, adapter.getLogicalDrives().length );

    adapter = load( "os.0=2\nos.0.boot=1\n" );
    Dialogs.expect( CONFIRM_CLEAR );
    item( adapter, "Clear Configuration" ).doClick();
    Dialogs.check();
    assertEquals( 0, adapter.getLogicalDrives().length );
  }

  // The dialog shown is the spin-up progress dialog.
  private static final Dialogs.Handler SPIN_UP = new Dialogs.Handler()
  {
    public void handle( Dialog d )
    {
      // The dialog's title serves as the failure message.
      assertTrue( d.getTitle(), d instanceof DrivesSpinUpProgressDialog );
    }
  };

  @Test
  public void savedConfigurationIsAddedBackAndAFileThatIsNoneIsRefused() throws Throwable
  {
    // the global hot spare is in power save: it is spun up before the configuration is added back
    AdapterHelper adapter = load( "powerSave=1\npd.2.spare=0\npd.3.id=3\npd.3.size=286749488\npd.3.spare=global\npd.3.power=1\n" );
    File file = tmp.newFile();
    // The save chooser is answered with the temporary file.
    Dialogs.expect( Dialogs.chooseFile( file ) );
    assertTrue( new ConfigFileManager( adapter ).saveConfig() );
    Dialogs.check();
    Dialogs.expect( CONFIRM_CLEAR );
    item( adapter, "Clear Configuration" ).doClick();
    assertEquals( 0, adapter.getLogicalDrives().length );

    // Loading back meets the file chooser first, then the spin-up dialog for the sleeping spare.
    Dialogs.expect( Dialogs.chooseFile( file ), SPIN_UP );
    assertTrue( new ConfigFileManager( adapter ).loadConfig() );
    Dialogs.check();
    assertEquals( 1, adapter.getLogicalDrives().length );
    // Both spares come back with the drive group: one as its dedicated spare, the other as a
    // global spare.
    assertEquals( 1, adapter.getArrays()[0].getDedicatedSpares().length );
    assertEquals( 1, adapter.getGlobalSpares().length );
    // cancelling the chooser is no failure
    Dialogs.expect( Dialogs.click( "Cancel" ) );
    assertTrue( new ConfigFileManager( adapter ).loadConfig() );
    // Overwrites the saved file with text that loadConfig rejects, so the load returns false.
    Files.write( file.toPath(), "arrays=one\n".getBytes() );
    Dialogs.expect( Dialogs.chooseFile( file ) );
    assertFalse( new ConfigFileManager( adapter ).loadConfig() );
    Dialogs.check();
  }

  /**
   * JUnit fails the test if it runs for more than 30 seconds, for the case where the dialog never
   * closes.
   */
  @Test( timeout = 30000 )
  public void spinUpThatTheControllerRefusesClosesWithItsMessage() throws Throwable
  {
    // drive 0 of another controller: this one has no such drive
    SASAdapter empty = (SASAdapter)Controllers.load( "" ).getDeviceObject();
    final String[] shown = new String[1];
    Dialogs.expect( SPIN_UP, new Dialogs.Handler()
    {
      public void handle( Dialog d ) throws Exception
      {
        // Records the message box's text for the assertion below before closing it.
        shown[0] = String.valueOf( Dialogs.find( d, JOptionPane.class, null ).getMessage() );
        Dialogs.click( "OK" ).handle( d );
      }
    } );
    // The drive comes from a second adapter loaded with BASE, so it is drive 0 of another
    // controller.
    new DrivesSpinUpProgressDialog( empty, Arrays.asList( load( "" ).getPhysicalDrives()[0].getDeviceObject() ) );
    Dialogs.check();
    assertTrue( shown[0], shown[0].startsWith( "There is no drive 0." ) );
  }

  @Test
  public void foreignConfigurationIsImportedOrCleared() throws Throwable
  {
    // drives 2 and 3 (in power save) hold a foreign drive group with a virtual drive
    String foreign = "pd.3.id=3\npd.3.size=286749488\npd.3.power=1\nforeign.array.0.ref=0\n"
        + "foreign.array.0.drives=2,3\nforeign.ld.0.id=0\nforeign.ld.0.raid=1\nforeign.ld.0.spans=0:0:1048576\n";
    AdapterHelper adapter = load( foreign );
    Dialogs.expect( Dialogs.click( "Import" ) );
    item( adapter, "Scan For Foreign Configuration" ).doClick();
    Dialogs.check();
    // The imported virtual drive joins the one from BASE, which makes 2.
    assertEquals( 2, adapter.getLogicalDrives().length );
    // A second scan finds nothing left to import and shows the No Foreign Config message, which is
    // closed with OK.
    Dialogs.expect( Dialogs.click( "OK" ) );
    item( adapter, "Scan For Foreign Configuration" ).doClick();
    Dialogs.check();

    adapter = load( foreign );
    // Clear is chosen, then Yes in the plain yes/no confirmation, which has no check box.
    Dialogs.expect( Dialogs.click( "Clear" ), Dialogs.click( "Yes" ) );
    item( adapter, "Scan For Foreign Configuration" ).doClick();
    Dialogs.check();
    assertEquals( 1, adapter.getLogicalDrives().length );
    // Drive 2, from the cleared foreign group, now reports status 0.
    assertEquals( 0, adapter.getPhysicalDrives()[2].getStatus() );
  }

  @Test
  public void securityKeyIsEnabledChangedOnlyWithTheRightKeyAndDisabled() throws Throwable
  {
    AdapterHelper adapter = load( "" );
    Dialog[] page = new Dialog[1];
    // The first try types keys that differ and is refused; the second handler types the same key
    // twice.
    Dialogs.expect( keys( page, "Id1", "Secret#123", "Secret#124" ), keys( page, "Id1", "Secret#123", "Secret#123" ) );
    new SecurityWizardIntroPage( adapter, null );
    Dialogs.check();
    assertTrue( adapter.isLockKeyAssigned() );

    page[0] = null;
    // The first try gives a wrong current key; the retry replaces only that first field and keeps
    // the new identifier and key typed before.
    Dialogs.expect( keys( page, "Wrong#123", "Id2", "NewKey#456", "NewKey#456" ), keys( page, "Secret#123" ) );
    new SecurityWizardIntroPage( adapter, null );
    Dialogs.check();
    assertEquals( "Id2", adapter.getKeyIDForController( false ) );

    // Disable... asks a plain yes/no question, which is answered Yes.
    Dialogs.expect( Dialogs.click( "Yes" ) );
    item( adapter, "Disable..." ).doClick();
    Dialogs.check();
    assertFalse( adapter.isLockKeyAssigned() );
  }

  @Test
  public void discardingTheLastPreservedCacheLeavesNonePinned() throws Throwable
  {
    AdapterHelper adapter = load( "pinnedCache=3\n" );
    // Discard Cache is pressed in the preserved cache dialog, then the Yes confirmation is
    // answered.
    Dialogs.expect( Dialogs.clickLater( "Discard Cache" ), Dialogs.click( "Yes" ) );
    item( adapter, "Manage Preserved Cache" ).doClick();
    Dialogs.check();
    assertEquals( 0, adapter.getAdapterInfo().getCacheIsPinned() );
  }

  @Test
  public void oldConfigurationWizardOpensTheCreateVirtualDriveWizard() throws Throwable
  {
    AdapterHelper adapter = load( "" );
    Dialogs.expect( new Dialogs.Handler()
    {
      public void handle( Dialog d )
      {
        // The wizard page is identified by its class name and disposed to end the test.
        assertEquals( "GUI.venus.configuration.ModeSelectionPage", d.getClass().getName() );
        d.dispose();
      }
    } );
    // the Configuration Wizard item is offered when the flag is off, in place of Create Virtual Drive
    VivaldiStartupDialog.VENUS_FLAG = false;
    try
    {
      item( adapter, "Configuration Wizard" ).doClick();
    }
    finally
    {
      // Restored in finally so that a failing click does not leave the static flag off for the
      // other tests.
      VivaldiStartupDialog.VENUS_FLAG = true;
    }
    Dialogs.check();
  }
}

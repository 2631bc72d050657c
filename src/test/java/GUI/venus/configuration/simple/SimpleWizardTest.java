/*
 * Drives the simple virtual-drive path both end to end and in parts. One test opens the create
 * wizard from the adapter's operation menu, answers each modal page through press handlers run by
 * Dialogs, then reads the resulting controller configuration back. Other tests call
 * SimpleConfigEngine directly, or drive ModeSelectionPage through a stub WizardController to see
 * which transition it picks. Every test builds its controller from text through load, so drive ids
 * and sizes are fixed by GROUP and the drive count.
 */
package GUI.venus.configuration.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import GUI.AdapterDetailPanel;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.WizardController;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.ConfigurationHelpers.ArrayData;
import SASKernel.ConfigurationHelpers.ArrayHoleData;
import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.SASAdapter.SASAdapter;

import TestSupport.Controllers;
import TestSupport.Dialogs;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Test;

public class SimpleWizardTest
{
  // Drive group 0 (drives 10, 11) holds RAID 1 virtual drive 0 in blocks 1000..1999; drives 12.. unconfigured;
  // 1 GB each, 2 GB the odd ids; no battery backup unit.
  private static final String GROUP = "array.0.ref=0\narray.0.drives=10,11\nld.0.id=0\nld.0.raid=1\nld.0.spans=0:1000:1000\n";

  /**
   * Appends one pd entry per drive, with ids from 10 up; for example load( GROUP, 2 ) adds drive
   * 10 of 2097152 blocks and drive 11 of 4194304 blocks, the two drives GROUP already uses.
   */
  private static AdapterHelper load( String config, int drives ) throws Exception
  {
    for ( int i = 0; i < drives; i++ )
      config += "pd." + i + ".id=" + ( 10 + i ) + "\npd." + i + ".size=" + ( i % 2 == 1 ? 4194304 : 2097152 ) + "\n";
    return Controllers.load( config );
  }

  /**
   * The settings dialog last filled by a handler, kept so the later "Retry" handler can refill the
   * same page; handlers must therefore be listed in the order the wizard opens its pages.
   */
  private static Dialog s_settings = null;

  // Presses the button later. On the settings page first RAID 5, a hot spare, two virtual drives
  // and the capacity; on a refused capacity OK, then Next with 0.3 GB.
  private static Dialogs.Handler press( final String text, final String capacity )
  {
    return new Dialogs.Handler()
    {
      public void handle( Dialog dialog )
      {
        // A "Retry" handler is handed the refusal message, so it closes that first with OK and
        // then works on the remembered settings dialog.
        if ( text.equals( "Retry" ) )
          Dialogs.find( dialog, AbstractButton.class, "OK" ).doClick();
        final Dialog d = text.equals( "Retry" ) ? s_settings : dialog;
        if ( capacity != null )
        {
          s_settings = d;
          // The combo box and spinner are simply the first of their kind found depth first, so a
          // page that gains such a control earlier in its tree changes what gets set.
          Dialogs.find( d, JComboBox.class, null ).setSelectedIndex( 2 );
          Dialogs.find( d, JCheckBox.class, "Assign a hot spare" ).setSelected( true );
          Dialogs.find( d, JSpinner.class, null ).setValue( Integer.valueOf( 2 ) );
          List<JTextField> fields = Dialogs.findAll( d, JTextField.class );
          // The capacity goes in the last text field of the page.
          fields.get( fields.size() - 1 ).setText( capacity );
        }
        else if ( Dialogs.find( d, JRadioButton.class, "Use unconfigured drives" ) != null )
        {
          assertFalse( Dialogs.find( d, AbstractButton.class, text ).isEnabled() );
          Dialogs.find( d, JRadioButton.class, "Use unconfigured drives" ).setSelected( true );
        }
        // Pressed later so this handler returns before the press opens the next modal page; a
        // Retry presses Next on the settings dialog again, now holding the new capacity.
        Dialogs.pressLater( d, text.equals( "Retry" ) ? "Next >" : text );
      }
    };
  }

  @Test
  public void wizardCreatesTwoRaid5DrivesWithSpareOnNewDrives() throws Throwable
  {
    // Drives 12 to 18 are unconfigured: two groups of three plus one spare use all seven.
    AdapterHelper adapter = load( GROUP, 9 );
    // Mode, drive group (new drives), settings (above the 2 GB maximum, then 0.3 GB), summary, done, another? no.
    Thread answers = Dialogs.expect( press( "Next >", null ), press( "Next >", null ), press( "Next >", "2.01" ),
        press( "Retry", "0.3" ), press( "Finish", null ), press( "OK", null ), press( "No", null ) );
    JMenu menu = new JMenu();
    new AdapterDetailPanel( adapter, null ).populateOperationMenu( menu );
    Dialogs.find( menu.getPopupMenu(), AbstractButton.class, "Create Virtual Drive" ).doClick();
    // Waits for every handler to run; check then rethrows the first failure a handler met.
    answers.join();
    Dialogs.check();

    MR_CONFIG_DATA config = ((SASAdapter)adapter.getDeviceObject()).getController().getConfig();
    // One drive group of three drives per virtual drive, at the size of its smallest drive; 0.3 GB
    // cut to whole 64 KB stripes over them; read ahead without write back; the largest drive spare.
    assertEquals( "3 3 3", config.getarray().length + " " + (int)config.getarray()[1].getnumDrives() + " " + (int)config.getarray()[2].getnumDrives() );
    for ( int i = 1; i < 3; i++ )
    {
      MR_LD_CONFIG ld = config.getld()[i];
      // Worked size: 0.3 GB is 629145.6 blocks; RAID 5 on three drives leaves two data drives,
      // 314572.8 blocks each, and whole stripes of 128 blocks give 2457 × 128 = 314496 per drive.
      assertEquals( i + " 5 0 314496 2097152 4", (int)ld.getproperties().getldRef().gettargetId() + " " + ld.getparams().getPRL() + " "
          + ld.getspan()[0].getstartBlock() + " " + ld.getspan()[0].getnumBlocks() + " " + config.getarray()[i].getsize() + " "
          + (int)ld.getproperties().getdefaultCachePolicy() );
    }
    // Drive 13 is the first 2 GB drive among the unconfigured ones, and the spare entry counts two
    // drive groups.
    assertEquals( "2 13", config.getspare()[0].getarrayCount() + " " + config.getspare()[0].getref().getdeviceId() );
  }

  @Test
  public void engineFillsTheChosenHoleOfAnExistingGroup() throws Exception
  {
    AdapterHelper adapter = load( GROUP, 2 );
    ArrayData data = (ArrayData)adapter.getConfigEngine().getArraysWithFreeSpaceRemaining().get( 0 );
    // Hole 1 is the space after the existing virtual drive: drive 10 bounds the group at 2097152
    // blocks, so the new RAID 1 drive in group 0 starts at 2000 with 2097152 − 2000 = 2095152
    // blocks and takes target id 1.
    new SimpleConfigEngine( adapter, new ArrayHoleData( data, (short)1 ) ).fireConfigCommand();
    MR_LD_CONFIG ld = ((SASAdapter)adapter.getDeviceObject()).getController().getConfig().getld()[1];
    assertEquals( "1 1 0 2000 2095152", (int)ld.getproperties().getldRef().gettargetId() + " " + ld.getparams().getPRL() + " "
        + ld.getspan()[0].getarrayRef() + " " + ld.getspan()[0].getstartBlock() + " " + ld.getspan()[0].getnumBlocks() );
  }

  @Test( expected = VKOperationFailedException.class )
  public void configurationTheControllerRefusesFails() throws Exception
  {
    // RAID 5 of 209 blocks on three drives rounds down to no stripe at all
    AdapterHelper adapter = load( "", 3 );
    SimpleConfigEngine engine = new SimpleConfigEngine( adapter );
    engine.setSimpleConfigParams( new SimpleConfigParams( SimpleConfigConstants.RAID_5, 1, 209,
        new ArrayList<PhysicalDriveHelper>( Arrays.asList( adapter.getUnconfiguredPhysicalDrives() ) ), null, (byte)0, false, false ) );
    engine.fireConfigCommand();
  }

  private static int trigger( AdapterHelper adapter, String mode, boolean capacityNode )
  {
    // Holds the transition id passed to showNextPage; it stays -1 if onNext never calls it.
    final int trigger[] = { -1 };
    // Overriding showNextPage records the choice instead of opening another page.
    WizardController wizard = new WizardController()
    {
      public void showNextPage( int t )
      {
        trigger[0] = t;
      }
    };
    // The entries the page is given on init: whether simple mode may be offered, an engine over
    // this adapter, and whether the wizard was launched from a capacity node.
    HashMap data = wizard.getWizardData();
    data.put( "isSimpleAllowed", true );
    data.put( "AdvanceConfigEngine", new AdvanceConfigEngine( adapter ) );
    data.put( "CapacityNodeLaunch", capacityNode );
    ModeSelectionPage page = new ModeSelectionPage();
    page.init( data );
    Dialogs.find( page.getContentPanel(), JRadioButton.class, mode ).setSelected( true );
    page.onNext();
    return trigger[0];
  }

  @Test
  public void modeSelectionTriggers() throws Exception
  {
    AdapterHelper none = load( "", 4 ), hole = load( GROUP, 4 );
    // Two single-drive groups joined by one spanned RAID 0 virtual drive.
    AdapterHelper spanned = load( "array.0.ref=0\narray.0.drives=10\narray.1.ref=1\narray.1.drives=11\n"
        + "ld.0.id=0\nld.0.raid=0\nld.0.spans=0:0:1000,1:0:1000\n", 4 );
    // With no configuration, Simple gives 1 and Advanced 2; with free space left in GROUP both
    // give 0; with the spanned drive, Simple gives 1 and Advanced 0.
    assertEquals( "1 2 0 0 1 0", trigger( none, "Simple", false ) + " " + trigger( none, "Advanced", false ) + " "
        + trigger( hole, "Simple", false ) + " " + trigger( hole, "Advanced", false ) + " "
        + trigger( spanned, "Simple", false ) + " " + trigger( spanned, "Advanced", false ) );
    // Launched from a capacity node, Advanced on the same adapter gives 1 instead of 0.
    assertEquals( "0 1", trigger( hole, "Simple", true ) + " " + trigger( hole, "Advanced", true ) );
  }
}

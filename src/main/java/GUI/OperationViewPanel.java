/*
 * Lets the user pick one of the adapter's operations and issue it, gathering any settings it needs
 * first. The constructor builds one radio button per entry of the helper's operation list, and
 * m_buttons and m_operations share the same indexes. invokeOperation maps the selected button back
 * to its operation and copies it. When the copy's param is Boolean.TRUE, askParam shows a dialog
 * chosen by opcode and stores the answer as the param. The helper issues the operation only after
 * that and a passing isOperationAllowed check.
 */
package GUI;

import GUIHelper.AdapterHelper;

import SASKernel.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.OnOffProperties_MR_CTRL_PROP;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

import Wizard.controllerSecurityWizard.SecurityWizardIntroPage;

import java.awt.GridLayout;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The adapter's operations, one radio button each (a disabled operation stays disabled), the first
 * enabled one selected. invokeOperation asks the input an operation listed with the param
 * Boolean.TRUE needs and issues it.
 */
public class OperationViewPanel extends JPanel
{
  private AdapterHelper   m_helper;
  /**
   * Read once in the constructor; its order defines the button indexes that invokeOperation uses.
   */
  private ArrayList       m_operations;
  private ArrayList       m_buttons = new ArrayList();

  public OperationViewPanel( AdapterHelper helper )
  {
    m_helper = helper;
    m_operations = helper.getOperationList();
    setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
    setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
    add( new JLabel( Resource.getString( "LABEL_CHOOSE_OPERATIONS", "Choose an operation:" ) ) );
    ButtonGroup group = new ButtonGroup();
    for ( int index = 0; index < m_operations.size(); index++ )
    {
      OperationDetails operation = (OperationDetails)m_operations.get( index );
      JRadioButton button = new JRadioButton( operation.getText() );
      button.setToolTipText( operation.getDescription() );
      if ( operation.getMnemonics() != 0 )
        button.setMnemonic( operation.getMnemonics() );
      button.setEnabled( !operation.isDisabled() );
      // getSelection is null until a button is selected, so only the first enabled button is
      // checked; when all are disabled, none is.
      if ( !operation.isDisabled() && group.getSelection() == null )
        button.setSelected( true );
      group.add( button );
      add( button );
      m_buttons.add( button );
    }
  }

  /**
   * Issues the selected operation on a copy of it, after asking its input (the listed operation
   * keeps Boolean.TRUE, so the next run asks again). Cancelling or a refused input issues nothing.
   */
  public void invokeOperation()
  {
    OperationDetails operation = null;
    // Every button is tested; the group allows at most one to be selected.
    for ( int index = 0; index < m_buttons.size(); index++ )
      if ( ((JRadioButton)m_buttons.get( index )).isSelected() )
        operation = (OperationDetails)m_operations.get( index );
    if ( operation == null )
      return;
    // The copy carries opcode, text, description and param, so askParam can overwrite the param
    // without touching the listed operation.
    OperationDetails op = new OperationDetails( operation.getOpcode(), operation.getText(),
        operation.getDescription(), operation.getParam() );
    if ( Boolean.TRUE.equals( op.getParam() ) && !askParam( op ) )
      return;
    // An operation the helper does not allow is dropped without a message, even after its input
    // was asked.
    if ( m_helper.isOperationAllowed( op.getOpcode() ) )
      m_helper.issueOperation( op );
  }

  // Puts the input of the operation into its param; false when nothing is to be issued.
  private boolean askParam( OperationDetails op )
  {
    // Two columns of label and input; field and combo each add a label, then the input.
    JPanel panel = new JPanel( new GridLayout( 0, 2, 10, 5 ) );
    switch ( op.getOpcode() )
    {
      case 3:
        return askFirmware( op );
      case 2:
      {
        MR_CTRL_PROP prop = m_helper.getCtrlProperties( op );
        // The byte rates are masked with 0xFF so values above 127 show as positive numbers; for
        // example, byte -56 shows as 200.
        JTextField rates[] = {
            field( panel, "LABEL_REBUILD_RATE", "Rebuild rate (0-100):", prop.getrebuildRate() & 0xFF ),
            field( panel, "LABEL_PATROL_READ_RATE", "Patrol read rate (0-100):", (int)prop.getpatrolReadRate() ),
            field( panel, "LABEL_BGI_RATE", "Background initialization rate (0-100):", prop.getbgiRate() & 0xFF ),
            field( panel, "LABEL_CC_RATE", "Consistency check rate (0-100):", prop.getccRate() & 0xFF ),
            field( panel, "LABEL_RECON_RATE", "Reconstruction rate (0-100):", (int)prop.getreconRate() ) };
        if ( !ask( op, panel ) )
          return false;
        int values[] = new int[rates.length];
        for ( int index = 0; index < rates.length; index++ )
        {
          // The first rate outside 0..100, or not a number, stops with a message; the property is
          // only changed after all five pass.
          values[index] = number( rates[index], 0, 100 );
          if ( values[index] < 0 )
            return refuse( Resource.getString( "MSG_RATE_RANGE", "A task rate must be a number from 0 to 100." ) );
        }
        prop.setrebuildRate( (byte)values[0] );
        prop.setpatrolReadRate( (char)values[1] );
        prop.setbgiRate( (byte)values[2] );
        prop.setccRate( (byte)values[3] );
        prop.setreconRate( (char)values[4] );
        op.setParam( prop );
        return true;
      }
      case 16:
      {
        // Opcode 15 is issued first to fetch the current properties into its param; a null result
        // cancels without any dialog.
        OperationDetails get = new OperationDetails( 15, null );
        m_helper.issueOperation( get );
        MR_PR_PROPERTIES pr = (MR_PR_PROPERTIES)get.getParam();
        if ( pr == null )
          return false;
        // The combo is preset with getopMode() as an index, and its selected index is stored back
        // as opMode, so the item order must match those values.
        JComboBox mode = combo( panel, "LABEL_PR_MODE", "Mode:", new String[] {
            Resource.getString( "PR_MODE_AUTO", "Automatic" ), Resource.getString( "PR_MODE_MANUAL", "Manual" ),
            Resource.getString( "PR_MODE_DISABLED", "Disabled" ) }, pr.getopMode() );
        JTextField hours = field( panel, "LABEL_PR_INTERVAL", "Interval (hours):", pr.getexecFreq() );
        if ( !ask( op, panel ) )
          return false;
        int interval = number( hours, 1, Integer.MAX_VALUE );
        if ( interval < 0 )
          return refuse( Resource.getString( "MSG_INTERVAL_RANGE", "The interval must be a whole number of hours, at least 1." ) );
        pr.setopMode( (short)mode.getSelectedIndex() );
        pr.setexecFreq( interval );
        op.setParam( pr );
        return true;
      }
      case 18088704:
      {
        JComboBox mode = combo( panel, "LABEL_CC_MODE", "Mode:", new String[] {
            Resource.getString( "CC_MODE_DISABLED", "Disabled" ), Resource.getString( "CC_MODE_SEQUENTIAL", "Sequential" ),
            Resource.getString( "CC_MODE_CONCURRENT", "Concurrent" ) }, 1 );
        // The defaults are the second mode item, a 168-hour interval and the present date and
        // time.
        JTextField hours = field( panel, "LABEL_CC_INTERVAL", "Interval (hours):", 168 );
        Date now = new Date();
        JTextField date = field( panel, "LABEL_CC_START_DATE", "Start date (yyyy-MM-dd):", new SimpleDateFormat( "yyyy-MM-dd" ).format( now ) );
        JTextField time = field( panel, "LABEL_CC_START_TIME", "Start time (HH:mm):", new SimpleDateFormat( "HH:mm" ).format( now ) );
        if ( !ask( op, panel ) )
          return false;
        // The interval is parsed here but checked only after the date, so a bad date is reported
        // first.
        int interval = number( hours, 1, Integer.MAX_VALUE );
        Date start = null;
        try
        {
          SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
          // Non-lenient parsing rejects values such as month 13 or 25:00 instead of rolling them
          // over.
          format.setLenient( false );
          start = format.parse( date.getText().trim() + " " + time.getText().trim() );
        }
        catch ( Exception e )
        {
          return refuse( Resource.getString( "MSG_CC_START_INVALID", "The start date or time is not valid." ) );
        }
        if ( interval < 0 )
          return refuse( Resource.getString( "MSG_INTERVAL_RANGE", "The interval must be a whole number of hours, at least 1." ) );
        // nextExec counts seconds from 1 Jan 2000 on the local clock: an hour of daylight saving
        // time is added, as issueOperation takes it off again when it shows the time.
        Calendar cal = Calendar.getInstance();
        cal.setTime( start );
        // Worked example: a start of 2000-01-02 00:00 outside daylight saving time is 86400000 ms
        // after base, giving nextExec 86400; during daylight saving time, DST_OFFSET adds 3600
        // more.
        long base = new GregorianCalendar( 2000, 0, 1, 0, 0, 0 ).getTimeInMillis();
        MR_CC_SCHEDULE_PROPERTIES cc = new MR_CC_SCHEDULE_PROPERTIES();
        cc.setopMode( mode.getSelectedIndex() );
        cc.setexecFreq( interval );
        cc.setnextExec( ( cal.getTimeInMillis() + cal.get( Calendar.DST_OFFSET ) - base ) / 1000 );
        op.setParam( cc );
        return true;
      }
      case 16908800:
      {
        // The buttons start from the controller's stopOnError setting; the param becomes the
        // Boolean of the stop choice, so choosing continue gives Boolean.FALSE.
        boolean stop = m_helper.getCtrlProperties( op ).getOnOffProperties_MR_CTRL_PROP().isstopOnError();
        JRadioButton stopButton = new JRadioButton( Resource.getString( "CC_STOP_ON_ERROR", "Stop consistency check on error" ), stop );
        JRadioButton goOn = new JRadioButton( Resource.getString( "CC_CONTINUE_ON_ERROR", "Continue consistency check and fix errors" ), !stop );
        ButtonGroup group = new ButtonGroup();
        group.add( stopButton );
        group.add( goOn );
        // One column, because the two buttons need no labels beside them.
        panel.setLayout( new GridLayout( 0, 1 ) );
        panel.add( stopButton );
        panel.add( goOn );
        if ( !ask( op, panel ) )
          return false;
        op.setParam( Boolean.valueOf( stopButton.isSelected() ) );
        return true;
      }
      case 24:
      {
        MR_CTRL_PROP prop = m_helper.getCtrlProperties( op );
        OnOffProperties_MR_CTRL_PROP onOff = prop.getOnOffProperties_MR_CTRL_PROP();
        JCheckBox unconfigured = new JCheckBox( Resource.getString( "SPIN_DOWN_UNCONFIGURED", "Spin down unconfigured drives" ), onOff.isspinDownUnconfigured() );
        JCheckBox spares = new JCheckBox( Resource.getString( "SPIN_DOWN_HOT_SPARES", "Spin down hot spares" ), onOff.isspinDownHotSpares() );
        panel.add( unconfigured );
        panel.add( spares );
        // The two check boxes share the first row of the grid, and the delay's label and field
        // fill the second.
        JTextField delay = field( panel, "LABEL_SPIN_DOWN_DELAY", "Spin-down delay (minutes):", prop.getspinDownTime() );
        if ( !ask( op, panel ) )
          return false;
        int minutes = number( delay, 0, Integer.MAX_VALUE );
        if ( minutes < 0 )
          return refuse( Resource.getString( "MSG_DELAY_RANGE", "The spin-down delay must be a whole number of minutes." ) );
        // The flags and delay are written only after the delay passes, so a refused input leaves
        // prop as it was read.
        onOff.setspinDownUnconfigured( unconfigured.isSelected() );
        onOff.setspinDownHotSpares( spares.isSelected() );
        prop.setspinDownTime( minutes );
        op.setParam( prop );
        return true;
      }
      case 27:
      case 28:
        // Issued with a null param, so no input is asked.
        op.setParam( null );
        return true;
      case 18153472:
        // The security wizard takes over; returning false keeps invokeOperation from issuing the
        // operation itself.
        new SecurityWizardIntroPage( m_helper, null );
        return false;
      default:
        // Manage Preserved Cache (25): issueOperation opens its dialog.
        return true;
    }
  }

  /**
   * Chooses the firmware image and shows its version; the param is the path (adapter types 2 and
   * 3: "0" + path for a firmware image, "1" + path for one without firmware version, the BIOS).
   */
  private boolean askFirmware( OperationDetails op )
  {
    JFileChooser chooser = new JFileChooser();
    if ( chooser.showOpenDialog( VivaldiStartupDialog.mainScreen ) != JFileChooser.APPROVE_OPTION )
      return false;
    File file = chooser.getSelectedFile();
    // isFile rejects directories and paths that do not exist.
    if ( file == null || !file.isFile() )
      return refuse( Resource.getString( "MSG_NO_FW_FILE", "No firmware image file was chosen." ) );
    // The directory and file name are passed separately; an empty version string is shown as
    // unknown and also decides the prefix below.
    String version = m_helper.getFWVersionFromFile( file.getParent(), file.getName() );
    if ( !CustomMsgBox.confirm( Resource.getString( "MSG_FW_FILE_VERSION", "Version of the selected image: " )
        + ( version.length() > 0 ? version : Resource.getString( "UNKNOWN_TEXT", "unknown" ) ) + "\n"
        + Resource.getString( "MSG_CONFIRM", "Are you sure ?" ) ) )
      return false;
    int type = ((SASAdapter)m_helper.getDeviceObject()).getAdapterType();
    // Example: on adapter type 2, a file /fw/img.rom with no version read gives '1/fw/img.rom';
    // other adapter types get the bare path.
    op.setParam( type == 2 || type == 3 ? ( version.length() > 0 ? "0" : "1" ) + file.getPath() : file.getPath() );
    return true;
  }

  private static JTextField field( JPanel panel, String key, String label, Object value )
  {
    // String.valueOf lets the same helper show ints, chars and strings.
    JTextField field = new JTextField( String.valueOf( value ), 10 );
    panel.add( new JLabel( Resource.getString( key, label ) ) );
    panel.add( field );
    return field;
  }

  private static JComboBox combo( JPanel panel, String key, String label, String items[], int selected )
  {
    JComboBox combo = new JComboBox( items );
    combo.setSelectedIndex( selected );
    panel.add( new JLabel( Resource.getString( key, label ) ) );
    panel.add( combo );
    return combo;
  }

  private static boolean ask( OperationDetails op, JPanel panel )
  {
    // Only OK counts; Cancel and closing the dialog both give false.
    return JOptionPane.showConfirmDialog( VivaldiStartupDialog.mainScreen, panel, op.getText(),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE ) == JOptionPane.OK_OPTION;
  }

  // The whole number in the field if it lies in min..max (min >= 0), else -1.
  private static int number( JTextField field, int min, int max )
  {
    try
    {
      // Surrounding spaces are ignored: ' 50 ' with the range 0..100 gives 50, while '101' or
      // 'abc' gives -1.
      int value = Integer.parseInt( field.getText().trim() );
      return value >= min && value <= max ? value : -1;
    }
    catch ( NumberFormatException e )
    {
      return -1;
    }
  }

  private static boolean refuse( String message )
  {
    JOptionPane.showMessageDialog( VivaldiStartupDialog.mainScreen, message,
        VivaldiStartupDialog.FRAME_TITLE, JOptionPane.ERROR_MESSAGE );
    // Always false, so a case can simply return refuse(...).
    return false;
  }
}

/*
 * Starts the program. It reads the controller description from the file named by the first
 * argument, or from a default path, and reads two settings from system properties. It then builds
 * the server helper and shows the main window on the event thread.
 */
package GUI;

import GUIHelper.ServerObjectHelper;

import SASKernel.SASServer;

import Utils.Resource;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The start of the program: loads the controller stand-in from the file named by the first
 * argument, builds the server with one AdapterHelper per adapter and shows the main window. There
 * is no sign-in. The variant settings OEM_TYPE and VENUS_FLAG come from system properties of the
 * same names.
 */
public class VivaldiStartupDialog
{
  public static String FRAME_TITLE = Resource.getString( "FRAME_TITLE", "RAID Controller Manager" );
  public static boolean isWindows = System.getProperty( "os.name" ).toLowerCase().startsWith( "windows" );
  public static MainFrame mainScreen;
  public static int OEM_TYPE = 0;
  public static boolean VENUS_FLAG = true;

  public static void main( String[] args ) throws Exception
  {
    String file = args.length > 0 ? args[0] : "stubs/sample-controller.properties";
    // Integer.getInteger gives 0 when OEM_TYPE is unset or not a number.
    OEM_TYPE = Integer.getInteger( "OEM_TYPE", 0 ).intValue();
    // Any value other than true, in any letter case, turns VENUS_FLAG off, while an unset property
    // leaves it on.
    VENUS_FLAG = Boolean.parseBoolean( System.getProperty( "VENUS_FLAG", "true" ) );
    final ServerObjectHelper server = new ServerObjectHelper( new SASServer( file ) );
    // The window is built on the event thread; mainScreen is set once main returns.
    SwingUtilities.invokeAndWait( new Runnable()
    {
      public void run()
      {
        mainScreen = new MainFrame( server );
        // Closing the main window ends the program.
        mainScreen.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        mainScreen.setVisible( true );
      }
    } );
  }
}

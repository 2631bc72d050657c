package Utils;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 * Small window helpers.
 */
public class GUIUtils
{
  /**
   * Moves the dialog to the middle of the screen; call it after pack().
   */
  public static void centerDialogOnScreen( JDialog dialog )
  {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = dialog.getSize();
    dialog.setLocation( ( screen.width - size.width ) / 2, ( screen.height - size.height ) / 2 );
  }
}

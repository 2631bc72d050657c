/*
 * Lays out, centres and closes dialogs. showDialog builds the layout, packs the dialog, centres it
 * with centerDialogOnScreen and shows it; closeButton makes a button that disposes the dialog.
 */
package Utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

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
    // Example: a 600 x 500 dialog on a 1920 x 1080 screen goes to (660, 290); before pack() the
    // size is 0, so the dialog's corner lands at the screen's centre.
    dialog.setLocation( ( screen.width - size.width ) / 2, ( screen.height - size.height ) / 2 );
  }

  /**
   * A button with this text that closes the dialog.
   */
  public static JButton closeButton( final JDialog dialog, String text )
  {
    JButton button = new JButton( text );
    button.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        // Disposing a modal dialog lets the setVisible(true) call that showed it return to its
        // caller.
        dialog.dispose();
      }
    } );
    return button;
  }

  /**
   * Lays the dialog out with the text on top, the content in the middle and the buttons in a row
   * at the bottom right, then shows it in the middle of the screen.
   */
  public static void showDialog( JDialog dialog, JComponent top, JComponent content, JButton... buttons )
  {
    JPanel panel = new JPanel( new BorderLayout( 10, 10 ) );
    panel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
    panel.add( top, BorderLayout.NORTH );
    panel.add( content, BorderLayout.CENTER );
    JPanel row = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
    for ( JButton button : buttons )
      row.add( button );
    panel.add( row, BorderLayout.SOUTH );
    dialog.getContentPane().add( panel );
    // pack() must come before the centring step, which reads the packed size.
    dialog.pack();
    centerDialogOnScreen( dialog );
    // For a modal dialog this call blocks until the dialog is closed.
    dialog.setVisible( true );
  }
}

/*
 * Shows modal JOptionPane dialogs over VivaldiStartupDialog.mainScreen, with FRAME_TITLE as their
 * title and texts taken from Resource with English defaults. Each call blocks until the user
 * answers. The confirm methods turn the answer into a boolean, and errorMsg adds the error code to
 * a VKOperationFailedException's message.
 */
package Utils;

import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Message boxes over the main window: information, yes/no questions, questions whose Yes must be
 * unlocked by ticking a check box, and controller errors.
 */
public class CustomMsgBox
{
  /**
   * Shows an information message.
   */
  public CustomMsgBox( String message )
  {
    // The dialog is shown from the constructor, so creating the object blocks until the message is
    // closed.
    JOptionPane.showMessageDialog( VivaldiStartupDialog.mainScreen, message,
        VivaldiStartupDialog.FRAME_TITLE, JOptionPane.INFORMATION_MESSAGE );
  }

  /**
   * Asks a yes/no question; true for Yes.
   */
  public static boolean confirm( String message )
  {
    // Closing the window returns CLOSED_OPTION, which counts as No.
    return JOptionPane.showConfirmDialog( VivaldiStartupDialog.mainScreen, message,
        VivaldiStartupDialog.FRAME_TITLE, JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE ) == JOptionPane.YES_OPTION;
  }

  public static boolean confirmWithCheck( String message )
  {
    // Uses the main window as the parent and the program's frame title.
    return confirmWithCheck( VivaldiStartupDialog.mainScreen, VivaldiStartupDialog.FRAME_TITLE, message );
  }

  /**
   * Asks a yes/no question whose Yes is enabled only while the Confirm check box is ticked; true
   * for Yes.
   */
  public static boolean confirmWithCheck( Component parent, String title, String message )
  {
    final JCheckBox check = new JCheckBox( Resource.getString( "CHECKBOX_CONFIRM", "Confirm" ) );
    final JButton yes = new JButton( Resource.getString( "BUTTON_YES", "Yes" ) );
    final JButton no = new JButton( Resource.getString( "BUTTON_NO", "No" ) );
    // Yes starts disabled; only the check box listener below enables it.
    yes.setEnabled( false );
    // No is the initial value, so it has the focus when the dialog opens.
    final JOptionPane pane = new JOptionPane( new Object[] { message, check },
        JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, null, new Object[] { yes, no }, no );
    check.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        yes.setEnabled( check.isSelected() );
      }
    } );
    ActionListener answer = new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        // Setting the pane's value hides the dialog made by createDialog and stores the clicked
        // button itself for the comparison below.
        pane.setValue( e.getSource() );
      }
    };
    yes.addActionListener( answer );
    no.addActionListener( answer );
    JDialog dialog = pane.createDialog( parent, title );
    dialog.setVisible( true );
    dialog.dispose();
    // The value is compared by reference with the Yes button; closing the window leaves some other
    // value, which gives false.
    return pane.getValue() == yes;
  }

  /**
   * Shows a controller error with its error code (added when the message does not carry it).
   */
  public static void errorMsg( VKOperationFailedException e )
  {
    String text = e.getMessage();
    String code = String.valueOf( e.GetErrorCode() );
    // The code is added only when its digits are not already in the text: "Failed" with code 5
    // becomes "Failed (error code 5)".
    if ( text.indexOf( code ) < 0 )
      text = text + " (" + Resource.getString( "MSG_ERROR_CODE", "error code" ) + " " + code + ")";
    JOptionPane.showMessageDialog( VivaldiStartupDialog.mainScreen, text,
        VivaldiStartupDialog.FRAME_TITLE, JOptionPane.ERROR_MESSAGE );
  }
}

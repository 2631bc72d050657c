/*
 * Gives the program's dialogs one shared owner, the main window, and keeps their content pane in a
 * field.
 */
package GUI;

import java.awt.Container;

import javax.swing.JDialog;

/**
 * The base of the program's dialogs: owned by the main window, with its content pane (a
 * BorderLayout) at hand for subclasses.
 */
public class VivaldiBaseDialog extends JDialog
{
  protected Container contentPane;

  public VivaldiBaseDialog()
  {
    // This constructor makes a non-modal dialog.
    super( VivaldiStartupDialog.mainScreen );
    contentPane = getContentPane();
  }
}

/*
 * Opens a non-modal help window that loads help.html from the class path into a read-only
 * JEditorPane, or shows a fallback message when the page cannot be loaded.
 */
package Utils;

import GUI.VivaldiStartupDialog;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Shows the program's help page (help.html on the class path) in a window of its own.
 */
public class HelpContext
{
  private static final String HELP_PAGE = "help.html";

  /**
   * Opens the help window; the topic name is not used, as the help is one page.
   */
  public static void executeHelpProcess( String helpTopic )
  {
    JEditorPane page = new JEditorPane();
    page.setEditable( false );
    try
    {
      // A missing page gives a null URL, which setPage rejects with an IOException, so the
      // fallback text covers that case too.
      page.setPage( ClassLoader.getSystemResource( HELP_PAGE ) );
    }
    catch ( Exception e )
    {
      page.setText( Resource.getString( "MSG_HELP_NOT_FOUND", "The help page could not be opened." ) );
    }
    // The dialog is non-modal (false), so the method returns at once; each call opens another
    // window.
    JDialog dialog = new JDialog( VivaldiStartupDialog.mainScreen,
        Resource.getString( "TITLE_HELP", "Help" ), false );
    // The help is read beside the modal wizard pages that open it.
    dialog.setModalExclusionType( java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE );
    JScrollPane scroll = new JScrollPane( page );
    // This sets the window's size through the pack() call below.
    scroll.setPreferredSize( new Dimension( 600, 500 ) );
    dialog.getContentPane().add( scroll );
    dialog.pack();
    GUIUtils.centerDialogOnScreen( dialog );
    dialog.setVisible( true );
  }
}

/*
 * Base panel that rebuilds its own contents whenever an observed object notifies it. update queues
 * init, revalidate and repaint, in that order, on the Swing event thread, so a subclass's init
 * always runs there and may replace its components.
 */
package GUI;

import GUIHelper.AdapterHelper;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The base of the detail panels of the main window (BorderLayout). A subclass builds its contents
 * in init(); each notification of the helper it observes builds them again on the event thread.
 */
public class DetailPanel extends JPanel implements Observer
{
  public DetailPanel( AdapterHelper helper, MainFrame parent )
  {
    super( new BorderLayout() );
  }

  public void init()
  {
  }

  // Called before the main window drops the panel; a subclass detaches from its helper here.
  public boolean canClose()
  {
    return true;
  }

  public void update( Observable o, Object arg )
  {
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        init();
        revalidate();
        repaint();
      }
    } );
  }
}

/*
 * Lets tests answer modal Swing dialogs. expect starts a daemon thread that waits for each new
 * modal dialog and runs the matching handler on the event thread, while find, findAll and the
 * handler factories locate and press controls. Handler errors are stored in failures and raised on
 * the test thread by check, since an error on another thread would otherwise be lost. pressLater
 * queues a press so a handler can return before the press opens the next modal dialog.
 */
package TestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Answers modal dialogs from a test: a background thread waits for each new modal dialog in turn
 * and hands it to the next handler on the event thread. Call it before the code that opens the
 * dialog, then run that code; it returns once the handlers have closed the dialogs.
 */
public final class Dialogs
{
  public interface Handler
  {
    void handle( Dialog dialog ) throws Exception;
  }

  /**
   * Shared between the handler thread and the test thread; every access synchronizes on the list.
   */
  private static final List<Throwable> failures = new ArrayList<Throwable>();

  private Dialogs()
  {
  }

  /** Handles the next modal dialogs that open, one handler each, in order. */
  public static Thread expect( final Handler... handlers )
  {
    // Windows already showing are marked seen, so only dialogs opened after this call are
    // answered; this is why expect must run before the code that opens them.
    final IdentityHashMap<Window, Boolean> seen = new IdentityHashMap<Window, Boolean>();
    for( Window w : Window.getWindows() )
      if( w.isShowing() )
        seen.put( w, Boolean.TRUE );
    Thread t = new Thread( new Runnable()
    {
      public void run()
      {
        for( final Handler h : handlers )
        {
          final Dialog d = waitForDialog( seen );
          // If no dialog appears within the timeout, this is recorded and the remaining handlers
          // are skipped.
          if( d == null )
          {
            synchronized( failures ) { failures.add( new AssertionError( "no dialog opened" ) ); }
            return;
          }
          // Marked before handling, so the next handler waits for a different dialog even if this
          // one stays open.
          seen.put( d, Boolean.TRUE );
          try
          {
            // Lets the dialog finish showing first: a JOptionPane clears its value when its
            // "shown" event arrives, which would undo an answer given before it.
            Thread.sleep( 200 );
            // Blocks until the handler returns, so handlers never overlap and each one runs inside
            // the modal dialog's event loop.
            SwingUtilities.invokeAndWait( new Runnable()
            {
              public void run()
              {
                try
                {
                  h.handle( d );
                }
                catch( Throwable e )
                {
                  synchronized( failures ) { failures.add( e ); }
                  // Disposing the dialog lets the blocked modal call return, so a failed handler
                  // does not leave the test hanging.
                  d.dispose();
                }
              }
            } );
          }
          catch( Exception e )
          {
            // An interrupted sleep and errors from invokeAndWait are recorded the same way.
            synchronized( failures ) { failures.add( e ); }
          }
        }
      }
    } );
    // Daemon, so a thread still waiting for a dialog does not keep the JVM alive after the tests.
    t.setDaemon( true );
    t.start();
    return t;
  }

  /** Fails with the first error a handler met since the last call, if any. */
  public static void check() throws Throwable
  {
    synchronized( failures )
    {
      if( !failures.isEmpty() )
      {
        // Only the first error is thrown; the rest are dropped by the clear, so the next test
        // starts with an empty list.
        Throwable e = failures.get( 0 );
        failures.clear();
        throw e;
      }
    }
  }

  private static Dialog waitForDialog( IdentityHashMap<Window, Boolean> seen )
  {
    // Polls every 50 ms for up to 15 seconds; returns null on timeout or interrupt.
    long end = System.currentTimeMillis() + 15000;
    while( System.currentTimeMillis() < end )
    {
      for( Window w : Window.getWindows() )
        if( w instanceof Dialog && w.isShowing() && ((Dialog)w).isModal() && !seen.containsKey( w ) )
          return (Dialog)w;
      try { Thread.sleep( 50 ); } catch( InterruptedException e ) { return null; }
    }
    return null;
  }

  /** A handler that clicks the button with this text. */
  public static Handler click( final String text )
  {
    return new Handler()
    {
      public void handle( Dialog dialog )
      {
        AbstractButton b = find( dialog, AbstractButton.class, text );
        // expect catches this AssertionError, records it and disposes the dialog.
        if( b == null )
          throw new AssertionError( "no button " + text + " in " + dialog.getTitle() );
        b.doClick();
      }
    };
  }

  /** Clicks the button with this text once the handler has returned (the click opens another modal dialog). */
  public static void pressLater( final Dialog dialog, final String text )
  {
    // Queued behind the current event, so invokeAndWait in expect returns and the thread can wait
    // for the dialog this click opens; a direct click would hold the handler inside the new
    // dialog's modal loop.
    SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
        find( dialog, AbstractButton.class, text ).doClick();
      }
    } );
  }

  /** A handler that clicks the button with this text once it has returned. */
  public static Handler clickLater( final String text )
  {
    return new Handler()
    {
      public void handle( Dialog dialog )
      {
        pressLater( dialog, text );
      }
    };
  }

  /** A handler that ticks the dialog's check box and clicks the button with this text. */
  public static Handler checkAndClick( final String text )
  {
    return new Handler()
    {
      public void handle( Dialog dialog ) throws Exception
      {
        // Takes the first check box in the dialog, found depth first.
        find( dialog, JCheckBox.class, null ).doClick();
        click( text ).handle( dialog );
      }
    };
  }

  /** A handler that chooses this file in the dialog's file chooser. */
  public static Handler chooseFile( final File file )
  {
    return new Handler()
    {
      public void handle( Dialog dialog )
      {
        JFileChooser chooser = find( dialog, JFileChooser.class, null );
        chooser.setSelectedFile( file );
        // Approving the selection acts as if the chooser's approve button were pressed.
        chooser.approveSelection();
      }
    };
  }

  /** The first component of this type (and, for buttons and labels, this text) in the container. */
  public static <T extends Component> T find( Container c, Class<T> type, String text )
  {
    List<T> all = findAll( c, type );
    for( T comp : all )
    {
      // With no text, the first component of the type is returned; components other than buttons
      // and labels never match a text.
      if( text == null )
        return comp;
      if( comp instanceof AbstractButton && text.equals( ((AbstractButton)comp).getText() ) )
        return comp;
      if( comp instanceof javax.swing.JLabel && text.equals( ((javax.swing.JLabel)comp).getText() ) )
        return comp;
    }
    // Returns null when nothing matches.
    return null;
  }

  /** Every component of this type in the container, depth first. */
  public static <T extends Component> List<T> findAll( Container c, Class<T> type )
  {
    List<T> out = new ArrayList<T>();
    // Pre-order: a component comes before its own children, and the children of a match are
    // searched too.
    for( Component comp : c.getComponents() )
    {
      if( type.isInstance( comp ) )
        out.add( type.cast( comp ) );
      if( comp instanceof Container )
        out.addAll( findAll( (Container)comp, type ) );
    }
    return out;
  }
}

/*
 * Checks WizardController navigation using pages that record being shown in s_shown rather than
 * appearing on screen. Pages are registered by class name and id, joined by numbered transitions,
 * and launched from the first page; each test reads s_shown to see which page instance every move
 * displayed.
 */
package GUI.venus.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import TestSupport.Dialogs;

import java.util.ArrayList;

import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Test;

public class WizardControllerTest
{
  /**
   * Static so that pages the controller builds from their class name can report to the test; it is
   * cleared before each test.
   */
  private static ArrayList<Page> s_shown = new ArrayList<Page>();

  // Records each show instead of showing itself.
  public static class Page extends DefaultWizardPage
  {
    /**
     * After launch and one Back, page A reads 2.
     */
    int m_inits = 0;

    protected void reinitialise(){m_inits++;}
    public void showWizardPage(){s_shown.add( this );}
    public JPanel getContentPanel(){return new JPanel();}
    public String getTitle(){return "";}
    public String getPageID(){return "";}
  }

  public static class OtherPage extends Page
  {
  }

  @Before
  public void clearShown()
  {
    s_shown.clear();
  }

  @Test
  public void nextBackAndUnknownTransition() throws Exception
  {
    WizardController wizard = new WizardController();
    wizard.addPage( Page.class.getName(), "A" );
    wizard.addPage( OtherPage.class.getName(), "B" );
    wizard.setFirstPage( "A" );
    wizard.addPageTransition( "A", 1, "B" );
    // Page C is never registered, so this transition fails only when it is taken.
    wizard.addPageTransition( "B", 0, "C" );
    wizard.launchWizard();
    wizard.showNextPage( 1 );
    Page a = s_shown.get( 0 ), b = s_shown.get( 1 );
    assertEquals( OtherPage.class, b.getClass() );
    assertSame( wizard, b.getwizardData().get( "WizardController" ) );
    wizard.showPreviousPage();
    assertSame( a, s_shown.get( 2 ) );
    assertEquals( 2, a.m_inits );
    wizard.showNextPage( 1 );
    // Moving forward again builds a new B instead of reusing the one left behind by Back.
    assertNotSame( b, s_shown.get( 3 ) );
    try
    {
      wizard.showNextPage( 1 );
      // Thrown only if navigation did not fail; it is not a WizardNavigationException, so the
      // catch below lets it through.
      throw new AssertionError( "no transition B 1" );
    }
    catch ( WizardNavigationException e )
    {
    }
    try
    {
      wizard.showNextPage( 0 );
      throw new AssertionError( "no page C" );
    }
    catch ( WizardNavigationException e )
    {
    }
    wizard.showPreviousPage();
    // The failed moves showed nothing, so A is the fifth page shown.
    assertSame( a, s_shown.get( 4 ) );
    try
    {
      wizard.showPreviousPage();
      throw new AssertionError( "nothing before A" );
    }
    catch ( WizardNavigationException e )
    {
    }
    a.setVisible( true );
    wizard.cleanUp();
    // cleanUp disposes the page that was made visible.
    assertFalse( a.isDisplayable() );
  }

  @Test
  public void nextWithNoPageToGoToShowsTheFailureAndThePageAgain() throws Throwable
  {
    WizardController wizard = new WizardController();
    wizard.addPage( Page.class.getName(), "A" );
    wizard.setFirstPage( "A" );
    wizard.launchWizard();
    Page a = s_shown.get( 0 );
    Thread answers = Dialogs.expect( Dialogs.click( "OK" ) );
    // With no transition out of A, onNext reports the failure in a modal dialog, answered with OK,
    // and then shows A again.
    a.onNext();
    answers.join();
    Dialogs.check();
    assertEquals( 2, s_shown.size() );
    assertSame( a, s_shown.get( 1 ) );
  }
}

/*
 * A checked exception that WizardController throws when it cannot resolve a page key, a transition
 * or a page class.
 */
package GUI.venus.wizard;

/** Thrown when the wizard is asked for a page or a transition that it does not know. */
public class WizardNavigationException extends Exception
{
  public WizardNavigationException( String message )
  {
    super( message );
  }
}

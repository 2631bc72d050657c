/*
 * An exception that carries only a message for a configuration operation the controller's state
 * refuses.
 */
package SASKernel.ConfigurationHelpers;

/** Thrown when a configuration operation is not valid for the controller's state. */
public class IlligalConfigOperationException extends Exception
{
  public IlligalConfigOperationException( String message )
  {
    super( message );
  }
}

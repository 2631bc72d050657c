/*
 * An exception that carries only a message telling why configuration is refused.
 */
package SASKernel.ConfigurationHelpers;

/** Thrown when the controller does not allow configuration. */
public class ConfigurationNotAllowedException extends Exception
{
  public ConfigurationNotAllowedException( String message )
  {
    super( message );
  }
}

/*
 * An exception that pairs its message with an integer code, which GetErrorCode returns unchanged.
 */
package KernelExceptions;

/** Thrown when the controller refuses or fails an operation; carries the controller's error code. */
public class VKOperationFailedException extends Exception
{
  private int errorCode;

  public VKOperationFailedException( int errorCode, String message )
  {
    super( message );
    this.errorCode = errorCode;
  }

  public int GetErrorCode(){return errorCode;}
}

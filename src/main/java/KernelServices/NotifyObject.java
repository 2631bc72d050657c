/*
 * An immutable pair of a notification code and its object, both set once in the constructor. No
 * type check is made, so observers must cast the object themselves.
 */
package KernelServices;

/**
 * What an adapter passes to its observers after a change: the notification code (1056769
 * configuration created, 1056770 cleared or deleted, 1056771 changed, other codes for other
 * events) and the object that tells of it, normally the event's MR_EVT_DETAIL.
 */
public class NotifyObject
{
  private int    notifyCode;
  private Object notifyObject;

  public NotifyObject( int notifyCode, Object notifyObject )
  {
    this.notifyCode   = notifyCode;
    this.notifyObject = notifyObject;
  }

  public int getNotifyCode(){return notifyCode;}
  public Object getNotifyObject(){return notifyObject;}
}

/*
 * Shows one message box when constructed, telling the user that preserved cache blocks the
 * requested operation; creating the object is its whole use.
 */
package GUI.PreservedCache;

import Utils.CustomMsgBox;
import Utils.Resource;

/**
 * Tells the user that preserved (pinned) cache stops the action chosen and that Manage Preserved
 * Cache discards it.
 */
public class PreservedCachePresent
{
  public PreservedCachePresent()
  {
    new CustomMsgBox(Resource.getString("MSG_PRESERVED_CACHE_PRESENT",
        "The controller holds preserved cache of virtual drives, so this operation cannot be done.\n"
            + "Use Manage Preserved Cache to discard it first."));
  }
}

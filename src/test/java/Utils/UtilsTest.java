/*
 * Checks size formatting in KernelConstants and mnemonic parsing in Resource as pure functions,
 * and tests CustomMsgBox.confirmWithCheck through a Dialogs handler that answers its modal dialog.
 */
package Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Services.KernelConstants;

import TestSupport.Dialogs;

import java.awt.Dialog;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.junit.Test;

public class UtilsTest
{
  @Test
  public void sizesAreShownInTheLargestUnitWithTwoDecimals()
  {
    // 286749488 blocks ÷ 2097152 blocks per GB = 136.73.
    assertEquals( "136.73 GB", KernelConstants.getConvertedSize( 286749488L ) );
    // memory size in MB, as the adapter properties pass it
    assertEquals( "512.00 MB", KernelConstants.getConvertedSize( KernelConstants.getSizeInBlocks( 512, 2 ) ) );
    // 2147483648 blocks is 1024 GB, which rolls over to 1.00 TB.
    assertEquals( "1.00 TB", KernelConstants.getConvertedSize( 2147483648L ) );
  }

  @Test
  public void mnemonicMarkerIsTakenOutOfTheText()
  {
    assertArrayEquals( new String[] { "Power Settings", "w" }, Resource.getResourceMnemonic( "Po(w)er Settings" ) );
    assertArrayEquals( new String[] { "< Back", "B" }, Resource.getResourceMnemonic( "< (B)ack" ) );
    // Parentheses around more than one letter are not a marker, so only the text comes back.
    assertEquals( 1, Resource.getResourceMnemonic( "Add Configuration (from file)" ).length );
    // a text of the string file
    assertEquals( "Create Virtual Drive", Resource.getResourceMnemonic( Resource.getString( "OPERATION_CREATE_VD" ) )[0] );
  }

  @Test
  public void confirmWithCheckEnablesYesOnlyOnceTicked() throws Throwable
  {
    // The handler runs while confirmWithCheck below blocks in its modal dialog; the thread expect
    // returns is not joined, because the call returning already means the dialog was closed.
    Dialogs.expect( new Dialogs.Handler()
    {
      public void handle( Dialog dialog )
      {
        AbstractButton yes = Dialogs.find( dialog, AbstractButton.class, "Yes" );
        assertFalse( yes.isEnabled() );
        Dialogs.find( dialog, JCheckBox.class, null ).doClick();
        assertTrue( yes.isEnabled() );
        yes.doClick();
      }
    } );
    assertTrue( CustomMsgBox.confirmWithCheck( null, "Confirm Clear Configuration", "Clear?" ) );
    // Raises any assertion that failed inside the handler, which would otherwise stay on the event
    // thread.
    Dialogs.check();
  }
}

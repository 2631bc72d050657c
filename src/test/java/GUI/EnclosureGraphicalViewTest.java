/*
 * Checks what the enclosure view shows for the first enclosure of the stub controller. rows
 * collects the view's label texts as lines, and the test compares them twice: once with the helper
 * as loaded, and once with a helper whose extended status is null, so only the basic sensor lines
 * remain.
 */
package GUI;

import static org.junit.Assert.assertEquals;

import GUIHelper.AdapterHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.ServerObjectHelper;

import SASKernel.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import SASKernel.SASPhysical.SASEnclosure;
import SASKernel.SASServer;

import TestSupport.Dialogs;

import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class EnclosureGraphicalViewTest
{
  // The texts of the view's labels, one line each.
  private static String rows( EnclosureHelper enclosure )
  {
    // Labels are taken in the order findAll returns them. Null and empty texts are skipped and the
    // rest are trimmed, so each kept label ends in exactly one newline, as the expected strings
    // do.
    StringBuffer text = new StringBuffer();
    List<JLabel> labels = Dialogs.findAll( new EnclosureGraphicalView( enclosure ), JLabel.class );
    for ( int i = 0; i < labels.size(); i++ )
      if ( labels.get( i ).getText() != null && labels.get( i ).getText().length() > 0 )
        text.append( labels.get( i ).getText().trim() ).append( '\n' );
    return text.toString();
  }

  @Test
  public void eachSensorIsListedWithItsStatus() throws Exception
  {
    AdapterHelper adapter = new ServerObjectHelper( new SASServer( "stubs/sample-controller.properties" ) ).getAdapters()[0];
    EnclosureHelper enclosure = adapter.getEnclosures()[0];
    assertEquals( "Temperature Sensors: 3\nSensor 1: OK\nSensor 2: OK\nSensor 3: Non-critical\nFans: 2\nFan 1: OK\nFan 2: OK\n"
        + "Power Supplies: 2\nPower Supply 1: OK\nPower Supply 2: Not installed\nVoltage Sensors: 3\n"
        + "Voltage Sensor 1\nStatus: OK\nVoltage: 5.02V\nVoltage Sensor 2\nStatus: OK\nVoltage: 12.1V\n"
        + "Voltage Sensor 3\nStatus: Critical\nVoltage: -3.28V\n", rows( enclosure ) );

    // Without the extended status the basic one is read, which has no voltage sensors.
    EnclosureHelper basic = new EnclosureHelper( (SASEnclosure)enclosure.getDeviceObject(), adapter )
    {
      // The same device object and adapter as the loaded enclosure are used, so the status source
      // is the only difference between the two views.
      public SL_ENCL_STATUS_EX_T getEnclosureStatusEx()
      {
        return null;
      }
    };
    assertEquals( "Temperature Sensors: 3\nSensor 1: OK\nSensor 2: OK\nSensor 3: Non-critical\nFans: 2\nFan 1: OK\nFan 2: OK\n"
        + "Power Supplies: 2\nPower Supply 1: OK\nPower Supply 2: Not installed\n", rows( basic ) );
  }
}

/*
 * Tests how AdapterHelper reads a controller. It checks the property list from the sample stub
 * file, and from the CONTROLLER text it checks enclosures, drives and CD-ROMs in display order and
 * per port, unconfigured drives and spares, drive mixing rules, RAID 1E handling and the firmware
 * version in a ROM image. Variants are made by appending or replacing one key of CONTROLLER, so
 * each test differs from the base in a single setting. Results are compared as id lists built by
 * ids.
 */
package GUIHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import SASKernel.SASPhysical.SASCDROM;
import SASKernel.SASPhysical.SASEnclosure;
import SASKernel.SASPhysical.SASPhysicalDrive;
import SASKernel.SASServer;

import TestSupport.Controllers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class AdapterHelperTest
{
  // Enclosures: backplanes 3 and 2, enclosures 5 (position 2, partner 7), 9 (position 1) and the
  // partner 7. Drives: two direct on port 3, three on the backplanes, two in enclosures, a bad, a
  // foreign, a global and a dedicated spare; an OS drive without boot partition; two CD-ROMs.
  private static final String CONTROLLER = "type=1\nmixSasSata=0\n"
    + "encl.0.id=3\nencl.0.port=2\nencl.0.backplane=1\n" + "encl.1.id=5\nencl.1.port=1\nencl.1.partner=7\nencl.1.position=2\n"
    + "encl.2.id=2\nencl.2.port=0\nencl.2.backplane=1\n" + "encl.3.id=7\nencl.3.port=1\n" + "encl.4.id=9\nencl.4.port=1\nencl.4.position=1\n"
    + "pd.0.id=30\npd.0.slot=4\npd.0.port=3\n" + "pd.1.id=31\npd.1.slot=1\npd.1.port=3\n"
    + "pd.2.id=40\npd.2.encl=3\npd.2.slot=0\n" + "pd.3.id=41\npd.3.encl=2\npd.3.slot=1\n" + "pd.4.id=42\npd.4.encl=2\npd.4.slot=0\n"
    + "pd.5.id=50\npd.5.encl=9\npd.5.slot=0\n" + "pd.6.id=51\npd.6.encl=5\npd.6.slot=0\n"
    + "pd.7.id=60\npd.7.encl=5\npd.7.slot=1\npd.7.state=1\n" + "pd.8.id=61\npd.8.encl=5\npd.8.slot=2\npd.8.foreign.spare=global\n"
    + "pd.9.id=62\npd.9.encl=5\npd.9.slot=3\npd.9.spare=global\n" + "pd.10.id=63\npd.10.encl=5\npd.10.slot=4\npd.10.spare=0\n"
    + "pd.11.id=70\npd.11.kind=cdrom\n" + "pd.12.id=71\npd.12.kind=cdrom\npd.12.port=3\n"
    + "array.0.ref=0\narray.0.drives=40,41\nld.0.id=0\nld.0.raid=1\nld.0.spans=0:0:2048\n" + "os.0=30\n";

  /**
   * Turns helpers into device ids printed as "[a, b]"; anything that is not a drive or CD-ROM
   * helper is cast to EnclosureHelper, so any other type would throw ClassCastException.
   */
  private static String ids( Object helpers[] )
  {
    ArrayList ids = new ArrayList();
    for ( int i = 0; i < helpers.length; i++ )
    {
      if ( helpers[i] instanceof PhysicalDriveHelper )
        ids.add( ((SASPhysicalDrive)((PhysicalDriveHelper)helpers[i]).getDeviceObject()).getDeviceId() );
      else if ( helpers[i] instanceof CDROMHelper )
        ids.add( ((SASCDROM)((CDROMHelper)helpers[i]).getDeviceObject()).getDeviceId() );
      else
        ids.add( ((SASEnclosure)((EnclosureHelper)helpers[i]).getDeviceObject()).getDeviceId() );
    }
    return ids.toString();
  }

  @Test
  public void propertyListShowsTheSampleController() throws Exception
  {
    AdapterHelper adapter = new ServerObjectHelper( new SASServer( "stubs/sample-controller.properties" ) ).getAdapters()[0];
    HashMap values = new HashMap();
    ArrayList list = adapter.getPropertyList();
    for ( int i = 0; i < list.size(); i++ )
      values.put( ((PropertyInfo)list.get( i )).name, ((PropertyInfo)list.get( i )).value );
    assertEquals( "SAS RAID Controller 8i (Bus 3,Dev 0)", adapter.getText() );
    assertEquals( "P018930306", values.get( "Serial No" ) );
    assertEquals( "Yes", values.get( "Alarm Enabled" ) );
    assertEquals( "Yes", values.get( "BBU Present" ) );
    assertEquals( "256.00 MB", values.get( "Memory Size" ) );
    assertEquals( "11.0.1-0042", values.get( "Firmware Package Version" ) );
    assertEquals( "1.40.262-0923", values.get( "Firmware Version" ) );
    assertEquals( "0x5001234512AE5F03", values.get( "Backend SAS Address 3" ) );
    assertEquals( "30", values.get( "Rebuild Rate" ) );
  }

  @Test
  public void devicesAreOrderedAndPlacedByPort() throws Exception
  {
    AdapterHelper adapter = Controllers.load( CONTROLLER );
    // The partner enclosure 7 is dropped; backplanes first by id, then enclosures by position.
    assertEquals( "[2, 3, 9, 5]", ids( adapter.getEnclosures() ) );
    // Port 1 holds enclosures 5, 7 and 9; the partner 7 is left out here too, and 9 comes first by
    // position.
    assertEquals( "[9, 5]", ids( adapter.getEnclosures( 1 ) ) );
    // Direct drives by slot, then backplane drives and enclosure drives, by enclosure and slot.
    assertEquals( "[31, 30, 42, 41, 40, 51, 60, 61, 62, 63, 50]", ids( adapter.getPhysicalDrives() ) );
    assertEquals( "[31, 30]", ids( adapter.getPhysicalDrives( 3 ) ) );
    // Drive 40 sits behind backplane 3 on port 2 yet is not listed, so drives behind an enclosure
    // do not count toward that enclosure's port.
    assertEquals( "[]", ids( adapter.getPhysicalDrives( 2 ) ) );
    // Drive 70 names no port, which makes it the ghost CD-ROM; drive 71 is on port 3.
    assertEquals( "[70]", ids( adapter.getGhostCDROMs() ) );
    assertEquals( "[71]", ids( adapter.getCDROMs( 3 ) ) );
  }

  @Test
  public void unconfiguredDrivesAndSpares() throws Exception
  {
    // Drive 30 is an OS drive without a boot partition: kept. The bad and foreign drives are not.
    AdapterHelper adapter = Controllers.load( CONTROLLER );
    // Left out are 40 and 41 in drive group 0, the bad drive 60, the foreign drive 61 and the
    // spares 62 and 63.
    assertEquals( "[31, 30, 42, 51, 50]", ids( adapter.getUnconfiguredPhysicalDrives() ) );
    assertEquals( "[62]", ids( adapter.getGlobalSpares() ) );
    assertEquals( "[63]", ids( adapter.getArrays()[0].getDedicatedSpares() ) );
    // Index 7 of the ordered drive list is drive 61, the foreign spare.
    assertEquals( 20, adapter.getPhysicalDrives()[7].getStatus() );
    // The same drives with drive 30 holding the boot partition.
    adapter = Controllers.load( CONTROLLER + "os.0.boot=1\n" );
    assertEquals( "[31, 42, 51, 50]", ids( adapter.getUnconfiguredPhysicalDrives() ) );
  }

  @Test
  public void driveMixFollowsTheControllerFlags() throws Exception
  {
    AdapterHelper adapter = Controllers.load( CONTROLLER );
    // With mixSasSata=0 this argument set is refused; the same set passes once the flag is 1
    // below, while (0, 0, 0, 1) is refused under both settings.
    assertFalse( adapter.isDriveMixAllowed( (byte)0, (byte)0, (byte)1, (byte)0, false ) );
    assertTrue( adapter.isDriveMixAllowed( (byte)1, (byte)1, (byte)1, (byte)1, false ) );
    assertFalse( adapter.isDriveMixAllowed( (byte)0, (byte)0, (byte)0, (byte)1, false ) );
    PhysicalDriveHelper spare = adapter.getGlobalSpares()[0];
    // The same controller with drive 62 set to SATA; its global spare is the other drive of the
    // pair.
    SASPhysicalDrive sata = (SASPhysicalDrive)Controllers.load( CONTROLLER + "pd.9.intf=SATA\n" ).getGlobalSpares()[0].getDeviceObject();
    // Two global spares pair whatever their types.
    assertTrue( adapter.isDriveMixAllowed( (SASPhysicalDrive)spare.getDeviceObject(), sata, false ) );
    adapter = Controllers.load( CONTROLLER.replace( "mixSasSata=0", "mixSasSata=1" ) );
    assertTrue( adapter.isDriveMixAllowed( (byte)0, (byte)0, (byte)1, (byte)0, false ) );
    assertFalse( adapter.isDriveMixAllowed( (byte)0, (byte)0, (byte)0, (byte)1, false ) );
    // SAS and SATA HDDs may mix, SSDs may not
    assertFalse( adapter.isDriveMixAllowed( (byte)0, (byte)1, (byte)1, (byte)1, false ) );
  }

  @Test
  public void raid1EIsTreatedAsRaid10ByAdapterTypeAndDefault() throws Exception
  {
    assertFalse( Controllers.load( CONTROLLER ).treatRAID1EasRAID10() );
    // treatR1EAsR10=1 turns the behaviour on for adapter type 1; type 2 has it on without the key.
    assertTrue( Controllers.load( CONTROLLER + "treatR1EAsR10=1\n" ).treatRAID1EasRAID10() );
    assertTrue( Controllers.load( CONTROLLER.replace( "type=1", "type=2" ) ).treatRAID1EasRAID10() );
  }

  @Test
  public void firmwareVersionIsReadFromTheAppImageHeader() throws Exception
  {
    // One 128 KB block: a checkword, the name "APP" at 16, the image length at 24 and the offset
    // of the version at 28 (little-endian).
    byte image[] = new byte[0x20000];
    byte header[] = { 0x32, 0x31, 0x30, 0x38 };
    // The header starts at offset 0x20.
    System.arraycopy( header, 0, image, 0x20, 4 );
    System.arraycopy( "APP ".getBytes(), 0, image, 0x20 + 16, 4 );
    // Setting byte 26 to 2 makes the little-endian length at 24 equal 0x20000, the whole 128 KB
    // image.
    image[0x20 + 26] = 2;
    // Setting byte 29 to 1 makes the offset at 28 equal 0x100, where the version text is written.
    image[0x20 + 29] = 1;
    // Thirteen bytes, the length of the version text, followed by the zero bytes the array starts
    // with.
    System.arraycopy( "1.40.262-0923".getBytes(), 0, image, 0x100, 13 );
    File file = File.createTempFile( "firmware", ".rom" );
    file.deleteOnExit();
    FileOutputStream out = new FileOutputStream( file );
    out.write( image );
    out.close();
    AdapterHelper adapter = Controllers.load( CONTROLLER );
    assertEquals( "1.40.262-0923", adapter.getFWVersionFromFile( file.getParent(), file.getName() ) );
    // A file that does not exist yields an empty string rather than an exception.
    assertEquals( "", adapter.getFWVersionFromFile( file.getParent(), "missing.rom" ) );
  }
}

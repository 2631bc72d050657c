/*
 * Turns the properties file into Drive and Enclosure records and two MR_CONFIG_DATA snapshots, the
 * live configuration and the foreign one, then answers each read by building new library objects
 * from those and from property keys read at the time of the call. Several commands write their
 * settings back into the in-memory Properties rather than into fields, so later reads through num
 * and str return them. Configuration objects passed in by addConfig, or handed out by getConfig,
 * getForeignConfig and getArrayInfo, go through the copy overloads, so the caller and the
 * controller never share an array, logical drive or spare object. A drive's firmware state is
 * never stored: getPDInfo works it out from the live configuration, giving 24 for an array member,
 * 2 for a spare, 1 for a drive marked bad and 0 otherwise. Free holes are likewise found again on
 * each getArrayInfo call, from the gaps between the span extents on that array.
 */
package SASKernel.LibraryAPI;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.MR_ENCL_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import SASKernel.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_PD_REF;
import SASKernel.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_RECON;
import SASKernel.LibraryAPI.StoreLib.MR_SPAN;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.LibraryAPI.StoreLib.OnOffProperties_MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.PartitionDetails_SL_PARTITION_INFO_T;
import SASKernel.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import SASKernel.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import SASKernel.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import SASKernel.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import SASKernel.LibraryAPI.StoreLib.SL_FAN_STATUS_T;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import SASKernel.LibraryAPI.StoreLib.SL_POWER_SUPPLY_STATUS_T;
import SASKernel.LibraryAPI.StoreLib.SL_TEMP_SENSOR_STATUS_T;
import SASKernel.LibraryAPI.StoreLib.SL_VOLTAGE_SENSOR_STATUS_T;
import SASKernel.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import SASKernel.LibraryAPI.StoreLib.mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T;
import SASKernel.LibraryAPI.StoreLib.pd_MR_ARRAY;

import Services.NetworkToJavaConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeMap;

/**
 * A simulated RAID controller held in memory: the stand-in for the device (its firmware and
 * driver) and for the native storage library the kernel calls. It is loaded from a properties
 * file (the keys are described at the top of stubs/sample-controller.properties), keeps its own
 * state and carries out the commands the kernel sends it: configurations added and cleared,
 * reconstructions, controller properties, patrol read, consistency check schedule, the drive
 * security key, foreign configurations, preserved cache and the power state of drives. Every
 * answer is built afresh from that state. After each change it raises an event to its listener.
 * A refused command throws VKOperationFailedException with one of the ERR_ codes below.
 */
public class SimulatedController
{
  /** Receives the controller's events (the kernel's adapter passes them on to its observers). */
  public interface Listener
  {
    void event( int notifyCode, MR_EVT_DETAIL detail );
  }

  public static final int ERR_INVALID       = 1;   // a parameter the controller cannot take
  public static final int ERR_NO_OBJECT     = 2;   // no such drive, drive group or virtual drive
  public static final int ERR_IN_USE        = 3;   // a drive, reference or target id in use
  public static final int ERR_WRONG_KEY     = 4;   // the current security key does not match
  public static final int ERR_NOT_SUPPORTED = 5;   // the controller has no such feature
  public static final int ERR_STATE         = 6;   // not possible in the present state
  public static final int ERR_SPINNING_UP   = 85;  // drives in power save are still spinning up

  public static final int NOTIFY_CREATED    = 1056769;
  public static final int NOTIFY_CLEARED    = 1056770;
  public static final int NOTIFY_CHANGED    = 1056771;
  public static final int NOTIFY_PROPERTIES = 1056772;

  private static final long BLOCKS_128MB = 262144L;
  private static final long BLOCKS_1GB = 2097152L;
  private static final int  FW_HEADER_OFFSETS[] = { 0x00, 0x20, 0xFF80, 0x1FF80 };
  private static final int  FW_CHECKWORDS[] = { 0x32424F44, 0x32445256, 0x38373031, 0x38303132 };

  // One device (drive, CD-ROM or tape) as the controller sees it; its firmware state follows
  // from the configuration.
  private static class Drive
  {
    short   id;
    int     kind;         // 0 disk, 1 CD-ROM, 2 tape
    int     encl;         // enclosure device id, 0xFFFF for none
    int     slot;
    int     port;         // -1 for none
    int     intf;         // 0 SAS, 1 SATA
    int     media;        // 0 HDD, 1 SSD
    int     power;        // 0 active, 1 power save, 2 spinning up
    long    raw;
    boolean bad;
    boolean fde;
  }

  private static class Enclosure
  {
    short   id;
    short   partner = -1;
    int     port;
    int     position;
    boolean backplane;
    int[]   temps;
    int[]   fans;
    int[]   psus;
    String[] volts;       // "status:volts"
  }

  private Properties             m_props = new Properties();
  private ArrayList<Drive>       m_drives = new ArrayList<Drive>();
  private ArrayList<Enclosure>   m_enclosures = new ArrayList<Enclosure>();
  private MR_CONFIG_DATA         m_config;
  private MR_CONFIG_DATA         m_foreign;
  private ArrayList<Integer>     m_pinned = new ArrayList<Integer>();
  private Listener               m_listener;
  private Random                 m_random = new Random();

  public SimulatedController( String file ) throws IOException
  {
    InputStream in = new FileInputStream( file );
    try
    {
      m_props.load( in );
    }
    finally
    {
      in.close();
    }
    for ( int n = 0; m_props.getProperty( "pd." + n + ".id" ) != null; n++ )
    {
      String p = "pd." + n + ".";
      Drive d = new Drive();
      d.id = (short)num( p + "id", 0 );
      d.kind = str( p + "kind", "disk" ).equals( "cdrom" ) ? 1 : str( p + "kind", "disk" ).equals( "tape" ) ? 2 : 0;
      d.encl = num( p + "encl", 0xFFFF );
      d.slot = num( p + "slot", n );
      d.port = num( p + "port", -1 );
      d.intf = str( p + "intf", "SAS" ).equals( "SATA" ) ? 1 : 0;
      d.media = str( p + "media", "HDD" ).equals( "SSD" ) ? 1 : 0;
      d.power = num( p + "power", 0 );
      d.raw = Long.parseLong( str( p + "size", "0" ) );
      d.bad = num( p + "state", 0 ) == 1;
      d.fde = num( p + "fde", 0 ) == 1;
      m_drives.add( d );
    }
    for ( int n = 0; m_props.getProperty( "encl." + n + ".id" ) != null; n++ )
    {
      String p = "encl." + n + ".";
      Enclosure e = new Enclosure();
      e.id = (short)num( p + "id", 0 );
      e.partner = (short)num( p + "partner", -1 );
      e.port = num( p + "port", 0 );
      e.position = num( p + "position", n + 1 );
      e.backplane = num( p + "backplane", 0 ) == 1;
      e.temps = nums( str( p + "temps", "" ) );
      e.fans = nums( str( p + "fans", "" ) );
      e.psus = nums( str( p + "psus", "" ) );
      e.volts = list( str( p + "volts", "" ) );
      m_enclosures.add( e );
    }
    m_config = readConfig( "" );
    m_foreign = readConfig( "foreign." );
    int pinned[] = nums( str( "pinnedCache", "" ) );
    for ( int i = 0; i < pinned.length; i++ )
      m_pinned.add( Integer.valueOf( pinned[i] ) );
  }

  public void setListener( Listener listener ){m_listener = listener;}

  // ---------------------------------------------------------------- reading the file and state

  private String str( String key, String def )
  {
    String value = m_props.getProperty( key );
    return value == null ? def : value.trim();
  }

  private int num( String key, int def )
  {
    String value = str( key, "" );
    return value.length() == 0 ? def : Integer.decode( value ).intValue();
  }

  private void set( String key, long value ){m_props.setProperty( key, value + "" );}

  private static String[] list( String value )
  {
    return value.trim().length() == 0 ? new String[0] : value.trim().split( "\\s*,\\s*" );
  }

  private static int[] nums( String value )
  {
    String items[] = list( value );
    int result[] = new int[items.length];
    for ( int i = 0; i < items.length; i++ )
      result[i] = Integer.decode( items[i] ).intValue();
    return result;
  }

  private static byte[] bytes( String text ){return text.getBytes();}

  /**
   * The configuration of the file: array.N.ref / array.N.drives, ld.N.id / raid / spans
   * ("arrayRef:startBlock:numBlocks", comma-separated) / name / stripe / encryption / cache, and
   * the spares named by pd.N.spare ("global" or the dedicated array refs). The prefix "foreign."
   * reads the foreign configuration the same way (pd.N.foreign.spare for its spares).
   */
  private MR_CONFIG_DATA readConfig( String prefix )
  {
    MR_CONFIG_DATA config = new MR_CONFIG_DATA();
    ArrayList<MR_ARRAY> arrays = new ArrayList<MR_ARRAY>();
    for ( int n = 0; m_props.getProperty( prefix + "array." + n + ".ref" ) != null; n++ )
    {
      int ids[] = nums( str( prefix + "array." + n + ".drives", "" ) );
      pd_MR_ARRAY pds[] = new pd_MR_ARRAY[ids.length];
      for ( int i = 0; i < ids.length; i++ )
        pds[i] = onlinePd( (short)ids[i], (short)0 );
      MR_ARRAY array = new MR_ARRAY( (short)num( prefix + "array." + n + ".ref", 0 ), (char)ids.length, pds, 0 );
      array.setsize( smallestDrive( array ) );
      arrays.add( array );
    }
    config.setarray( arrays.toArray( new MR_ARRAY[0] ) );
    ArrayList<MR_LD_CONFIG> lds = new ArrayList<MR_LD_CONFIG>();
    for ( int n = 0; m_props.getProperty( prefix + "ld." + n + ".id" ) != null; n++ )
    {
      String p = prefix + "ld." + n + ".";
      MR_LD_CONFIG ld = new MR_LD_CONFIG();
      String spans[] = list( str( p + "spans", "" ) );
      for ( int i = 0; i < spans.length; i++ )
      {
        String parts[] = spans[i].split( ":" );
        ld.getspan()[i].setarrayRef( Short.parseShort( parts[0] ) );
        ld.getspan()[i].setstartBlock( Long.parseLong( parts[1] ) );
        ld.getspan()[i].setnumBlocks( Long.parseLong( parts[2] ) );
      }
      MR_LD_PARAMETERS params = ld.getparams();
      int level = num( p + "raid", 0 );
      params.setPRL( (char)level );
      params.setRLQ( rlq( level ) );
      params.setstripeSize( (char)num( p + "stripe", num( "stripe", 7 ) ) );
      params.setspanDepth( (char)spans.length );
      params.setstate( (char)3 );
      params.setEncryptionType( (byte)num( p + "encryption", 0 ) );
      MR_ARRAY first = findArray( arrays, ld.getspan()[0].getarrayRef() );
      params.setnumDrives( first == null ? (char)0 : first.getnumDrives() );
      MR_LD_PROPERTIES properties = ld.getproperties();
      properties.getldRef().settargetId( (char)num( p + "id", 0 ) );
      properties.setname( bytes( str( p + "name", "" ) ) );
      properties.setdefaultCachePolicy( (char)num( p + "cache", 0 ) );
      lds.add( ld );
    }
    config.setld( lds.toArray( new MR_LD_CONFIG[0] ) );
    ArrayList<MR_SPARE> spares = new ArrayList<MR_SPARE>();
    for ( int n = 0; n < m_drives.size(); n++ )
    {
      String spare = str( "pd." + n + "." + prefix + "spare", "" );
      if ( spare.length() == 0 )
        continue;
      MR_SPARE mrSpare = new MR_SPARE( new MR_PD_REF( m_drives.get( n ).id, (short)0 ) );
      if ( !spare.equals( "global" ) )
      {
        int refs[] = nums( spare );
        short arrayRefs[] = new short[refs.length];
        for ( int i = 0; i < refs.length; i++ )
          arrayRefs[i] = (short)refs[i];
        mrSpare.setarrayRef( arrayRefs, (byte)refs.length );
        mrSpare.getspareType_MR_SPARE1().setisDedicated( (char)1 );
      }
      spares.add( mrSpare );
    }
    config.setspare( spares.toArray( new MR_SPARE[0] ) );
    return config;
  }

  private Drive findDrive( short id )
  {
    for ( int i = 0; i < m_drives.size(); i++ )
      if ( m_drives.get( i ).id == id )
        return m_drives.get( i );
    return null;
  }

  private static MR_ARRAY findArray( ArrayList<MR_ARRAY> arrays, short ref )
  {
    for ( int i = 0; i < arrays.size(); i++ )
      if ( arrays.get( i ).getarrayRef() == ref )
        return arrays.get( i );
    return null;
  }

  // The entries that are set, in order.
  private static <T> ArrayList<T> live( T items[] )
  {
    ArrayList<T> list = new ArrayList<T>();
    for ( int i = 0; i < items.length; i++ )
      if ( items[i] != null )
        list.add( items[i] );
    return list;
  }

  private static ArrayList<MR_ARRAY> arrays( MR_CONFIG_DATA config ){return live( config.getarray() );}
  private static ArrayList<MR_LD_CONFIG> lds( MR_CONFIG_DATA config ){return live( config.getld() );}
  private static ArrayList<MR_SPARE> spares( MR_CONFIG_DATA config ){return live( config.getspare() );}

  // A member drive of an array, online.
  private static pd_MR_ARRAY onlinePd( short deviceId, short seqNum )
  {
    pd_MR_ARRAY pd = new pd_MR_ARRAY();
    pd.setref( new MR_PD_REF( deviceId, seqNum ) );
    pd.setfwState( (short)24 );
    return pd;
  }

  // The RAID level qualifier: 3 for RAID 5 and 6, 0 otherwise.
  private static char rlq( int level ){return (char)( level == 5 || level == 6 ? 3 : 0 );}

  private static int spanCount( MR_LD_CONFIG ld )
  {
    return Math.min( Math.max( 1, (int)ld.getparams().getspanDepth() ), ld.getspan().length );
  }

  private static int targetId( MR_LD_CONFIG ld ){return ld.getproperties().getldRef().gettargetId();}

  private static MR_LD_CONFIG findLd( ArrayList<MR_LD_CONFIG> lds, int targetId )
  {
    for ( int i = 0; i < lds.size(); i++ )
      if ( targetId( lds.get( i ) ) == targetId )
        return lds.get( i );
    return null;
  }

  private static boolean holds( MR_ARRAY array, short id )
  {
    for ( int i = 0; i < array.getnumDrives(); i++ )
      if ( array.getpd()[i].getref().getdeviceId() == id )
        return true;
    return false;
  }

  // The array of the configuration that holds the drive, or null.
  private static MR_ARRAY arrayOf( MR_CONFIG_DATA config, short id )
  {
    ArrayList<MR_ARRAY> arrays = arrays( config );
    for ( int i = 0; i < arrays.size(); i++ )
      if ( holds( arrays.get( i ), id ) )
        return arrays.get( i );
    return null;
  }

  private static MR_SPARE spareOf( MR_CONFIG_DATA config, short id )
  {
    ArrayList<MR_SPARE> spares = spares( config );
    for ( int i = 0; i < spares.size(); i++ )
      if ( spares.get( i ).getref().getdeviceId() == id )
        return spares.get( i );
    return null;
  }

  private long coerced( long raw )
  {
    switch ( num( "coercion", 0 ) )
    {
      case 1:  return raw / BLOCKS_128MB * BLOCKS_128MB;
      case 2:  return raw / BLOCKS_1GB * BLOCKS_1GB;
      default: return raw;
    }
  }

  private long smallestDrive( MR_ARRAY array )
  {
    long size = Long.MAX_VALUE;
    for ( int i = 0; i < array.getnumDrives(); i++ )
    {
      Drive d = findDrive( array.getpd()[i].getref().getdeviceId() );
      if ( d != null )
        size = Math.min( size, coerced( d.raw ) );
    }
    return size == Long.MAX_VALUE ? 0 : size;
  }

  private boolean isSecured( short arrayRef )
  {
    ArrayList<MR_LD_CONFIG> lds = lds( m_config );
    for ( int i = 0; i < lds.size(); i++ )
      if ( lds.get( i ).getspan()[0].getarrayRef() == arrayRef && lds.get( i ).getparams().getEncryptionType() != 0 )
        return true;
    return false;
  }

  private void raise( int notifyCode, int eventCode, String text )
  {
    MR_EVT_DETAIL detail = new MR_EVT_DETAIL();
    detail.setcode( eventCode );
    detail.setdescription( bytes( text ) );
    if ( m_listener != null )
      m_listener.event( notifyCode, detail );
  }

  // ---------------------------------------------------------------- copies handed out and taken in

  private static MR_ARRAY copy( MR_ARRAY array )
  {
    pd_MR_ARRAY pds[] = new pd_MR_ARRAY[array.getnumDrives()];
    for ( int i = 0; i < pds.length; i++ )
      pds[i] = onlinePd( array.getpd()[i].getref().getdeviceId(), array.getpd()[i].getref().getseqNum() );
    return new MR_ARRAY( array.getarrayRef(), array.getnumDrives(), pds, array.getsize() );
  }

  private static MR_LD_CONFIG copy( MR_LD_CONFIG ld )
  {
    MR_LD_CONFIG result = new MR_LD_CONFIG();
    MR_LD_PARAMETERS from = ld.getparams(), to = result.getparams();
    to.setPRL( (char)from.getPRL() );
    to.setSRL( from.getSRL() );
    to.setRLQ( from.getRLQ() );
    to.setstripeSize( from.getstripeSize() );
    to.setnumDrives( from.getnumDrives() );
    to.setspanDepth( from.getspanDepth() );
    to.setstate( from.getstate() );
    to.setinitState( from.getinitState() );
    to.setEncryptionType( from.getEncryptionType() );
    MR_LD_PROPERTIES props = result.getproperties();
    props.getldRef().settargetId( ld.getproperties().getldRef().gettargetId() );
    props.setname( ld.getproperties().getname().clone() );
    props.setaccessPolicy( ld.getproperties().getaccessPolicy() );
    props.setdefaultCachePolicy( ld.getproperties().getdefaultCachePolicy() );
    props.setdiskCachePolicy( ld.getproperties().getdiskCachePolicy() );
    for ( int i = 0; i < ld.getspan().length && i < result.getspan().length; i++ )
    {
      result.getspan()[i].setarrayRef( ld.getspan()[i].getarrayRef() );
      result.getspan()[i].setstartBlock( ld.getspan()[i].getstartBlock() );
      result.getspan()[i].setnumBlocks( ld.getspan()[i].getnumBlocks() );
    }
    return result;
  }

  private static MR_SPARE copy( MR_SPARE spare )
  {
    MR_SPARE result = new MR_SPARE( new MR_PD_REF( spare.getref().getdeviceId(), spare.getref().getseqNum() ) );
    result.getspareType_MR_SPARE1().setisDedicated( spare.getspareType_MR_SPARE1().getisDedicated() );
    int count = Math.min( spare.getarrayCount(), spare.getarrayRef().length );
    short refs[] = new short[count];
    System.arraycopy( spare.getarrayRef(), 0, refs, 0, count );
    result.setarrayRef( refs, (byte)count );
    return result;
  }

  private static MR_CONFIG_DATA copy( MR_CONFIG_DATA config )
  {
    MR_CONFIG_DATA result = new MR_CONFIG_DATA();
    ArrayList<MR_ARRAY> arrays = arrays( config );
    ArrayList<MR_LD_CONFIG> lds = lds( config );
    ArrayList<MR_SPARE> spares = spares( config );
    MR_ARRAY a[] = new MR_ARRAY[arrays.size()];
    for ( int i = 0; i < a.length; i++ )
      a[i] = copy( arrays.get( i ) );
    MR_LD_CONFIG l[] = new MR_LD_CONFIG[lds.size()];
    for ( int i = 0; i < l.length; i++ )
      l[i] = copy( lds.get( i ) );
    MR_SPARE s[] = new MR_SPARE[spares.size()];
    for ( int i = 0; i < s.length; i++ )
      s[i] = copy( spares.get( i ) );
    result.setarray( a );
    result.setld( l );
    result.setspare( s );
    return result;
  }

  // ---------------------------------------------------------------- reads

  public int getAdapterType(){return num( "type", 1 );}
  public int getBusNumber(){return num( "pciBus", 0 );}
  public int getDeviceNumber(){return num( "pciDevice", 0 );}
  public byte getSystemType(){return (byte)num( "systemType", 0 );}
  public boolean hasBBU(){return num( "bbu", 0 ) != 0;}

  /** Configuration capabilities: bit 1 create and add, bit 2 save and clear. */
  public int getConfigCapabilities(){return num( "capabilities", 3 );}

  public MR_CTRL_INFO getCtrlInfo()
  {
    MR_CTRL_INFO info = new MR_CTRL_INFO();
    info.setproductName( bytes( str( "productName", "" ) ) );
    info.setserialNo( bytes( str( "serialNo", "" ) ) );
    info.setfwPackageVersion( bytes( str( "fwPackage", "" ) ) );
    info.getpci_MR_CTRL_INFO().setvendorId( (short)num( "vendorId", 0 ) );
    info.getpci_MR_CTRL_INFO().setsubVendorId( (short)num( "subVendorId", 0 ) );
    info.getpci_MR_CTRL_INFO().setdevId( num( "deviceId", 0 ) );
    info.gethostInterface_MR_CTRL_INFO().setHostType( num( "hostInterface", 2 ) );
    info.gethostInterface_MR_CTRL_INFO().setportCount( (char)num( "hostPorts", 0 ) );
    info.gethwPresent_MR_CTRL_INFO().setalarm( num( "alarm", 0 ) );
    info.gethwPresent_MR_CTRL_INFO().setbbu( hasBBU() ? 1 : 0 );
    info.gethwPresent_MR_CTRL_INFO().setnvram( num( "nvramSize", 0 ) > 0 ? 1 : 0 );
    info.gethwPresent_MR_CTRL_INFO().setflash( num( "flashSize", 0 ) > 0 ? 1 : 0 );
    info.gethwPresent_MR_CTRL_INFO().setmemory( num( "memorySize", 0 ) > 0 ? 1 : 0 );
    info.setnvramSize( num( "nvramSize", 0 ) );
    info.setflashSize( num( "flashSize", 0 ) );
    info.setmemorySize( num( "memorySize", 0 ) );
    String images[] = list( str( "images", "" ) );
    MR_FLASH_COMP_INFO components[] = new MR_FLASH_COMP_INFO[images.length];
    for ( int i = 0; i < images.length; i++ )
    {
      String parts[] = ( str( "image." + images[i], "" ) + ",," ).split( ",", -1 );
      components[i] = new MR_FLASH_COMP_INFO();
      components[i].setname( bytes( images[i] ) );
      components[i].setversion( bytes( parts[0].trim() ) );
      components[i].setbuildDate( bytes( parts[1].trim() ) );
      components[i].setbuildTime( bytes( parts[2].trim() ) );
    }
    info.setimageComponent_MR_CTRL_INFO( components );
    info.setimageComponentCount( components.length );
    String addresses[] = list( str( "sasAddresses", "" ) );
    long portAddr[] = new long[addresses.length];
    for ( int i = 0; i < addresses.length; i++ )
      portAddr[i] = Long.decode( addresses[i] ).longValue();
    info.getdeviceInterface_MR_CTRL_INFO().setportAddr( portAddr );
    info.getdeviceInterface_MR_CTRL_INFO().setportCount( (byte)portAddr.length );
    info.getadapterOperations_MR_CTRL_INFO().setrbldRate( 1 );
    info.getadapterOperations_MR_CTRL_INFO().setpatrolRate( 1 );
    info.getadapterOperations_MR_CTRL_INFO().setbgiRate( 1 );
    info.getadapterOperations_MR_CTRL_INFO().setccRate( 1 );
    info.getadapterOperations_MR_CTRL_INFO().setreconRate( 1 );
    info.getadapterOperations_MR_CTRL_INFO().setforeignConfigImport( num( "foreignImport", 0 ) );
    info.getadapterOperations_MR_CTRL_INFO().setSupportSecurity( num( "security", 0 ) != 0 );
    info.getAdapterStatus_MR_CTRL_INFO().setLockKeyAssigned( str( "lockKey", "" ).length() > 0 );
    info.setLockKeyBinding( str( "lockKey", "" ).length() == 0 ? 0 : str( "passphrase", "" ).length() > 0 ? 2 : 1 );
    info.getpdOperations_MR_CTRL_INFO().setSupportPowerState( num( "powerSave", 0 ) != 0 );
    info.getpdOperations_MR_CTRL_INFO().setPowerStateForConfig( num( "powerSave", 0 ) != 0 );
    info.getpdMixSupport_MR_CTRL_INFO().setallowMixInLD( num( "mixSasSata", 0 ) );
    info.getpdMixSupport_MR_CTRL_INFO().setallowSSDMixInLD( num( "mixSsd", 0 ) );
    info.getpdMixSupport_MR_CTRL_INFO().setallowMixSSDHDDInLD( num( "mixSsdHdd", 0 ) );
    info.getstripeSizeOptions_MR_CTRL_INFO().setmax( (char)num( "stripe", 7 ) );
    info.setmaxArms( (byte)num( "maxArms", 32 ) );
    info.setmaxArrays( (byte)num( "maxArrays", 64 ) );
    info.setCacheIsPinned( m_pinned.size() > 0 ? 1 : 0 );
    info.setMrAPIBkwdCompatibility( num( "apiBackward", 0 ) );
    info.setMrAPIFwdCompatibility( num( "apiForward", 0 ) );
    MR_CTRL_PROP prop = info.getproperties();
    prop.setalarmEnable( num( "alarmEnabled", 0 ) );
    prop.setrebuildRate( (byte)num( "rebuildRate", 30 ) );
    prop.setpatrolReadRate( (char)num( "patrolReadRate", 30 ) );
    prop.setbgiRate( (byte)num( "bgiRate", 30 ) );
    prop.setccRate( (byte)num( "ccRate", 30 ) );
    prop.setreconRate( (char)num( "reconRate", 30 ) );
    prop.setcacheFlushInterval( (char)num( "cacheFlushInterval", 4 ) );
    prop.setcoercionMode( (char)num( "coercion", 0 ) );
    prop.setclusterEnable( num( "cluster", 0 ) );
    prop.setspinDownTime( num( "spinDownTime", 30 ) );
    OnOffProperties_MR_CTRL_PROP onOff = prop.getOnOffProperties_MR_CTRL_PROP();
    onOff.setncqStatus( num( "ncqDisabled", 0 ) );
    onOff.setUseFdeOnly( num( "fdeOnly", 0 ) != 0 );
    onOff.setSSDSmartErEnabled( num( "ssdGuard", 0 ) != 0 );
    onOff.setstopOnError( num( "stopOnError", 0 ) != 0 );
    onOff.setspinDownUnconfigured( num( "spinDownUnconfigured", 0 ) != 0 );
    onOff.setspinDownHotSpares( num( "spinDownHotSpares", 0 ) != 0 );
    return info;
  }

  public MR_MFC_DEFAULTS getMFCDefaults()
  {
    MR_MFC_DEFAULTS defaults = new MR_MFC_DEFAULTS();
    defaults.setstripeSize( (char)num( "stripe", 7 ) );
    defaults.setreadAhead( (byte)num( "readAhead", 1 ) );
    defaults.setwriteBack( (byte)num( "writeBack", 1 ) );
    defaults.setcacheWhenBBUBad( num( "cacheWhenBBUBad", 0 ) );
    defaults.settreatR1EAsR10( num( "treatR1EAsR10", 0 ) );
    return defaults;
  }

  /** The manufacturing revision (FRU), or null when the controller has none. */
  public String getFRU(){return m_props.getProperty( "fru" );}

  /** The devices of one kind (0 disks, 1 CD-ROMs, 2 tapes). */
  public MR_PD_INFO[] getPDList( int kind )
  {
    ArrayList<MR_PD_INFO> list = new ArrayList<MR_PD_INFO>();
    for ( int i = 0; i < m_drives.size(); i++ )
      if ( m_drives.get( i ).kind == kind )
        list.add( getPDInfo( m_drives.get( i ).id ) );
    return list.toArray( new MR_PD_INFO[0] );
  }

  /** One device, or null when there is none with that id. */
  public MR_PD_INFO getPDInfo( short id )
  {
    Drive d = findDrive( id );
    if ( d == null )
      return null;
    MR_PD_INFO info = new MR_PD_INFO();
    info.setref( new MR_PD_REF( d.id, (short)0 ) );
    info.setenclDeviceId( d.encl );
    info.setslotNumber( d.slot );
    info.setconnectedAdapterPort( d.port < 0 ? 0 : 1 << d.port );
    info.setrawSize( d.raw );
    info.setcoercedSize( coerced( d.raw ) );
    info.setintfType( d.intf );
    info.setmediatype( d.media );
    info.setPowerState( d.power );
    info.getprogInfo().getactive_MR_PD_PROGRESS1().setrbld( num( "progress.pd." + d.id + ".rebuild", 0 ) );
    info.getprogInfo().getactive_MR_PD_PROGRESS1().setCopyBack( num( "progress.pd." + d.id + ".copyback", 0 ) );
    MR_ARRAY array = arrayOf( m_config, id );
    MR_SPARE spare = spareOf( m_config, id );
    info.setfwState( array != null ? 24 : spare != null ? 2 : d.bad ? 1 : 0 );
    if ( spare != null )
      info.setspare( copy( spare ) );
    boolean foreign = arrayOf( m_foreign, id ) != null || spareOf( m_foreign, id ) != null;
    info.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisForeign( foreign ? 1 : 0 );
    info.getSecurity_MR_PD_INFO().setFDECapable( d.fde );
    info.getSecurity_MR_PD_INFO().setLocked( d.fde && array != null && isSecured( array.getarrayRef() ) );
    return info;
  }

  /** The progress (percent, 0 for none) of the background tasks running on a virtual drive. */
  public MR_LD_PROGRESS getLDProgress( int targetId )
  {
    MR_LD_PROGRESS progress = new MR_LD_PROGRESS();
    progress.getcc().setprogress( num( "progress.ld." + targetId + ".cc", 0 ) );
    progress.getrecon().setprogress( num( "progress.ld." + targetId + ".recon", 0 ) );
    progress.getbgi().setprogress( num( "progress.ld." + targetId + ".bgi", 0 ) );
    progress.getfgi().setprogress( num( "progress.ld." + targetId + ".fgi", 0 ) );
    return progress;
  }

  public MR_ENCL_INFO[] getEnclosures()
  {
    MR_ENCL_INFO result[] = new MR_ENCL_INFO[m_enclosures.size()];
    for ( int i = 0; i < result.length; i++ )
    {
      Enclosure e = m_enclosures.get( i );
      result[i] = new MR_ENCL_INFO();
      result[i].setenclDeviceId( e.id );
      result[i].setenclPartnerDeviceId( e.partner );
      result[i].setconnectedAdapterPort( 1 << e.port );
      result[i].setBackplane( e.backplane );
    }
    return result;
  }

  /** The status of an enclosure's elements, the voltage sensors in the extended status. */
  public SL_ENCL_STATUS_T getEnclosureStatus( short id )
  {
    SL_ENCL_STATUS_T status = new SL_ENCL_STATUS_T();
    SL_ENCL_STATUS_EX_T ex = new SL_ENCL_STATUS_EX_T();
    for ( int n = 0; n < m_enclosures.size(); n++ )
    {
      Enclosure e = m_enclosures.get( n );
      if ( e.id != id )
        continue;
      SL_TEMP_SENSOR_STATUS_T temps[] = new SL_TEMP_SENSOR_STATUS_T[e.temps.length];
      for ( int i = 0; i < temps.length; i++ )
      {
        temps[i] = new SL_TEMP_SENSOR_STATUS_T();
        temps[i].settempSensorStatusVal( e.temps[i] );
      }
      SL_FAN_STATUS_T fans[] = new SL_FAN_STATUS_T[e.fans.length];
      for ( int i = 0; i < fans.length; i++ )
      {
        fans[i] = new SL_FAN_STATUS_T();
        fans[i].setfanStatusVal( e.fans[i] );
      }
      SL_POWER_SUPPLY_STATUS_T psus[] = new SL_POWER_SUPPLY_STATUS_T[e.psus.length];
      for ( int i = 0; i < psus.length; i++ )
      {
        psus[i] = new SL_POWER_SUPPLY_STATUS_T();
        psus[i].setpsStatusVal( e.psus[i] );
      }
      SL_VOLTAGE_SENSOR_STATUS_T volts[] = new SL_VOLTAGE_SENSOR_STATUS_T[e.volts.length];
      for ( int i = 0; i < volts.length; i++ )
      {
        String parts[] = e.volts[i].split( ":" );
        float value = Float.parseFloat( parts[1] );
        volts[i] = new SL_VOLTAGE_SENSOR_STATUS_T();
        volts[i].setVoltageSensorStatusVal( Integer.parseInt( parts[0] ) );
        volts[i].setVoltageIsInNegative( value < 0 );
        volts[i].setVoltageInVolts( Math.abs( value ) );
      }
      status.setenclPosition( e.position );
      status.settsCount( temps.length );
      status.settsStatus( temps );
      status.setfanCount( fans.length );
      status.setfanStatus( fans );
      status.setpsCount( psus.length );
      status.setpsStatus( psus );
      ex.setTemperatureSensorCount( temps.length );
      ex.setTemperatureSensorStatus( temps );
      ex.setFanCount( fans.length );
      ex.setCoolingStatus( fans );
      ex.setPowerSupplyCount( psus.length );
      ex.setPowerSupplyStatus( psus );
      ex.setVoltageSensorCount( volts.length );
      ex.setVoltageSensorStatus( volts );
      status.setstatusEx( ex );
    }
    return status;
  }

  /** The configuration: its arrays, logical drives and spares (a copy). */
  public MR_CONFIG_DATA getConfig(){return copy( m_config );}

  /** One array with its free holes, found between the spans of its logical drives. */
  public SL_ARRAY_INFO_T getArrayInfo( short arrayRef ) throws VKOperationFailedException
  {
    MR_ARRAY array = findArray( arrays( m_config ), arrayRef );
    if ( array == null )
      throw new VKOperationFailedException( ERR_NO_OBJECT, "There is no drive group " + arrayRef + "." );
    TreeMap<Long, Long> used = extents( lds( m_config ), arrayRef );
    ArrayList<freeInfo_SL_ARRAY_INFO_T> holes = new ArrayList<freeInfo_SL_ARRAY_INFO_T>();
    long position = 0;
    used.put( Long.valueOf( array.getsize() ), Long.valueOf( 0 ) );
    for ( Map.Entry<Long, Long> extent : used.entrySet() )
    {
      long start = extent.getKey().longValue();
      if ( start > position )
      {
        freeInfo_SL_ARRAY_INFO_T hole = new freeInfo_SL_ARRAY_INFO_T();
        hole.setstartBlock( position );
        hole.setnumBlocks( start - position );
        hole.setactualNumBlocks( ( start - position ) / 2048 * 2048 );
        holes.add( hole );
      }
      position = Math.max( position, start + extent.getValue().longValue() );
    }
    SL_ARRAY_INFO_T info = new SL_ARRAY_INFO_T();
    info.setarray( copy( array ) );
    info.setfreeCount( holes.size() );
    info.setfreeInfo_SL_ARRAY_INFO_T( holes.toArray( new freeInfo_SL_ARRAY_INFO_T[0] ) );
    return info;
  }

  // The extents (start block -> blocks) that the spans of these logical drives use on an array.
  private static TreeMap<Long, Long> extents( ArrayList<MR_LD_CONFIG> lds, short arrayRef )
  {
    TreeMap<Long, Long> used = new TreeMap<Long, Long>();
    for ( int i = 0; i < lds.size(); i++ )
      for ( int j = 0; j < spanCount( lds.get( i ) ); j++ )
      {
        MR_SPAN span = lds.get( i ).getspan()[j];
        if ( span.getarrayRef() == arrayRef )
          used.put( Long.valueOf( span.getstartBlock() ), Long.valueOf( span.getnumBlocks() ) );
      }
    return used;
  }

  /** The OS drive map of the file's os.N keys (N is the OS drive number, the value the drive id). */
  public SL_DRIVE_DISTRIBUTION_T getDriveDistribution()
  {
    ArrayList<mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T> list = new ArrayList<mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T>();
    for ( int n = 0; m_props.getProperty( "os." + n ) != null; n++ )
    {
      mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T mapped = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T();
      mapped.setdriveId( (short)num( "os." + n, 0 ) );
      mapped.setosDriveNumber( n );
      list.add( mapped );
    }
    SL_DRIVE_DISTRIBUTION_T map = new SL_DRIVE_DISTRIBUTION_T();
    map.setmappedDevicesCount( list.size() );
    map.setmappedDriveInfo( list.toArray( new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[0] ) );
    return map;
  }

  /** The partitions of an OS drive: one, a boot partition when os.N.boot is 1; none if no such drive. */
  public SL_PARTITION_INFO_T getPartitionInfo( int osDriveNumber )
  {
    SL_PARTITION_INFO_T info = new SL_PARTITION_INFO_T();
    if ( m_props.getProperty( "os." + osDriveNumber ) == null )
      return info;
    PartitionDetails_SL_PARTITION_INFO_T partition = new PartitionDetails_SL_PARTITION_INFO_T();
    partition.setBootIndicator( num( "os." + osDriveNumber + ".boot", 0 ) );
    info.setPartitionCount( 1 );
    info.setPartitionDetails( new PartitionDetails_SL_PARTITION_INFO_T[] { partition } );
    return info;
  }

  public MR_PR_PROPERTIES getPatrolRead()
  {
    MR_PR_PROPERTIES pr = new MR_PR_PROPERTIES();
    pr.setopMode( (short)num( "patrolRead.mode", 0 ) );
    pr.setexecFreq( num( "patrolRead.interval", 168 ) );
    return pr;
  }

  /** The SMART mode; refused when the controller has no SMART support (no "smart" key). */
  public byte getSMARTMode() throws VKOperationFailedException
  {
    if ( m_props.getProperty( "smart" ) == null )
      throw new VKOperationFailedException( ERR_NOT_SUPPORTED, "SMART is not supported." );
    return (byte)num( "smart", 0 );
  }

  /** The target ids of the virtual drives whose cache is preserved (pinned). */
  public ArrayList<Integer> getPinnedCache(){return new ArrayList<Integer>( m_pinned );}

  /** The firmware image flashed but not yet running ("" for none), per component (APP, BIOS). */
  public String getPendingFirmware( String component ){return str( "pending." + component, "" );}

  // ---------------------------------------------------------------- configuration commands

  // Refuses a drive that cannot join a new array or become a spare.
  private void checkFree( short id, ArrayList<Short> taken ) throws VKOperationFailedException
  {
    Drive d = findDrive( id );
    if ( d == null || d.kind != 0 )
      throw new VKOperationFailedException( ERR_NO_OBJECT, "There is no drive " + id + "." );
    if ( d.bad || arrayOf( m_config, id ) != null || spareOf( m_config, id ) != null
         || arrayOf( m_foreign, id ) != null || spareOf( m_foreign, id ) != null || taken.contains( Short.valueOf( id ) ) )
      throw new VKOperationFailedException( ERR_IN_USE, "Drive " + id + " is in use or not unconfigured good." );
    if ( d.power != 0 )
      throw new VKOperationFailedException( ERR_SPINNING_UP, "Drive " + id + " is in power save mode: spin it up first." );
    taken.add( Short.valueOf( id ) );
  }

  /**
   * Refuses drives that may not share a drive group: SSDs with HDDs unless mixSsdHdd, SAS with
   * SATA drives unless mixSasSata (for HDDs) or mixSsd (for SSDs).
   */
  private void checkMix( ArrayList<Short> ids ) throws VKOperationFailedException
  {
    for ( int i = 0; i < ids.size(); i++ )
      for ( int j = i + 1; j < ids.size(); j++ )
      {
        Drive a = findDrive( ids.get( i ).shortValue() ), b = findDrive( ids.get( j ).shortValue() );
        if ( a.media != b.media ? num( "mixSsdHdd", 0 ) == 0
             : a.intf != b.intf && num( a.media == 1 ? "mixSsd" : "mixSasSata", 0 ) == 0 )
          throw new VKOperationFailedException( ERR_INVALID, "Drives " + a.id + " and " + b.id + " cannot be mixed in a drive group." );
      }
  }

  /** Adds the arrays, logical drives and spares of a configuration (arrays already present may be named again). */
  public void addConfig( MR_CONFIG_DATA config ) throws VKOperationFailedException
  {
    ArrayList<MR_ARRAY> arrays = arrays( m_config );
    ArrayList<MR_LD_CONFIG> lds = lds( m_config );
    ArrayList<MR_SPARE> spares = spares( m_config );
    ArrayList<Short> taken = new ArrayList<Short>();
    MR_ARRAY newArrays[] = config.getarray();
    for ( int i = 0; i < newArrays.length; i++ )
    {
      if ( newArrays[i] == null )
        continue;
      MR_ARRAY array = copy( newArrays[i] );
      MR_ARRAY old = findArray( arrays, array.getarrayRef() );
      if ( old != null )
      {
        boolean same = old.getnumDrives() == array.getnumDrives();
        for ( int j = 0; j < array.getnumDrives(); j++ )
          same = same && holds( old, array.getpd()[j].getref().getdeviceId() );
        if ( !same )
          throw new VKOperationFailedException( ERR_IN_USE, "Drive group " + array.getarrayRef() + " already exists." );
        continue;
      }
      if ( array.getnumDrives() == 0 || array.getnumDrives() > num( "maxArms", 32 ) )
        throw new VKOperationFailedException( ERR_INVALID, "A drive group needs 1 to " + num( "maxArms", 32 ) + " drives." );
      ArrayList<Short> ids = new ArrayList<Short>();
      for ( int j = 0; j < array.getnumDrives(); j++ )
      {
        checkFree( array.getpd()[j].getref().getdeviceId(), taken );
        ids.add( Short.valueOf( array.getpd()[j].getref().getdeviceId() ) );
      }
      checkMix( ids );
      // The size asked for is kept (a spanned group's spans share one size); it must fit the smallest drive.
      long smallest = smallestDrive( array );
      if ( array.getsize() > smallest )
        throw new VKOperationFailedException( ERR_INVALID, "Drive group " + array.getarrayRef() + " is larger than its smallest drive." );
      array.setsize( array.getsize() > 0 ? array.getsize() : smallest );
      arrays.add( array );
    }
    MR_LD_CONFIG newLds[] = config.getld();
    for ( int i = 0; i < newLds.length; i++ )
    {
      if ( newLds[i] == null )
        continue;
      MR_LD_CONFIG ld = copy( newLds[i] );
      if ( findLd( lds, targetId( ld ) ) != null )
        throw new VKOperationFailedException( ERR_IN_USE, "Virtual drive " + targetId( ld ) + " already exists." );
      if ( ld.getparams().getEncryptionType() != 0 && str( "lockKey", "" ).length() == 0 )
        throw new VKOperationFailedException( ERR_STATE, "A secured virtual drive needs the controller's security key." );
      for ( int j = 0; j < spanCount( ld ); j++ )
      {
        MR_SPAN span = ld.getspan()[j];
        MR_ARRAY array = findArray( arrays, span.getarrayRef() );
        if ( array == null || span.getnumBlocks() <= 0 || span.getstartBlock() < 0
             || span.getstartBlock() + span.getnumBlocks() > array.getsize() )
          throw new VKOperationFailedException( ERR_INVALID, "A span does not fit its drive group." );
        for ( Map.Entry<Long, Long> extent : extents( lds, span.getarrayRef() ).entrySet() )
        {
          long start = extent.getKey().longValue();
          if ( span.getstartBlock() < start + extent.getValue().longValue() && start < span.getstartBlock() + span.getnumBlocks() )
            throw new VKOperationFailedException( ERR_IN_USE, "A span overlaps a virtual drive." );
        }
      }
      ld.getparams().setnumDrives( findArray( arrays, ld.getspan()[0].getarrayRef() ).getnumDrives() );
      ld.getparams().setstate( (char)3 );
      lds.add( ld );
    }
    MR_SPARE newSpares[] = config.getspare();
    for ( int i = 0; i < newSpares.length; i++ )
    {
      if ( newSpares[i] == null )
        continue;
      MR_SPARE spare = copy( newSpares[i] );
      checkFree( spare.getref().getdeviceId(), taken );
      for ( int j = 0; j < spare.getarrayCount(); j++ )
        if ( findArray( arrays, spare.getarrayRef()[j] ) == null )
          throw new VKOperationFailedException( ERR_INVALID, "A dedicated spare names no drive group." );
      spares.add( spare );
    }
    m_config = new MR_CONFIG_DATA();
    m_config.setarray( arrays.toArray( new MR_ARRAY[0] ) );
    m_config.setld( lds.toArray( new MR_LD_CONFIG[0] ) );
    m_config.setspare( spares.toArray( new MR_SPARE[0] ) );
    raise( NOTIFY_CREATED, 1, "Configuration added" );
  }

  /** Clears the whole configuration (arrays, logical drives and all hot spares) and discards preserved cache. */
  public void clearConfig()
  {
    ArrayList<Integer> pinned = getPinnedCache();
    m_config = new MR_CONFIG_DATA();
    m_pinned.clear();
    raise( NOTIFY_CLEARED, 2, "Configuration cleared" );
    for ( int i = 0; i < pinned.size(); i++ )
      raise( NOTIFY_PROPERTIES, 15, "Preserved cache of virtual drive " + pinned.get( i ) + " discarded" );
  }

  private static int minDrives( int level )
  {
    switch ( level )
    {
      case 0:  return 1;
      case 1:  return 2;
      case 5:
      case 6:
      case 17: return 3;
      default: return -1;
    }
  }

  /**
   * Reconstructs a logical drive: to a new RAID level, with drives added (operation 1), removed
   * (operation 2) or unchanged (operation 0). Only a logical drive alone on its one array.
   */
  public void reconstruct( MR_RECON recon ) throws VKOperationFailedException
  {
    ArrayList<MR_LD_CONFIG> lds = lds( m_config );
    MR_LD_CONFIG ld = findLd( lds, recon.getldRef().gettargetId() );
    if ( ld == null )
      throw new VKOperationFailedException( ERR_NO_OBJECT, "There is no virtual drive " + (int)recon.getldRef().gettargetId() + "." );
    if ( num( "progress.ld." + targetId( ld ) + ".recon", 0 ) != 0 )
      throw new VKOperationFailedException( ERR_STATE, "A reconstruction of virtual drive " + targetId( ld ) + " is in progress." );
    short arrayRef = ld.getspan()[0].getarrayRef();
    if ( spanCount( ld ) != 1 || extents( lds, arrayRef ).size() != 1 )
      throw new VKOperationFailedException( ERR_NOT_SUPPORTED, "Only a virtual drive alone on one drive group can be reconstructed." );
    MR_ARRAY array = findArray( arrays( m_config ), arrayRef );
    ArrayList<Short> drives = new ArrayList<Short>();
    for ( int i = 0; i < array.getnumDrives(); i++ )
      drives.add( Short.valueOf( array.getpd()[i].getref().getdeviceId() ) );
    ArrayList<Short> taken = new ArrayList<Short>();
    for ( int i = 0; i < recon.getnewPdCount(); i++ )
    {
      short id = recon.getnewPd()[i].getdeviceId();
      if ( recon.getoperation() == 1 )
      {
        checkFree( id, taken );
        if ( coerced( findDrive( id ).raw ) < array.getsize() )
          throw new VKOperationFailedException( ERR_INVALID, "Drive " + id + " is too small for the drive group." );
        drives.add( Short.valueOf( id ) );
      }
      else if ( recon.getoperation() == 2 && !drives.remove( Short.valueOf( id ) ) )
        throw new VKOperationFailedException( ERR_INVALID, "Drive " + id + " is not in the drive group." );
    }
    checkMix( drives );
    int level = recon.getnewRaidLevel();
    if ( minDrives( level ) < 0 || drives.size() < minDrives( level ) || ( level == 1 && drives.size() != 2 )
         || drives.size() > num( "maxArms", 32 ) )
      throw new VKOperationFailedException( ERR_INVALID, "RAID " + level + " cannot be built on " + drives.size() + " drives." );
    pd_MR_ARRAY pds[] = new pd_MR_ARRAY[drives.size()];
    for ( int i = 0; i < pds.length; i++ )
      pds[i] = onlinePd( drives.get( i ).shortValue(), (short)0 );
    array.setpd( pds );
    array.setnumDrives( (char)pds.length );
    ld.getparams().setPRL( (char)level );
    ld.getparams().setRLQ( rlq( level ) );
    ld.getparams().setnumDrives( (char)pds.length );
    raise( NOTIFY_CHANGED, 3, "Reconstruction of virtual drive " + targetId( ld ) + " done" );
  }

  // ---------------------------------------------------------------- foreign configuration

  /** The number of foreign configurations found on the drives (0 or 1). */
  public int scanForeign(){return arrays( m_foreign ).size() > 0 || spares( m_foreign ).size() > 0 ? 1 : 0;}

  public MR_CONFIG_DATA getForeignConfig(){return copy( m_foreign );}

  /** Imports the foreign configuration, giving its arrays and logical drives free references and ids. */
  public void importForeign() throws VKOperationFailedException
  {
    if ( scanForeign() == 0 )
      throw new VKOperationFailedException( ERR_NO_OBJECT, "There is no foreign configuration." );
    MR_CONFIG_DATA foreign = copy( m_foreign );
    ArrayList<MR_ARRAY> arrays = arrays( foreign );
    for ( int i = 0; i < arrays.size(); i++ )
      for ( int j = 0; j < arrays.get( i ).getnumDrives(); j++ )
        if ( findDrive( arrays.get( i ).getpd()[j].getref().getdeviceId() ).power != 0 )
          throw new VKOperationFailedException( ERR_SPINNING_UP, "A foreign drive is in power save mode: spin it up first." );
    ArrayList<MR_ARRAY> liveArrays = arrays( m_config );
    ArrayList<MR_LD_CONFIG> liveLds = lds( m_config );
    ArrayList<MR_LD_CONFIG> lds = lds( foreign );
    ArrayList<MR_SPARE> spares = spares( foreign );
    short nextRef = 0;
    for ( int i = 0; i < arrays.size(); i++ )
    {
      while ( findArray( liveArrays, nextRef ) != null )
        nextRef++;
      short oldRef = arrays.get( i ).getarrayRef();
      for ( int j = 0; j < lds.size(); j++ )
        for ( int k = 0; k < spanCount( lds.get( j ) ); k++ )
          if ( lds.get( j ).getspan()[k].getarrayRef() == oldRef )
            lds.get( j ).getspan()[k].setarrayRef( (short)( -1 - nextRef ) );
      for ( int j = 0; j < spares.size(); j++ )
        for ( int k = 0; k < spares.get( j ).getarrayCount(); k++ )
          if ( spares.get( j ).getarrayRef()[k] == oldRef )
            spares.get( j ).getarrayRef()[k] = (short)( -1 - nextRef );
      arrays.get( i ).setarrayRef( nextRef );
      liveArrays.add( arrays.get( i ) );
    }
    // The new references were marked negative so that an old one equal to a new one is not mapped twice.
    for ( int j = 0; j < lds.size(); j++ )
      for ( int k = 0; k < spanCount( lds.get( j ) ); k++ )
        lds.get( j ).getspan()[k].setarrayRef( (short)( -1 - lds.get( j ).getspan()[k].getarrayRef() ) );
    for ( int j = 0; j < spares.size(); j++ )
      for ( int k = 0; k < spares.get( j ).getarrayCount(); k++ )
        spares.get( j ).getarrayRef()[k] = (short)( -1 - spares.get( j ).getarrayRef()[k] );
    char nextId = 0;
    for ( int i = 0; i < lds.size(); i++ )
    {
      while ( findLd( liveLds, nextId ) != null )
        nextId++;
      lds.get( i ).getproperties().getldRef().settargetId( nextId );
      liveLds.add( lds.get( i ) );
    }
    ArrayList<MR_SPARE> liveSpares = spares( m_config );
    liveSpares.addAll( spares );
    m_config.setarray( liveArrays.toArray( new MR_ARRAY[0] ) );
    m_config.setld( liveLds.toArray( new MR_LD_CONFIG[0] ) );
    m_config.setspare( liveSpares.toArray( new MR_SPARE[0] ) );
    m_foreign = new MR_CONFIG_DATA();
    raise( NOTIFY_CREATED, 4, "Foreign configuration imported" );
  }

  /** Clears the foreign configuration: its drives become unconfigured good. */
  public void clearForeign() throws VKOperationFailedException
  {
    if ( scanForeign() == 0 )
      throw new VKOperationFailedException( ERR_NO_OBJECT, "There is no foreign configuration." );
    m_foreign = new MR_CONFIG_DATA();
    raise( NOTIFY_CLEARED, 5, "Foreign configuration cleared" );
  }

  // ---------------------------------------------------------------- controller commands

  /**
   * Sets the controller properties the operations change: the task rates (0 to 100), the alarm,
   * SSD guard, stop on error and the power settings.
   */
  public void setCtrlProperties( MR_CTRL_PROP prop ) throws VKOperationFailedException
  {
    int rates[] = { prop.getrebuildRate() & 0xFF, prop.getpatrolReadRate(), prop.getbgiRate() & 0xFF,
                    prop.getccRate() & 0xFF, prop.getreconRate() };
    for ( int i = 0; i < rates.length; i++ )
      if ( rates[i] > 100 )
        throw new VKOperationFailedException( ERR_INVALID, "A task rate must be between 0 and 100." );
    if ( prop.getalarmEnable() != 0 && num( "alarm", 0 ) == 0 )
      throw new VKOperationFailedException( ERR_NOT_SUPPORTED, "The controller has no alarm." );
    if ( prop.getspinDownTime() < 0 )
      throw new VKOperationFailedException( ERR_INVALID, "The spin-down delay cannot be negative." );
    set( "rebuildRate", rates[0] );
    set( "patrolReadRate", rates[1] );
    set( "bgiRate", rates[2] );
    set( "ccRate", rates[3] );
    set( "reconRate", rates[4] );
    set( "alarmEnabled", prop.getalarmEnable() != 0 ? 1 : 0 );
    set( "spinDownTime", prop.getspinDownTime() );
    OnOffProperties_MR_CTRL_PROP onOff = prop.getOnOffProperties_MR_CTRL_PROP();
    set( "ssdGuard", onOff.isSSDSmartErEnabled() ? 1 : 0 );
    set( "stopOnError", onOff.isstopOnError() ? 1 : 0 );
    set( "spinDownUnconfigured", onOff.isspinDownUnconfigured() ? 1 : 0 );
    set( "spinDownHotSpares", onOff.isspinDownHotSpares() ? 1 : 0 );
    raise( NOTIFY_PROPERTIES, 6, "Controller properties changed" );
  }

  public void silenceAlarm() throws VKOperationFailedException
  {
    if ( num( "alarm", 0 ) == 0 )
      throw new VKOperationFailedException( ERR_NOT_SUPPORTED, "The controller has no alarm." );
    raise( NOTIFY_PROPERTIES, 7, "Alarm silenced" );
  }

  private static boolean hasImageHeader( byte image[] )
  {
    for ( int block = 0; block < image.length; block += 0x20000 )
      for ( int i = 0; i < FW_HEADER_OFFSETS.length; i++ )
      {
        int at = block + FW_HEADER_OFFSETS[i];
        if ( at + 4 > image.length )
          continue;
        int word = (int)NetworkToJavaConverter.byteArrayToUnsignedInt( image, at );
        for ( int j = 0; j < FW_CHECKWORDS.length; j++ )
          if ( word == FW_CHECKWORDS[j] )
            return true;
      }
    return false;
  }

  /**
   * Flashes an image file of a component (APP, BIOS); it runs only after the next restart. The
   * file must hold an image header: one of the checkwords at one of the header offsets of a 128 KB
   * block (little-endian).
   */
  public void flash( String component, String path ) throws VKOperationFailedException
  {
    byte image[] = new byte[0];
    try
    {
      image = Files.readAllBytes( new File( path ).toPath() );
    }
    catch ( Exception e )
    {
    }
    if ( !hasImageHeader( image ) )
      throw new VKOperationFailedException( ERR_INVALID, "No firmware image at " + path + "." );
    m_props.setProperty( "pending." + component, path );
    raise( NOTIFY_PROPERTIES, 8, component + " image flashed; it takes effect after a restart" );
  }

  public void setPatrolRead( MR_PR_PROPERTIES pr ) throws VKOperationFailedException
  {
    if ( pr.getopMode() < 0 || pr.getopMode() > 2 || pr.getexecFreq() <= 0 )
      throw new VKOperationFailedException( ERR_INVALID, "Patrol read mode or interval not valid." );
    set( "patrolRead.mode", pr.getopMode() );
    set( "patrolRead.interval", pr.getexecFreq() );
    if ( pr.getopMode() == 2 )
      set( "patrolRead.running", 0 );
    raise( NOTIFY_PROPERTIES, 9, "Patrol read properties changed" );
  }

  public void startPatrolRead() throws VKOperationFailedException
  {
    if ( num( "patrolRead.mode", 0 ) == 2 )
      throw new VKOperationFailedException( ERR_STATE, "Patrol read is disabled." );
    if ( arrays( m_config ).size() == 0 && spares( m_config ).size() == 0 )
      throw new VKOperationFailedException( ERR_STATE, "There are no configured drives to read." );
    if ( num( "patrolRead.running", 0 ) != 0 )
      throw new VKOperationFailedException( ERR_STATE, "Patrol read is running already." );
    set( "patrolRead.running", 1 );
    raise( NOTIFY_PROPERTIES, 10, "Patrol read started" );
  }

  public void stopPatrolRead() throws VKOperationFailedException
  {
    if ( num( "patrolRead.mode", 0 ) == 2 )
      throw new VKOperationFailedException( ERR_STATE, "Patrol read is disabled." );
    if ( num( "patrolRead.running", 0 ) == 0 )
      throw new VKOperationFailedException( ERR_STATE, "Patrol read is not running." );
    set( "patrolRead.running", 0 );
    raise( NOTIFY_PROPERTIES, 11, "Patrol read stopped" );
  }

  public void setCCSchedule( MR_CC_SCHEDULE_PROPERTIES cc ) throws VKOperationFailedException
  {
    if ( cc.getopMode() < 0 || cc.getopMode() > 2 || ( cc.getopMode() != 0 && ( cc.getexecFreq() <= 0 || cc.getnextExec() < 0 ) ) )
      throw new VKOperationFailedException( ERR_INVALID, "Consistency check schedule not valid." );
    set( "cc.mode", cc.getopMode() );
    set( "cc.interval", cc.getexecFreq() );
    set( "cc.next", cc.getnextExec() );
    raise( NOTIFY_PROPERTIES, 12, "Consistency check schedule changed" );
  }

  public void setSMARTMode( byte mode ) throws VKOperationFailedException
  {
    getSMARTMode();
    set( "smart", mode );
    raise( NOTIFY_PROPERTIES, 13, "SMART mode changed" );
  }

  /**
   * Spins the drives up. A drive in power save starts spinning up and the call is refused with
   * ERR_SPINNING_UP; asked again, a spinning drive is active.
   */
  public void spinUp( short ids[] ) throws VKOperationFailedException
  {
    boolean started = false, changed = false;
    for ( int i = 0; i < ids.length; i++ )
    {
      Drive d = findDrive( ids[i] );
      if ( d == null )
        throw new VKOperationFailedException( ERR_NO_OBJECT, "There is no drive " + ids[i] + "." );
      if ( d.power == 1 )
        started = true;
      changed = changed || d.power != 0;
      d.power = d.power == 1 ? 2 : 0;
    }
    if ( started )
      throw new VKOperationFailedException( ERR_SPINNING_UP, "Drives are spinning up." );
    if ( changed )
      raise( NOTIFY_PROPERTIES, 14, "Drives spun up" );
  }

  /** Discards the preserved cache of a virtual drive. */
  public void discardPinnedCache( int targetId ) throws VKOperationFailedException
  {
    if ( !m_pinned.remove( Integer.valueOf( targetId ) ) )
      throw new VKOperationFailedException( ERR_NO_OBJECT, "Virtual drive " + targetId + " has no preserved cache." );
    raise( NOTIFY_PROPERTIES, 15, "Preserved cache of virtual drive " + targetId + " discarded" );
  }

  // ---------------------------------------------------------------- drive security

  private void checkKey( String key ) throws VKOperationFailedException
  {
    if ( key == null || key.length() < 8 || key.length() > 32 )
      throw new VKOperationFailedException( ERR_INVALID, "A security key has 8 to 32 characters." );
  }

  public MR_CTRL_LOCK_KEY_PARAMS createKey( String keyId, String key, String passphrase ) throws VKOperationFailedException
  {
    if ( num( "security", 0 ) == 0 )
      throw new VKOperationFailedException( ERR_NOT_SUPPORTED, "Drive security is not supported." );
    if ( str( "lockKey", "" ).length() > 0 )
      throw new VKOperationFailedException( ERR_STATE, "A security key exists already." );
    checkKey( key );
    m_props.setProperty( "lockKey", key );
    m_props.setProperty( "keyId", keyId == null ? "" : keyId );
    m_props.setProperty( "passphrase", passphrase == null ? "" : passphrase );
    raise( NOTIFY_PROPERTIES, 16, "Security key created" );
    return new MR_CTRL_LOCK_KEY_PARAMS();
  }

  /** Changes the key; refused unless the current key is given. A null new key id keeps the id. */
  public void rekey( String oldKey, String newKey, String newKeyId ) throws VKOperationFailedException
  {
    if ( str( "lockKey", "" ).length() == 0 )
      throw new VKOperationFailedException( ERR_STATE, "There is no security key to change." );
    if ( !str( "lockKey", "" ).equals( oldKey ) )
      throw new VKOperationFailedException( ERR_WRONG_KEY, "The current security key is wrong." );
    checkKey( newKey );
    m_props.setProperty( "lockKey", newKey );
    if ( newKeyId != null )
      m_props.setProperty( "keyId", newKeyId );
    raise( NOTIFY_PROPERTIES, 17, "Security key changed" );
  }

  public void destroyKey()
  {
    m_props.setProperty( "lockKey", "" );
    m_props.setProperty( "keyId", "" );
    m_props.setProperty( "passphrase", "" );
    raise( NOTIFY_PROPERTIES, 18, "Security key destroyed" );
  }

  /** A new key identifier suggestion, or (newKey false) the current one. */
  public String getKeyId( boolean newKey )
  {
    if ( !newKey && str( "keyId", "" ).length() > 0 )
      return str( "keyId", "" );
    return str( "productName", "" ).replace( ' ', '_' ) + "_" + str( "serialNo", "" ) + "_" + ( 1000 + m_random.nextInt( 9000 ) );
  }

  /** A suggested security key: 12 characters with upper and lower case letters, digits and a symbol. */
  public String suggestKey()
  {
    String sets[] = { "ABCDEFGHJKLMNPQRSTUVWXYZ", "abcdefghijkmnopqrstuvwxyz", "23456789", "!#$%&*+-?@" };
    StringBuffer key = new StringBuffer();
    for ( int i = 0; i < 12; i++ )
    {
      String set = sets[i < 4 ? i : m_random.nextInt( 3 )];
      key.insert( m_random.nextInt( key.length() + 1 ), set.charAt( m_random.nextInt( set.length() ) ) );
    }
    return key.toString();
  }
}

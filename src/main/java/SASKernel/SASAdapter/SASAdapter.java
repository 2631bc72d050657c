/*
 * Wraps one SimulatedController for the rest of the kernel. GUI opcodes arrive as OperationDetails
 * through fireOperation and fireConfigOperation and become controller calls; for the "get" opcodes
 * the result replaces the param, so callers read it back after the call. Device objects are
 * rebuilt from the controller's state on every getSASObjectsArrayList call, and drives, logical
 * drives and arrays keep this adapter so they can query the controller again later. Controller
 * events reach observers through the listener installed in the constructor. Property-setting
 * opcodes read the current MR_CTRL_PROP, change only their own fields and send the whole object
 * back.
 */
package SASKernel.SASAdapter;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.SimulatedController;
import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.MR_ENCL_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import SASKernel.LibraryAPI.StoreLib.MR_MFC_MFG;
import SASKernel.LibraryAPI.StoreLib.MR_PD_DEVICEID_LIST;
import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_RECON;
import SASKernel.LibraryAPI.StoreLib.MR_SAS_MUX_LIST;
import SASKernel.LibraryAPI.StoreLib.OnOffProperties_MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.SL_TOPOLOGY_END_DEVICE_NODE_T;
import SASKernel.LibraryAPI.StoreLib.SL_TOPOLOGY_EXPANDER_NODE_T;
import SASKernel.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;
import SASKernel.LibraryAPI.StoreLib.SL_TOPOLOGY_HEAD_NODE_T;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASCDROM;
import SASKernel.SASPhysical.SASEnclosure;
import SASKernel.SASPhysical.SASPhysicalDrive;
import SASKernel.SASPhysical.SASTape;
import SASKernel.SASServer;

import java.util.ArrayList;
import java.util.Observable;

/**
 * One RAID controller. It turns the GUI's opcodes into commands of the controller (the
 * SimulatedController behind it), builds the kernel's device objects from the controller's
 * current state, and passes each event the controller raises on to its observers as a
 * NotifyObject with the event's MR_EVT_DETAIL.
 */
public class SASAdapter extends Observable implements ISASObject
{
  /**
   * The one controller every method here calls; device objects reach it through getController.
   */
  private SimulatedController m_controller;
  private SASServer           m_parent;
  /**
   * Only set through setMaxPortCount; nothing in this class computes it, so it reads 0 until a
   * caller sets it.
   */
  private int                 m_maxPortCount;

  public SASAdapter( SimulatedController controller, SASServer parent )
  {
    m_controller = controller;
    m_parent = parent;
    // Installed before the constructor returns, so every event the controller raises after this
    // point turns into exactly one notification.
    m_controller.setListener( new SimulatedController.Listener()
    {
      public void event( int notifyCode, MR_EVT_DETAIL detail )
      {
        // Observable.notifyObservers sends nothing unless setChanged was called first, so this
        // call must precede it for each event.
        setChanged();
        notifyObservers( new NotifyObject( notifyCode, detail ) );
      }
    } );
  }

  /** The controller behind this adapter (the device objects read their state from it). */
  public SimulatedController getController(){return m_controller;}

  public SASServer parent(){return m_parent;}

  public int getAdapterType(){return m_controller.getAdapterType();}

  public MR_CTRL_INFO getInformation(){return m_controller.getCtrlInfo();}

  /**
   * The op is not read; the properties always come from a fresh getCtrlInfo call.
   */
  public MR_CTRL_PROP getCtrlProperties( OperationDetails op ){return m_controller.getCtrlInfo().getproperties();}

  public PciInformation getPciInformation()
  {
    // The device number is narrowed to a char because PciInformation stores it that way.
    return new PciInformation( m_controller.getBusNumber(), (char)m_controller.getDeviceNumber() );
  }

  public MR_MFC_DEFAULTS getMFCDefaults(){return m_controller.getMFCDefaults();}

  // The manufacturing data, or null when the controller reports none.
  public MR_MFC_MFG getFRUProperties()
  {
    if ( m_controller.getFRU() == null )
      return null;
    MR_MFC_MFG mfg = new MR_MFC_MFG();
    // String.getBytes() uses the platform's default charset to turn the FRU text into the rev
    // bytes.
    mfg.setrev( m_controller.getFRU().getBytes() );
    return mfg;
  }

  // This controller has no SAS multiplexer.
  public MR_SAS_MUX_LIST getMuxSettings(){return null;}

  // The battery backup unit; refused when none is present.
  public SASBatteryBackUp getBBUObject() throws VKOperationFailedException
  {
    if ( !m_controller.hasBBU() )
      throw new VKOperationFailedException( SimulatedController.ERR_NO_OBJECT, "The controller has no battery backup unit." );
    // A new object each call, so two calls never return the same instance.
    return new SASBatteryBackUp();
  }

  /**
   * Read through a fresh MR_CTRL_INFO each time; the count came in as a byte, so it lies in
   * -128..127.
   */
  public int getPortCount(){return getInformation().getdeviceInterface_MR_CTRL_INFO().getportCount();}
  public int getMaxPortCount(){return m_maxPortCount;}
  public void setMaxPortCount( int count ){m_maxPortCount = count;}

  // The firmware asks for a newer application (backward) or is older than it supports (forward).
  public boolean isMRApiBkwdIncompatible(){return getInformation().getMrAPIBkwdCompatibility() > 0;}
  /**
   * A positive compatibility value marks an incompatibility; zero or a negative value counts as
   * compatible.
   */
  public boolean isMRApiFWDIncompatible(){return getInformation().getMrAPIFwdCompatibility() > 0;}
  /**
   * True when either direction reports an incompatibility.
   */
  public boolean isMRApiIncompatible(){return isMRApiBkwdIncompatible() || isMRApiFWDIncompatible();}

  public byte getSMARTMode() throws VKOperationFailedException{return m_controller.getSMARTMode();}

  /**
   * Whether the controller can carry out an opcode: the alarm operations need an alarm, firmware
   * update a flash, power settings power-state support, SSD guard an adapter of type 1.
   */
  public boolean isOperationAllowed( int opcode )
  {
    // Read once and shared by every case of the switch.
    MR_CTRL_INFO info = getInformation();
    switch ( opcode )
    {
      // Opcodes 8, 9 and 10 are the alarm enable, disable and silence of fireOperation; all need a
      // nonzero alarm flag.
      case 8:
      case 9:
      case 10:
        return info.gethwPresent_MR_CTRL_INFO().getalarm() != 0;
      // Opcode 3 is the flash of fireOperation and needs a nonzero flash flag.
      case 3:
        return info.gethwPresent_MR_CTRL_INFO().getflash() != 0;
      // Opcode 24 sets the spin-down properties in fireOperation.
      case 24:
        return info.getpdOperations_MR_CTRL_INFO().isSupportPowerState();
      // Opcodes 27 and 28 switch SSDSmartErEnabled on and off in fireOperation.
      case 27:
      case 28:
        return getAdapterType() == 1;
      // Any other opcode, unknown ones included, counts as allowed here; fireOperation still
      // throws ERR_INVALID for those it does not handle.
      default:
        return true;
    }
  }

  // Kernel opcodes (0x8000 set): SMART (33282) when the controller reports a SMART mode.
  public boolean isKernelOperationAllowed( int opcode )
  {
    // Every kernel opcode other than 33282 is refused outright, with no controller call.
    if ( opcode != 33282 )
      return false;
    try
    {
      // The mode itself is thrown away: a read without exception means SMART is supported, and an
      // exception means it is not.
      getSMARTMode();
      return true;
    }
    catch ( VKOperationFailedException e )
    {
      return false;
    }
  }

  /**
   * Configuration opcodes: 1 add the MR_CONFIG_DATA param, 2 clear the configuration, 3 scan for
   * foreign configurations (param <- Integer count), 4 param <- the foreign MR_CONFIG_DATA, 5 import
   * it, 6 clear it, 9 param <- Integer capabilities (bit 1 create and add, bit 2 save and clear).
   */
  public void fireConfigOperation( OperationDetails op ) throws VKOperationFailedException
  {
    switch ( op.getOpcode() )
    {
      // The param must be an MR_CONFIG_DATA; any other type throws ClassCastException rather than
      // VKOperationFailedException.
      case 1:  m_controller.addConfig( (MR_CONFIG_DATA)op.getParam() ); break;
      case 2:  m_controller.clearConfig(); break;
      // The Integer count replaces whatever param the caller passed.
      case 3:  op.setParam( Integer.valueOf( m_controller.scanForeign() ) ); break;
      // Opcode 4 should follow a scan (opcode 3); the foreign configuration it returns then goes
      // through opcode 5 or 6.
      case 4:  op.setParam( m_controller.getForeignConfig() ); break;
      case 5:  m_controller.importForeign(); break;
      case 6:  m_controller.clearForeign(); break;
      case 9:  op.setParam( Integer.valueOf( m_controller.getConfigCapabilities() ) ); break;
      // Opcodes 7 and 8, and any others not listed, end here.
      default: throw new VKOperationFailedException( SimulatedController.ERR_INVALID, "Unknown configuration opcode " + op.getOpcode() + "." );
    }
  }

  /**
   * Controller opcodes. Those that set properties change only their own fields of the current
   * MR_CTRL_PROP and send it back; the "get" opcodes (15, 21, 29) put the result in the param.
   */
  public void fireOperation( OperationDetails op ) throws VKOperationFailedException
  {
    Object param = op.getParam();
    // Read before the switch for every opcode, including those that never change properties.
    MR_CTRL_PROP prop = m_controller.getCtrlInfo().getproperties();
    OnOffProperties_MR_CTRL_PROP onOff = prop.getOnOffProperties_MR_CTRL_PROP();
    switch ( op.getOpcode() )
    {
      // Copies the five rates from the param MR_CTRL_PROP; its other fields are not applied.
      case 2:
        MR_CTRL_PROP rates = (MR_CTRL_PROP)param;
        prop.setrebuildRate( rates.getrebuildRate() );
        prop.setpatrolReadRate( rates.getpatrolReadRate() );
        prop.setbgiRate( rates.getbgiRate() );
        prop.setccRate( rates.getccRate() );
        prop.setreconRate( rates.getreconRate() );
        m_controller.setCtrlProperties( prop );
        break;
      case 3:
        // Adapter types 2 and 3 name the component first: '0' the firmware, '1' the BIOS.
        String path = (String)param;
        // Example: on adapter type 2, path "1C:\bios.rom" flashes "BIOS" with "C:\bios.rom", and
        // "0C:\fw.rom" flashes "APP" with "C:\fw.rom"; any first character other than '1' means
        // the firmware. Other adapter types, or an empty or null path, pass the whole path as
        // "APP".
        if ( ( getAdapterType() == 2 || getAdapterType() == 3 ) && path != null && path.length() > 0 )
          m_controller.flash( path.charAt( 0 ) == '1' ? "BIOS" : "APP", path.substring( 1 ) );
        else
          m_controller.flash( "APP", path );
        break;
      case 8:
      case 9:
        // Opcode 8 writes alarmEnable 1 and opcode 9 writes 0.
        prop.setalarmEnable( op.getOpcode() == 8 ? 1 : 0 );
        m_controller.setCtrlProperties( prop );
        break;
      case 10:
        // Silencing is a direct controller command and writes no properties.
        m_controller.silenceAlarm();
        break;
      case 15:
        // The current patrol read settings replace the param; opcode 16 sends settings back as an
        // MR_PR_PROPERTIES param.
        op.setParam( m_controller.getPatrolRead() );
        break;
      case 16:
        m_controller.setPatrolRead( (MR_PR_PROPERTIES)param );
        break;
      case 17:
        m_controller.startPatrolRead();
        break;
      case 18:
        m_controller.stopPatrolRead();
        break;
      case 21:
        // The drive distribution replaces the param for the caller to read back.
        op.setParam( m_controller.getDriveDistribution() );
        break;
      case 24:
        MR_CTRL_PROP power = (MR_CTRL_PROP)param;
        // Takes only the two spin-down flags and spinDownTime from the param; its other fields are
        // not applied.
        onOff.setspinDownUnconfigured( power.getOnOffProperties_MR_CTRL_PROP().isspinDownUnconfigured() );
        onOff.setspinDownHotSpares( power.getOnOffProperties_MR_CTRL_PROP().isspinDownHotSpares() );
        prop.setspinDownTime( power.getspinDownTime() );
        m_controller.setCtrlProperties( prop );
        break;
      case 27:
      case 28:
        // Opcode 27 enables and opcode 28 disables.
        onOff.setSSDSmartErEnabled( op.getOpcode() == 27 );
        m_controller.setCtrlProperties( prop );
        break;
      case 29:
        // The pinned cache replaces the param for the caller to read back.
        op.setParam( m_controller.getPinnedCache() );
        break;
      case 30:
        // The param must be an Integer; a null param throws NullPointerException.
        m_controller.discardPinnedCache( ((Integer)param).intValue() );
        break;
      case 33282:
        // A param that is not a Byte, null included, sets mode 0.
        m_controller.setSMARTMode( param instanceof Byte ? ((Byte)param).byteValue() : 0 );
        break;
      case 16908800:
        // The param must be a Boolean; a null param throws NullPointerException.
        onOff.setstopOnError( ((Boolean)param).booleanValue() );
        m_controller.setCtrlProperties( prop );
        break;
      case 18088704:
        m_controller.setCCSchedule( (MR_CC_SCHEDULE_PROPERTIES)param );
        break;
      default:
        // The message names the opcode so the caller can tell which one was refused.
        throw new VKOperationFailedException( SimulatedController.ERR_INVALID, "Unknown opcode " + op.getOpcode() + "." );
    }
  }

  // Reconstruction of a logical drive (SASLogicalDrive, opcode 12).
  public void reconstruct( MR_RECON recon ) throws VKOperationFailedException{m_controller.reconstruct( recon );}

  public void setPowerState( MR_PD_DEVICEID_LIST list ) throws VKOperationFailedException
  {
    // Sends at most getCount ids and never more than the array holds: count 3 with 5 ids sends 3,
    // count 7 with 5 ids sends 5.
    short ids[] = new short[Math.min( list.getCount(), list.getDeviceIds().length )];
    System.arraycopy( list.getDeviceIds(), 0, ids, 0, ids.length );
    m_controller.spinUp( ids );
  }

  // The param is the list [key id, security key] or [key id, security key, pass phrase]. The flag
  // (false at the only call) changes nothing here.
  public MR_CTRL_LOCK_KEY_PARAMS createKey( OperationDetails op, boolean flag ) throws VKOperationFailedException
  {
    // The param must be an ArrayList; another type throws ClassCastException.
    ArrayList params = (ArrayList)op.getParam();
    // A two-element list passes null as the pass phrase.
    return m_controller.createKey( (String)params.get( 0 ), (String)params.get( 1 ), params.size() > 2 ? (String)params.get( 2 ) : null );
  }

  public void rekeyController( String oldSecurityKey, String newSecurityKey, String oldKeyId, String newKeyId )
    throws VKOperationFailedException
  {
    m_controller.rekey( oldSecurityKey, newSecurityKey, newKeyId );
  }

  public void destroyLockKey(){m_controller.destroyKey();}

  public String suggestPassPhrase(){return m_controller.suggestKey();}

  // A new key identifier (newKey) or the current one, for the controller (device 65535).
  public String getKeyIDForDevice( boolean newKey, int deviceId ){return m_controller.getKeyId( newKey );}

  /**
   * Fresh device objects of one type from the controller's current state: 4096 drives, 8192
   * logical drives, 16384 arrays, 4109 enclosures, 4127 virtual enclosures (none), 4101 CD-ROMs,
   * 4097 tapes. Never null.
   */
  public ArrayList getSASObjectsArrayList( short type )
  {
    // A new list on each call, so callers may change it freely; an unknown type, 4127 included,
    // returns it empty.
    ArrayList list = new ArrayList();
    if ( type == 4096 || type == 4101 || type == 4097 )
    {
      // The type selects the controller's list: 4096 asks for 0 (drives), 4101 for 1 (CD-ROMs),
      // any other of the three for 2 (tapes).
      MR_PD_INFO pds[] = m_controller.getPDList( type == 4096 ? 0 : type == 4101 ? 1 : 2 );
      for ( int i = 0; i < pds.length; i++ )
      {
        // Only drives get the adapter, so only they can read the controller again; CD-ROMs and
        // tapes keep the info as read now.
        if ( type == 4096 )
          list.add( new SASPhysicalDrive( this, pds[i] ) );
        else if ( type == 4101 )
          list.add( new SASCDROM( pds[i] ) );
        else
          list.add( new SASTape( pds[i] ) );
      }
    }
    else if ( type == 8192 )
    {
      // Each logical drive keeps its MR_LD_CONFIG and later looks itself up again by target id.
      MR_LD_CONFIG lds[] = m_controller.getConfig().getld();
      for ( int i = 0; i < lds.length; i++ )
        list.add( new SASLogicalDrive( this, lds[i] ) );
    }
    else if ( type == 16384 )
    {
      // Arrays keep only their reference and ask the controller for details when queried.
      MR_ARRAY arrays[] = m_controller.getConfig().getarray();
      for ( int i = 0; i < arrays.length; i++ )
        list.add( new SASArray( this, arrays[i].getarrayRef() ) );
    }
    else if ( type == 4109 )
    {
      // Each enclosure's status is fetched now by its device id and stays as it is within the
      // object.
      MR_ENCL_INFO encls[] = m_controller.getEnclosures();
      for ( int i = 0; i < encls.length; i++ )
        list.add( new SASEnclosure( encls[i], m_controller.getEnclosureStatus( encls[i].getenclDeviceId() ) ) );
    }
    return list;
  }

  /** The SAS topology: the adapter, an expander per enclosure with its drives, the direct drives. */
  public SL_TOPOLOGY_GENERIC_NODE getTopologyHeadNode()
  {
    // Read once and shared by every endDevices call below.
    MR_ENCL_INFO encls[] = m_controller.getEnclosures();
    MR_PD_INFO pds[] = m_controller.getPDList( 0 );
    ArrayList children = new ArrayList();
    // One expander per enclosure, in enclosure order, each holding the drives whose enclDeviceId
    // matches it.
    for ( int i = 0; i < encls.length; i++ )
    {
      SL_TOPOLOGY_EXPANDER_NODE_T expander = new SL_TOPOLOGY_EXPANDER_NODE_T();
      expander.setChildren( endDevices( pds, encls[i].getenclDeviceId() ) );
      children.add( expander );
    }
    // Drives with enclosure id 0xFFFF hang straight under the head node after all expanders; a
    // drive whose id matches neither an enclosure nor 0xFFFF appears nowhere in the tree.
    SL_TOPOLOGY_GENERIC_NODE direct[] = endDevices( pds, 0xFFFF );
    for ( int i = 0; i < direct.length; i++ )
      children.add( direct[i] );
    SL_TOPOLOGY_HEAD_NODE_T head = new SL_TOPOLOGY_HEAD_NODE_T();
    // Example: enclosures 5 and 7 plus two direct drives give four children, the two expanders
    // first and then the two drives.
    head.setChildren( (SL_TOPOLOGY_GENERIC_NODE[])children.toArray( new SL_TOPOLOGY_GENERIC_NODE[0] ) );
    return head;
  }

  private static SL_TOPOLOGY_GENERIC_NODE[] endDevices( MR_PD_INFO pds[], int enclosureId )
  {
    ArrayList nodes = new ArrayList();
    for ( int i = 0; i < pds.length; i++ )
    {
      // Both sides are masked to 16 bits, so a short id of -1 matches 0xFFFF: -1 & 0xFFFF is
      // 65535, which equals 0xFFFF.
      if ( ( pds[i].getenclDeviceId() & 0xFFFF ) != ( enclosureId & 0xFFFF ) )
        continue;
      SL_TOPOLOGY_END_DEVICE_NODE_T node = new SL_TOPOLOGY_END_DEVICE_NODE_T();
      // Only the device id is set on each end-device node.
      node.setDeviceId( pds[i].getref().getdeviceId() );
      nodes.add( node );
    }
    return (SL_TOPOLOGY_GENERIC_NODE[])nodes.toArray( new SL_TOPOLOGY_GENERIC_NODE[0] );
  }
}

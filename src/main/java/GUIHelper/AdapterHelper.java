/*
 * Wraps one SAS controller for the management GUI. It builds and holds the helper objects for the
 * controller's enclosures, physical and logical drives, CD-ROMs, tapes, ports, arrays, battery and
 * topology. It lists the controller's properties and the operations a user may run, and carries
 * those operations out behind confirmations and pre-checks. The constructor caches the controller
 * info and properties, calls init to build the helpers in a fixed order, and then registers with
 * the adapter unless its firmware API is incompatible. Adapter events reach update, which either
 * rebuilds everything and restarts the main screen or just re-reads the properties, and then
 * passes the notification on to this helper's own observers. Lookups by port switch between a port
 * bit-mask test and the address's port numbers, depending on whether the controller supports more
 * than eight phys.
 */
package GUIHelper;

import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUI.PreservedCache.PreservedCachePresent;
import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import SASKernel.ConfigurationHelpers.BaseConfigEngine;
import SASKernel.ConfigurationHelpers.ConfigEngine;
import SASKernel.ConfigurationHelpers.ConfigurationNotAllowedException;
import SASKernel.ConfigurationHelpers.IRConfigHelper.IRConfigEngine;
import SASKernel.ConfigurationHelpers.IlligalConfigOperationException;
import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import SASKernel.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import SASKernel.LibraryAPI.StoreLib.MR_MFC_MFG;
import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_SAS_MUX_LIST;
import SASKernel.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import SASKernel.LibraryAPI.StoreLib.SL_TOPOLOGY_END_DEVICE_NODE_T;
import SASKernel.LibraryAPI.StoreLib.SL_TOPOLOGY_EXPANDER_NODE_T;
import SASKernel.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;
import SASKernel.LibraryAPI.StoreLib.SL_TOPOLOGY_HEAD_NODE_T;
import SASKernel.LibraryAPI.StoreLib.adapterOperations_MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.deviceInterface_MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASAdapter.SASBatteryBackUp;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.Address;
import SASKernel.SASPhysical.SASCDROM;
import SASKernel.SASPhysical.SASEnclosure;
import SASKernel.SASPhysical.SASPhysicalDrive;
import SASKernel.SASPhysical.SASTape;
import SASKernel.SASServer;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

import Topology.TopologyHelper;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Is both an observer of the adapter and an Observable. Its own observers receive every adapter
 * event notification that gets through update, plus any object passed to notifyMethod.
 */
public class AdapterHelper extends Observable implements GUIHelperInterface
{
  /**
   * The controller that every query and operation goes through; it is set once in the constructor
   * and never replaced.
   */
  private SASAdapter		 		adapter;
  /**
   * Cached properties and info; getAdapterProperties replaces both together. Most methods read
   * these fields without refreshing them, so they are only as current as the last call to
   * getAdapterProperties.
   */
  private MR_CTRL_PROP			adapterProperties;
  private MR_CTRL_INFO			adapterInfo;
  private ServerObjectHelper	parent;
  /**
   * Status code set by callers through setStatus; getStatusIcon maps 1, 2 and 3 to icons and gives
   * no icon for any other value.
   */
  private int 					status = 0;
  /**
   * The helper arrays start empty rather than null, so lookups made before init, or on an
   * incompatible controller where init builds nothing, see zero devices. The create methods
   * replace the arrays.
   */
  private PhysicalDriveHelper	[]pdHelpers = new PhysicalDriveHelper[0];
  private LogicalDriveHelper	[]ldHelpers = new LogicalDriveHelper[0];
  private EnclosureHelper		[]encHelpers = new EnclosureHelper[0];
  private EnclosureHelper		[]virtualEncHelpers = new EnclosureHelper[0];
  /**
   * Unlike the other helper arrays this one starts as null, so getArrays and its callers get null
   * until createArrays has run.
   */
  private ArrayHelper			[]arrayHelpers = null; 
  private BBUHelper				bbuHelper = null;
  private PortHelper			portHelpers[] = new PortHelper[0];	
  /**
   * Root of the topology tree built by createTopology; it stays null when the adapter reports no
   * head node.
   */
  private TopologyHelper		head = null;
  /**
   * Set on every topology rebuild and cleared only by cleanTopology, so a caller can tell whether
   * the tree was rebuilt since it last cleaned the flag.
   */
  private boolean				dirty = false;
  private CDROMHelper			cdromHelper[] = new CDROMHelper[0];
  private TapeHelper			tapeHelper[] = new TapeHelper[0];
  
  /**
   * Offsets inside each 128 KB block of a firmware file where getFWVersionFromFile looks for an
   * image header checkword.
   */
  public static final int 		FW_HEADER_LOCATION[] = {0x00, 0x20, 0xFF80, 0x1FF80};
  
  /**
   * Component name that marks the firmware image, both in the controller's image component list
   * and in a firmware file's image header.
   */
  public static final String 	FW_FILE_HEADER_NAME = "APP"; 
	  
  // Checkwords 
  public final int 				FW_CHECKWORD_DOBSON     = 0x32424F44;
  /**
   * isValidCheckWord accepts exactly these four values. They can serve as switch labels because
   * they are final fields with constant initializers.
   */
  public final int 				FW_CHECKWORD_VEGA_ZCR   = 0x32445256;
  public final int 				FW_CHECKWORD_1078  	 	 = 0x38373031;
  public final int 				FW_CHECKWORD_2108  		 = 0x38303132;
  
  /**
   * Takes the controller and the server helper that owns it; the parent is returned by getParent.
   */
  public AdapterHelper( SASAdapter adapter, ServerObjectHelper parent )
  {
    this.adapter  = adapter;
    this.parent   = parent;
      
    // The info and properties are read before init because init and the helpers it builds consult
    // adapterInfo, for example to test for more-than-8-phys support when working out ports.
    getAdapterProperties();
    
    init();    
    
    // No events are observed on an incompatible controller.
    if(!adapter.isMRApiIncompatible())
		adapter.addObserver( this );
  }
  
  public ISASObject getDeviceObject(){return adapter;}
  
  /**
   * Joins the zero-trimmed product name with the PCI bus and device numbers, giving a label such
   * as "Name (Bus 3,Dev 0)"; toString and getDescription return the same text.
   */
  public String getText()
  {
	return Resource.zeroTrim(adapter.getInformation().getproductName()) + " (Bus " + adapter.getPciInformation().getbusNumber() + ",Dev "+(int)adapter.getPciInformation().getdeviceNumber()+")";
  }
  
  // Returns the global hot spares, or null if there are none.
  public PhysicalDriveHelper[] getGlobalSpares()
  {
  	// Keeps only drives whose state value is 2 and whose hot spare type is "Global", in the order
  	// of getPhysicalDrives.
  	PhysicalDriveHelper drvs[] = this.getPhysicalDrives();
  	ArrayList list = new ArrayList();
  	for(int i=0;i<drvs.length;i++)
  	{
  		SASPhysicalDrive pd = (SASPhysicalDrive)drvs[i].getDeviceObject();
  		if(pd.getState()==2 && PhysicalDriveHelper.getHotspareType(pd).equals("Global") && !PhysicalDriveHelper.getHotspareType(pd).equals(""))
  			list.add(drvs[i]);
  	}
  	// Returns null rather than an empty array; issueOperation tests for null to mean there are no
  	// global spares.
  	if(list.size()==0) return null;
  	PhysicalDriveHelper []spares = new PhysicalDriveHelper[list.size()];
  	for(int i=0;i<spares.length;i++)
  		spares[i] = (PhysicalDriveHelper)list.get(i);
  	return spares;
  }
  
  public String toString(){return getText();}
  public String getDescription(){return getText();}
  
  public byte getType(){return 1;}
  /**
   * A security-capable controller gets a locked or unlocked image, depending on whether a lock key
   * is assigned; other controllers get the standard image. The resource keys let the file names be
   * overridden.
   */
  public String getIcon()
  {
    if ( isSecuritySupported() )
    {
      if ( isLockKeyAssigned() )
        return Resource.getString( "CONTROLLER_LOCK_IMAGE", "controller_lock.png" );
      else
        return Resource.getString( "CONTROLLER_UNLOCK_IMAGE", "controller_unlock.png" );
    }
    else
      return Resource.getString( "CONTROLLER_STANDARD_IMAGE", "controller_standard.png" );
    
  }

	public ImageIcon getImageIcon()
	{
	    // getIcon is called again inside the try. The image is resolved through the system class
	    // loader, and any failure, such as a missing resource, gives null instead of an exception.
	    if(getIcon() == null)
	    	return null;
	    else
	    {
	    	try
			{
				return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource( getIcon() )));
			}
			catch(Exception e)
			{
				return null;
			}
		}
  }

  
  /**
   * Maps status 2 to the degraded image, 1 to failed and 3 to needs-attention; any other status,
   * including the initial 0, gives null.
   */
  public String getStatusIcon()
  {
	  if ( status == 2 )
	  	return Resource.getString( "DEGRADED_IMAGE", "degraded.png" );  
	 
 	  else if ( status == 1 )
   		return Resource.getString( "FAILED_IMAGE", "failed.png" );
    
    else if ( status == 3 )
      return Resource.getString( "NEEDS_ATTENTION_IMAGE", "needatn.jpg" );
    
    else
      return null;
  }
  
  public int getStatus(){return status;}
  public void setStatus( int status ){this.status = status;}
  
  /**
   * Builds the controller's operation menu in display order. Each label comes from a resource
   * string that getResourceMnemonic splits into the text and, when present, a mnemonic character
   * at index 1. Most entries go through addOperation, which drops those the adapter does not
   * allow. The power settings and drive security entries are added straight to the list. An
   * incompatible controller gets an empty list.
   */
  public ArrayList getOperationList()
  {
    ArrayList         	operationList 			= new ArrayList();
    // No operations are offered for an incompatible controller.
    if(adapter.isMRApiIncompatible())
    	return operationList;
    String  				mnemonics[]       	= null;
    OperationDetails    	operation         	= null;
    
    // Enable Alarm
    mnemonics = Resource.getResourceMnemonic(
                  Resource.getString( "ADAPTER_OPERATION_1", "Enable Alarm" ) );
    // The last constructor argument is the operation's parameter. It is null here, while several
    // later entries pass Boolean.TRUE and the SMART entry passes a Byte.
    operation =
        new OperationDetails( 8, mnemonics[0],
          Resource.getString( "ADAPTER_OPERATION_1_DESC",
            "Sets controller alarm to on to alert user when the controller encounters an abnormal condition by an audible tone" ), null );
    addOperation( operationList, operation );
    // The mnemonic is set after addOperation, and it still reaches the listed entry because the
    // list holds this same object.
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );
    
    // Disable Alarm
    mnemonics = Resource.getResourceMnemonic(
                  Resource.getString( "ADAPTER_OPERATION_2", "Disable Alarm" ) );
    operation =
        new OperationDetails( 9, mnemonics[0],
          Resource.getString( "ADAPTER_OPERATION_2_DESC",
            "Sets the audible controller alarm option to off" ), null );
    addOperation( operationList, operation );
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );
    
    // Silence Alarm
    mnemonics = Resource.getResourceMnemonic(
                  Resource.getString( "ADAPTER_OPERATION_3", "Silence Alarm" ) );
    operation =
      new OperationDetails( 10, mnemonics[0],
        Resource.getString( "ADAPTER_OPERATION_3_DESC",
          "Temporarily quiets the controller alarm for the current event" ), null );
    addOperation( operationList, operation );
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );
    
    // Update Controller Firmware
    if(VivaldiStartupDialog.OEM_TYPE != 2561)
    {	
	    mnemonics = Resource.getResourceMnemonic(
	                  Resource.getString( "ADAPTER_OPERATION_4", "Update Firmware" ) );
	    operation =
		    new OperationDetails( 3, mnemonics[0],
	          Resource.getString( "ADAPTER_OPERATION_4_DESC",
	            "Updates controller firmware with a specified firmware image" ), Boolean.TRUE );
	    addOperation( operationList, operation );
	    if ( mnemonics.length == 2 )
	      operation.setMnemonics( mnemonics[1].charAt(0) );
    }
    
	// Offered only when the controller info reports power-state support. This entry bypasses
	// addOperation, and so also the adapter's allowed-operation check.
	if(adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportPowerState())
	{
      mnemonics = Resource.getResourceMnemonic(
            Resource.getString("ADAPTER_OPERATION_POWER_SETTINGS", "Po(w)er Settings") );
      operation = new OperationDetails(24, mnemonics[0], Resource.getString("ADAPTER_OPERATION_POWER_SETTINGS_DESC", "Modify the power management settings."), Boolean.TRUE);
      operationList.add(operation);
      
      if ( mnemonics.length == 2 )
        operation.setMnemonics( mnemonics[1].charAt(0) );

	}

    // Set Patrol Read Properties 
    mnemonics = Resource.getResourceMnemonic(
        Resource.getString( "ADAPTER_OPERATION_5", "Set Patrol Read Properties" ) );
    operation =
        new OperationDetails( 16, mnemonics[0],
          Resource.getString( "ADAPTER_OPERATION_5_DESC",
            "Sets patrol read options for configured physical drives" ), Boolean.TRUE );
    addOperation( operationList, operation );
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );
      
    // Start Patrol Read 
    mnemonics = Resource.getResourceMnemonic(
        Resource.getString( "ADAPTER_OPERATION_6", "Start Patrol Read" ) );
    // addOperation disables start patrol read (17) when there are no physical drives, and
    // issueOperation runs further checks before firing it.
    operation =
        new OperationDetails( 17, mnemonics[0],
          Resource.getString( "ADAPTER_OPERATION_6_DESC",
            "Starts patrol read operation on the selected physical drives" ), null );
    addOperation( operationList, operation );
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );

    // Stop Patrol Read 
    mnemonics = Resource.getResourceMnemonic(
        Resource.getString( "ADAPTER_OPERATION_7", "Stop Patrol Read" ) );
    operation =
        new OperationDetails( 18, mnemonics[0],
          Resource.getString( "ADAPTER_OPERATION_7_DESC",
            "Stops the current patrol read operation" ), null );
    addOperation( operationList, operation );
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );

    // Adjustable task rates 
    mnemonics = Resource.getResourceMnemonic(
        Resource.getString( "ADAPTER_OPERATION_8", "Set Adjustable Task Rates" ) );
    operation =
        new OperationDetails( 2, mnemonics[0],
          Resource.getString( "ADAPTER_OPERATION_8_DESC",
            "User configurable task rate priorities for controller operations (0%-100%)" ), Boolean.TRUE );
    addOperation( operationList, operation );
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );
      
    // Enable SMART
	byte sysType = ((SASServer)adapter.parent()).getInformation().getSystemType(); 
	if(VivaldiStartupDialog.OEM_TYPE == 2561 && sysType == 4)
	{	  
		try
		{
		  // If reading the SMART mode throws, the entry is skipped without a message. It is
		  // offered only when the mode reads 1, with a Byte 0 as its parameter.
		  byte smartMode = adapter.getSMARTMode();
		  mnemonics = Resource.getResourceMnemonic(
			  Resource.getString( "ADAPTER_OPERATION_9", "Enable SMART" ) );
		  if(smartMode == 1)
		  {
		    operation =
			  new OperationDetails( 33282, mnemonics[0],
				Resource.getString( "ADAPTER_OPERATION_9_DESC",
				  "Sets SMART event notification to on" ), new Byte( (byte)0 ) );
		    addOperation( operationList, operation );
		    if ( mnemonics.length == 2 )
			  operation.setMnemonics( mnemonics[1].charAt(0) );
		  }
		  
		}
		catch(VKOperationFailedException e){}
	}

    // Consistency Check Schedule Settings     
    LogicalDriveHelper drvs[] = this.getLogicalDrives();
    // Scheduling consistency checks is offered only when at least one logical drive exists.
    if(drvs != null && drvs.length > 0)
    {
    	mnemonics = Resource.getResourceMnemonic(
            Resource.getString( "ADAPTER_OPERATION_11", "Schedule Consistency Check" ) );
        operation =
            new OperationDetails( 18088704, mnemonics[0],
              Resource.getString( "ADAPTER_OPERATION_11_DESC",
                "Establish schedule for consistency check operation." ), Boolean.TRUE );
        addOperation( operationList, operation );
        if ( mnemonics.length == 2 )
          operation.setMnemonics( mnemonics[1].charAt(0) );    	
    }

	// Show or hide the SSD properties based on oem
	if(VivaldiStartupDialog.OEM_TYPE != 2561)
	{
		// Only one of enable or disable SSD Guard is offered, chosen from the cached on/off
		// properties, so the choice reflects the last properties refresh.
		if(!adapterProperties.getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled())
		{
			mnemonics = Resource.getResourceMnemonic(
			Resource.getString( "ADAPTER_OPERATION_SSD_GUARD_ENABLE", "Ena(b)le SSD Guard" ) );
			operation =
				new OperationDetails( 27, mnemonics[0],
				Resource.getString( "ADAPTER_OPERATION_DESC_SSD_GUARD_ENABLE",
					"This will enable the SSD Guard capability." ), Boolean.TRUE );
			addOperation( operationList, operation );
		}
		else
		{
			mnemonics = Resource.getResourceMnemonic(
			Resource.getString( "ADAPTER_OPERATION_SSD_GUARD_DISABLE", "Disa(b)le SSD Guard" ) );
			operation =
				new OperationDetails( 28, mnemonics[0],
				Resource.getString( "ADAPTER_OPERATION_DESC_SSD_GUARD_DISABLE",
					"This will disable the SSD Guard capability." ), Boolean.TRUE );
			addOperation( operationList, operation );
		}
			// mnemonics holds whichever of the two labels was chosen above, so the mnemonic
			// matches the entry that was added.
			if ( mnemonics.length == 2 )
				operation.setMnemonics( mnemonics[1].charAt(0) );
	}
      
    // Consistency Check Settings     
    mnemonics = Resource.getResourceMnemonic(
        Resource.getString( "ADAPTER_OPERATION_12", "Consistency Check Settings" ) );
    operation =
        new OperationDetails( 16908800, mnemonics[0],
          Resource.getString( "ADAPTER_OPERATION_12_DESC",
            "Specify how the consistency check operation should behave when an error is encountered." ), Boolean.TRUE );
    addOperation( operationList, operation );
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );    

	// Change Drive Security
	if ( adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSecurity() )
	{	
		mnemonics = Resource.getResourceMnemonic(
              Resource.getString("OPERATION_CHANGE_DRIVE_SECURITY", "Change Dri(v)e Security"));
		// Added only when the controller reports security support. Like power settings it skips
		// addOperation, and its mnemonic is set before it is added.
		operation = new OperationDetails(18153472, mnemonics[0], 
                  Resource.getString("OPERATION_CHANGE_DRIVE_SECURITY_DESC", "Changes the controller's security settings"), Boolean.TRUE);
		if ( mnemonics.length == 2 )
			operation.setMnemonics(mnemonics[1].charAt(0));    
		operationList.add(operation);
	}
	
	// Manage Preserved Cache, disabled when no cache is pinned
    mnemonics = Resource.getResourceMnemonic(
      Resource.getString( "ADAPTER_OPERATION_14", "Manage Preserved Cache" ) );
    operation =
      new OperationDetails( 25, mnemonics[0],
        Resource.getString( "ADAPTER_OPERATION_14_DESC",
          "Manage the preserved cache of missing and offline virtual disks." ), Boolean.TRUE );

	// The entry stays in the list but is disabled while getCacheIsPinned reads 0. getAdapterInfo
	// returns the cached info, not a fresh read.
	if ( getAdapterInfo().getCacheIsPinned() == 0 )
		operation.setDisabled( true );
		
    addOperation( operationList, operation );
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );

    return operationList;
  }
  
  /**
   * Applies the rules shared by most menu entries, then adds the entry only if the adapter allows
   * its opcode.
   */
  private void addOperation( ArrayList operationList, OperationDetails operation )
  {
  	if(operation.getOpcode()==17)
  	{
  		//if no physical drives then disable patrol read start.
  		if(pdHelpers.length<=0)
  			operation.setDisabled(true);
  	}
  	// Kernel opcodes carry the 0x8000 bit.
  	if((operation.getOpcode() & 0x8000) == 0x8000)
  	{
  		// Opcodes with the 0x8000 bit, such as 33282 (0x8202), are checked with
  		// isKernelOperationAllowed; all others with isOperationAllowed. An entry that fails the
  		// check is left out of the menu, not shown disabled.
  		if(adapter.isKernelOperationAllowed(operation.getOpcode()))
  			operationList.add( operation );
  	}
  	else
  	{
  		if(adapter.isOperationAllowed(operation.getOpcode()))
  			operationList.add( operation );
  		
  	}	
  }
  
  /**
   * Runs before an operation is issued. It asks the user to confirm opcodes 2, 23 and 17 and
   * returns false if they decline, then defers to the adapter's permission check. Opcode 17 is
   * refused outright while cache is pinned.
   */
  public boolean isOperationAllowed( int opcode )
  {
	String msg = null;
    switch ( opcode )
    {
      case 2:
        msg = Resource.getString("MSG_SET_CONTROLLER_PROP", "Warning : This will set controller properties. ");
        break;
      case 23:
        msg = Resource.getString("MSG_SET_CONTROLLER_PROP", "Warning : This will set controller properties. ");
        break;
      case 17:
        if(getAdapterInfo().getCacheIsPinned() != 0)
        {
        	// A PreservedCachePresent is constructed, and the check fails before any confirmation
        	// is asked for.
        	new PreservedCachePresent();
        	return false;
        }
        msg = Resource.getString("MSG_DISBL_ALARM", "Warning : This will start Patrol Read operation. ");
        break;
		
      default:
        break;
    }
    
	if( msg != null )
	    if( !CustomMsgBox.confirm(msg + Resource.getString("MSG_CONFIRM", "Are you sure ?")) )
            return false;
  	
    // The adapter's two checks take different widths: kernel opcodes keep their full int value,
    // while other opcodes are narrowed to a byte and keep only their low eight bits.
    if((opcode & 0x8000) == 0x8000)
    {
  	    return adapter.isKernelOperationAllowed(opcode);
    }else
    {
  	    return adapter.isOperationAllowed((byte)opcode);
    }        
    
  }
  /**
   * Runs one operation, with busy and ready called on the main screen around the work. Firmware
   * updates are confirmed first, preserved-cache management opens a dialog, start and stop patrol
   * read are checked against the patrol read mode and drive activity, and all other opcodes are
   * fired directly. Failures of the operation are shown to the user; other exceptions are only
   * printed.
   */
  public void issueOperation( OperationDetails operation )
  {
    // Add confirmation for Firmware update
    if( operation.getOpcode() == 3 )
    {
      // For adapter type 1 the confirmation quotes the version of the image component named APP;
      // if there is no such component, the text shows null. Declining returns before busy is
      // called.
      if( adapter.getAdapterType() == 1 )
      {
	      String fwVersion = null;
	      MR_FLASH_COMP_INFO[] fwInfo = adapterInfo.getimageComponent_MR_CTRL_INFO();
	      
		  for(int i=0; i<fwInfo.length; i++)
		  {
			  if( (new String(fwInfo[i].getname())).trim().equals(FW_FILE_HEADER_NAME) )
			  {
				  fwVersion = (new String(fwInfo[i].getversion())).trim();
				  break;
			  }
		  }
			  
	      if(!CustomMsgBox.confirmWithCheck(Resource.getString("", "Current firmware version: ") + fwVersion + "\n\n" +
                                    Resource.getString("", "Warning: The current firmware version will be replaced with the selected firmware!\nAre you sure?")))
		      return;
      }
      else if( adapter.getAdapterType() == 2 || adapter.getAdapterType() == 3 )
   	  {          
	     Object hwItemInfo = null;
	     // The operation's parameter is cast to String, and its first character chooses which
	     // image's name and version the confirmation quotes.
	     char flashType = ((String)operation.getParam()).charAt(0);
	     String itemName = "";
	     String version = "";
	     String hwItemVersion = "";
	     String hwItemName = "";
	     
	      MR_FLASH_COMP_INFO[] fwInfo = adapterInfo.getimageComponent_MR_CTRL_INFO();
	      
		  // The firmware and BIOS entries are found in one pass; if either is missing, its name
		  // and version stay empty strings in the message.
		  for(int i=0; i<fwInfo.length; i++)
		  {
			  if( (new String(fwInfo[i].getname())).trim().equals(FW_FILE_HEADER_NAME) )
			  {
				  itemName = Resource.getString("CONTOLLER_FIRMWARE", "controller firmware");
				  version =  Resource.zeroTrim(fwInfo[i].getversion());
			  }
			  else if(Resource.zeroTrim(fwInfo[i].getname()).equals("BIOS"))
 		      {
			      hwItemName = Resource.getString("BIOS_TEXT", "BIOS"); 
 			      hwItemVersion = Resource.zeroTrim(fwInfo[i].getversion());
 		      }
		  }
		  
		 // '0' flashes the firmware image, '1' the BIOS
		 if(flashType == '0')
		 {	  
		    if(!CustomMsgBox.confirmWithCheck(Resource.getString("WARNING_FLASH", "Warning : This will flash the ")  +  itemName +
		                                      Resource.getString("CURRENT_VERSION", "! Current version is ") + version +  "\n " +
		                                      Resource.getString("MSG_CONFIRM", "Are you sure ?")))
		       return;
		 }
		 else if(flashType == '1')
		 {
		    if(!CustomMsgBox.confirmWithCheck(Resource.getString("WARNING_FLASH", "Warning : This will flash the ")  +  hwItemName +
		                                      Resource.getString("CURRENT_VERSION", "! Current version is ") + hwItemVersion + "\n " +
		                                      Resource.getString("MSG_CONFIRM", "Are you sure ?")))
		       return;
		 }
	  }
    }
    
    try
    {
      // busy is matched by ready in the finally block, so every early return below still restores
      // the screen.
      VivaldiStartupDialog.mainScreen.busy();
      
      // Managing preserved cache only opens the dialog with this helper; nothing is fired to the
      // adapter from here.
      if(operation.getOpcode() == 25)
      {
      	new ManagePreservedCacheDialog(this);
      	return;
      }
      
      if( operation.getOpcode() == 17 )
      {
      	String msg = null;
      	boolean pdReady = true,cfgExists = false;
      	// The patrol read properties are fetched by issuing opcode 15 recursively with a null
      	// parameter. Afterwards the operation's parameter, when not null, is read as
      	// MR_PR_PROPERTIES.
      	OperationDetails opr = new OperationDetails(15,null);
      	issueOperation(opr);
      	MR_PR_PROPERTIES prs = opr.getParam()!=null?(MR_PR_PROPERTIES)opr.getParam():null;
      	// An operation mode of 2 stops the start with the patrol-read-disabled message before any
      	// drive is examined.
      	if(prs!=null && (short)prs.getopMode()==2)
      	{
      		JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, 
      			Resource.getString("MSG_NO_AVAILABLE_PD_FOUND","Patrol read is disabled."),
      			VivaldiStartupDialog.FRAME_TITLE,
				JOptionPane.ERROR_MESSAGE);
      		return;
      	}
      	
      	// A physical drive with a copyback in progress sets pdReady to false. That skips the array
      	// search below and leaves the copyback text as the message.
      	for(short index=0;index<pdHelpers.length;index++)
      	{
    		if(((SASPhysicalDrive)pdHelpers[index].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack()!=0)
    		{
    			pdReady = false;
      			msg = Resource.getString("MSG_COPYBACK_INPROGRESS","Operation can not be started while Copyback is in progress !");
    			break;
    		}
      	}
      	//no pds.
      	if(pdHelpers.length<=0)
      	{
      		JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, 
      			Resource.getString("PR_NOT_START_PD","Patrol read cannot be started because there are no PD available."),
      			VivaldiStartupDialog.FRAME_TITLE,
				JOptionPane.ERROR_MESSAGE);
      		return;
      	}
      	// With no logical drives and no global spares there is nothing for patrol read to cover,
      	// so the start is refused.
      	if(ldHelpers.length<=0 && getGlobalSpares() == null)
      	{
      		JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, 
      			Resource.getString("PR_NOT_START_PD_CFG","Patrol read cannot be started because there is no configuration available."),
      			VivaldiStartupDialog.FRAME_TITLE,
				JOptionPane.ERROR_MESSAGE);
      		return;
      	}
      	// Looks for one array that patrol read can cover. An array with dedicated spares qualifies
      	// at once. Otherwise none of its drives may be rebuilding, and none of its logical drives
      	// may be running a consistency check, reconstruction, or background or foreground
      	// initialization. The reason the last array was rejected is kept in msg.
      	if(pdReady)
      	{
      		for(short index=0;index<arrayHelpers.length;index++)
      		{
      			// An array with dedicated spares is enough to start.
      			if(arrayHelpers[index].getDedicatedSpares()!=null)
      			{
      				cfgExists = true;
      				break;
      			}      		
      			boolean pdReady2 = true;
      			PhysicalDriveHelper phyHelpers[] = arrayHelpers[index].getPhysicalDrives();
      			for(short index1=0;index1<phyHelpers.length;index1++)
      			{
    				if(((SASPhysicalDrive)phyHelpers[index1].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld()!=0)
    				{
    					pdReady2 = false;
		      			msg = Resource.getString("MSG_RBLD_INPROGRESS","Operation can not be started while Rebuild is in progress !");
    					break;
    				}
      			}
      			if(!pdReady2)
      				continue;
      				
    			//Now find the logical drives in this array..
    			LogicalDriveHelper ldHelpers[] = arrayHelpers[index].getLogicalDriveHelpers();
    			for(short index1=0;index1<ldHelpers.length;index1++)
    			{
    				if(((SASLogicalDrive)ldHelpers[index1].getDeviceObject()).getInformation().getprogInfo().getcc().getprogress()!=0)
    				{
    					pdReady2 = false;
		      			msg = Resource.getString("MSG_CC_INPROGRESS","Operation can not be started while check consistency is in progress !");
    					break;
    				}
    				else if(((SASLogicalDrive)ldHelpers[index1].getDeviceObject()).getInformation().getprogInfo().getrecon().getprogress()!=0)
    				{
    					pdReady2 = false;
		      			msg = Resource.getString("MSG_RECON_INPROGRESS","Operation can not be started while reconstruction is in progress !");
    					break;
    				}
    				else if(((SASLogicalDrive)ldHelpers[index1].getDeviceObject()).getInformation().getprogInfo().getbgi().getprogress()!=0 ||
    						((SASLogicalDrive)ldHelpers[index1].getDeviceObject()).getInformation().getprogInfo().getfgi().getprogress()!=0)
    				{
    					pdReady2 = false;
		      			msg = Resource.getString("MSG_BGI_INPROGRESS","Operation cannot be started while initialization is in progress !");
    					break;
    				}
    			}
    			if(pdReady2)
    			{
    				cfgExists = true;
    				break;
    			}
      		}
      	}
      	// Global spares alone are enough to start. Otherwise the last recorded reason is shown; if
      	// the copyback check failed, the array search never ran, so that reason is the copyback
      	// one.
      	if(!cfgExists && getGlobalSpares() == null)
      	{
      		//cfg not present, show error and exit.
      		JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, 
      			msg,
      			VivaldiStartupDialog.FRAME_TITLE,
				JOptionPane.ERROR_MESSAGE);      		
      		return;
      	}
      	//Else give start request.
      	adapter.fireOperation( operation );
      }
      // This guard stops a start patrol read, already fired above, from being fired a second time.
      if(operation.getOpcode() != 17)
      {
	      // Stop patrol read re-reads the patrol read properties the same way and refuses while
	      // the mode reads 2.
	      if(operation.getOpcode() == 18)
	      {
	      	OperationDetails opr = new OperationDetails(15,null);
	      	issueOperation(opr);
	      	MR_PR_PROPERTIES prs = opr.getParam()!=null?(MR_PR_PROPERTIES)opr.getParam():null;
	      	if(prs!=null && (short)prs.getopMode()==2)
	      	{
	      		JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, 
	      			Resource.getString("MSG_NO_AVAILABLE_PD_FOUND","Patrol read is disabled."),
	      			VivaldiStartupDialog.FRAME_TITLE,
					JOptionPane.ERROR_MESSAGE);
	      		return;
	      	}
	      		
	      }
	      adapter.fireOperation( operation );
      }    
      // These follow-ups run only after a fire that did not throw: a firmware update ends with a
      // reboot reminder, and a consistency check schedule shows its next run time.
      if( operation.getOpcode() == 3 )
        new CustomMsgBox( Resource.getString( "MSG_FW_REBOOT", "You must reboot the system to bring the firmware in effect" ) );
      else if(operation.getOpcode() == 18088704 )
      {
      	MR_CC_SCHEDULE_PROPERTIES prop = (MR_CC_SCHEDULE_PROPERTIES)operation.getParam();
      	// Nothing is shown when the schedule's operation mode is 0.
      	if(prop.getopMode()!=0)
      	{
			// nextExec is counted in seconds from 1 Jan 2000.
			Calendar cal = new GregorianCalendar(2000,0,1,00,00,00);
			// The calendar uses the default time zone, so nextExec is counted from local midnight;
			// for example, a nextExec of 86400 gives local midnight of 2 Jan 2000.
			long mdiff = cal.getTimeInMillis();			
			long next_time = (mdiff + ((long)(prop.getnextExec())*1000));
			
			long currDstVal = TimeZone.getDefault().getDSTSavings();
			
			TimeZone tzone = TimeZone.getDefault();
			
			cal.setTimeInMillis(next_time);
			// When that instant falls in daylight saving time, the zone's DST saving, for example
			// 3600000 ms, is subtracted before the time is shown.
			if(tzone.inDaylightTime(cal.getTime()))
				cal.setTimeInMillis(next_time-currDstVal);
			else
				cal.setTimeInMillis(next_time);
			
			String scheduleText = Resource.getString("CC_SCHEDULE_SET_CONFIRM_MSG", "Consistency check is scheduled at");
			scheduleText += " " + cal.getTime() + ".";
			
			JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,scheduleText,VivaldiStartupDialog.FRAME_TITLE,JOptionPane.INFORMATION_MESSAGE);
      	}
      }
    }
    catch( VKOperationFailedException e )
    {
      // The operation's own failure is reported in a message box; the general catch below only
      // prints the stack trace.
      CustomMsgBox.errorMsg( e );
    }
    catch( Exception e )
    {
    	e.printStackTrace();
    }
    finally
    {
      VivaldiStartupDialog.mainScreen.ready();
    }
  }
  
  /**
   * No progress is tracked for a controller, so every call ends in this exception.
   */
  public ProgressInfo getProgressInfo() throws Exception
  {
    throw new Exception( "No Progress" );
  }
  
  /**
   * Builds the name and value rows of the controller's property panel. A row with only an HTML
   * bold name acts as a section heading. Many rows depend on adapter type, hardware-present flags
   * and OEM_TYPE, and all values come from the cached adapterInfo and adapterProperties or from
   * the adapter directly.
   */
  public  ArrayList getPropertyList()
  {
    ArrayList list = new ArrayList();
  	// Tell the user why an incompatible controller shows no details.
  	if ( adapter.isMRApiBkwdIncompatible() )
	{
		// For an incompatible controller only this explanatory row is produced, and the list is
		// returned before any other property is read.
		PropertyInfo info = new PropertyInfo();
		info.name = 					
			Resource.getString( "MSG_APP_DEGRADE", "Incompatible Controller. Old firmware is being used." );
        info.description = 
				Resource.getString( "MSG_APP_DEGRADE", "Incompatible Controller. Old firmware is being used." );
		list.add( info );
	}
	else if ( adapter.isMRApiFWDIncompatible() )
	{
		PropertyInfo info = new PropertyInfo();
		info.name = 					
				Resource.getString( "MSG_APP_UPGRADE", "Application needs to be upgraded to support this controller." );
        	info.description = 
				Resource.getString( "MSG_APP_UPGRADE", "Application needs to be upgraded to support this controller." );
		list.add( info );
	}
      
    if(adapter.isMRApiIncompatible())
    	return list;
    
    PropertyInfo        info;
  
    // General
    info = new PropertyInfo();
    info.name = Resource.getString( "PROP_GENERAL", "<html><b>General:</b></html>" );
    list.add( info );
    
    //Product Name
    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_PRODUCTNAME_TEXT", "Product Name" );
    info.value = Resource.zeroTrim(adapterInfo.getproductName());
    info.description = Resource.getString( "PROPERTY_PRODUCTNAME_TEXT", "Product Name" );
    list.add( info );
    
    //Serial No
    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_SERIALNO_TEXT", "Serial No" );
    info.value = Resource.zeroTrim(adapterInfo.getserialNo());
    info.description = Resource.getString( "PROPERTY_SERIALNO_TEXT", "Serial No" );
    list.add(info);
   
    //Vendor ID
    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_VENDORID_TEXT", "Vendor ID" );
    // The unsigned short vendor id is written into the first two bytes of a zeroed four-byte
    // buffer and read back as an int, so the hex shown comes from that buffer layout rather than
    // from a direct cast.
    byte[] b = new byte[4];
	NetworkToJavaConverter.intToByteArray(0,b);
	NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO().getvendorId(),b,0);    
    info.value = "0x" + Integer.toHexString( NetworkToJavaConverter.byteArrayToInt(b) ) + "";
    info.description = Resource.getString( "PROPERTY_VENDORID_TEXT", "Vendor ID" );
    list.add( info );
  
    //SubVendor ID
    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_SUBVENDORID_TEXT", "SubVendor ID" );
	// The same buffer is zeroed again and reused for the subvendor id, so nothing from the vendor
	// id carries over.
	NetworkToJavaConverter.intToByteArray(0,b);
	NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO().getsubVendorId(),b,0);    
    info.value = "0x" + Integer.toHexString( NetworkToJavaConverter.byteArrayToInt(b) ) + "";
    info.description = Resource.getString( "PROPERTY_SUBVENDORID_TEXT", "SubVendor ID" );
    list.add( info );
   
   
    //Device ID
    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_DEVID_TEXT", "Device ID" );
    info.value = "0x" + Integer.toHexString(adapterInfo.getpci_MR_CTRL_INFO().getdevId())+"";
    info.description = Resource.getString( "PROPERTY_DEVID_TEXT", "Device ID" );
    list.add( info );
    
    
    //Device Port Count
    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_DEVICEPORTCOUNT_TEXT", "Device Port Count" );    
    info.value = adapter.getMaxPortCount() +"";   
    info.description = Resource.getString( "PROPERTY_DEVICEPORTCOUNT_TEXT", "Device Port Count" );
    list.add( info );
    
    
    //Host Interface 
    info = new PropertyInfo();
    info.name = Resource.getString( "PRPOERTY_HOSTINTERFACE_TEXT", "Host Interface" );
    // Host type codes 1 to 4 show PCIX, PCIE, iSCSI and SAS_3G; any other code shows Unknown.
    switch(adapterInfo.gethostInterface_MR_CTRL_INFO().getHostType())
    {
    	case 1:
    		info.value = Resource.getString( "ADAPTER_TYPE_PCIX", "PCIX" );
    		break;
    		
    	case 2:
    		info.value = Resource.getString( "ADAPTER_TYPE_PCIE", "PCIE" );
    		break;    		    		   		
    		
    	case 3:
    		info.value = Resource.getString( "ADAPTER_TYPE_ISCSI", "iSCSI" );
    		break;
    	
    	case 4:
    		info.value = Resource.getString( "ADAPTER_TYPE_SAS_3G", "SAS_3G" );
    		break;
    		
    	default:
    		info.value = Resource.getString( "ADAPTER_TYPE_UNKNOWN", "Unknown" );
    		
    }
	info.description = Resource.getString( "PRPOERTY_HOSTINTERFACE_TEXT", "Host Interface" );
    list.add( info );    
    
    //Host Port Count  
    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_HOSTPORTCOUNT_TEXT", "Host Port Count" );
    info.value = (int)adapterInfo.gethostInterface_MR_CTRL_INFO().getportCount()+"";
    info.description = Resource.getString( "PROPERTY_HOSTPORTCOUNT_TEXT", "Host Port Count" );
    list.add( info );

	// The FRU row is added only when OEM_TYPE is not 2561 and FRU properties can be read; any
	// exception leaves the row out.
	if( VivaldiStartupDialog.OEM_TYPE != 2561 ) {
		try
		{
			MR_MFC_MFG mfcMfgProps = adapter.getFRUProperties();
			if(mfcMfgProps != null)
			{
				info = new PropertyInfo();
				info.name = Resource.getString( "PROPERTY_FRU_TEXT", "FRU" );
				info.description = Resource.getString( "PROPERTY_FRU_TEXT", "FRU" );

				// The revision bytes become a String in the platform charset and are trimmed.
				String rev = new String(mfcMfgProps.getrev());
				info.value = rev.length() > 0 ? rev.trim() : "";
				list.add(info);
			}
		}
		catch( Exception e){
		}
	}

    // Alarm Properties
    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_ISALARMPRESENT_TEXT", "Alarm Present" );
      
	if( adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm() != 0 )
    {
      info.value = Resource.getString( "PROPERTY_YES_TEXT", "Yes" );
    }
    else
      info.value = Resource.getString( "PROPERTY_NO_TEXT", "No" );

    info.description = Resource.getString( "PROPERTY_ISALARMPRESENT_TEXT", "Alarm Present" ); 
    list.add(info); 

    // Alarm Enabled is listed only when alarm hardware is present, because the setting means
    // nothing without it.
    if( adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm() != 0 )
	{
      info = new PropertyInfo();
      info.name = Resource.getString( "PROPERTY_ALARMENABLE_TEXT", "Alarm Enabled" );
        
      if( adapterProperties.getalarmEnable() != 0)
      {
        info.value = Resource.getString( "PROPERTY_YES_TEXT", "Yes" );
      }
      else
        info.value = Resource.getString( "PROPERTY_NO_TEXT", "No" );

      info.description = Resource.getString( "PROPERTY_ALARMENABLE_TEXT", "Alarm Enabled" ); 
      list.add(info);
	}

    // Cache Flush Interval
    info = new PropertyInfo();
    
    info.name = Resource.getString("PROPERTY_CACHEFLUSHINTERVAL_TEXT", "Cache Flush Interval");
	// Adapter type 3 shows NA instead of a value for cache flush interval, and likewise for NVRAM
	// size and flash size below.
	if(adapter.getAdapterType() ==3)
	{
		info.value = "NA";
	}
	else
	{
		info.value = (int)adapterProperties.getcacheFlushInterval()+" sec";
	}
    info.description = Resource.getString("PROPERTY_CACHEFLUSHINTERVAL_TEXT", "Cache Flush Interval");    
    list.add(info); 

    // Coercion Mode
    info = new PropertyInfo();
    info.name = Resource.getString("PROPERTY_COERCIONMODE_TEXT", "Coercion Mode");
    char coercionMode = adapterProperties.getcoercionMode();
	// The same coercion mode code means different settings on adapter type 3 (0 is 1 GB, 1 is 128
	// MB, 2 and 3 are named modes) than on other adapters (0 none, 1 128 MB, 2 1 GB). An unmapped
	// code leaves the value unset.
	if(adapter.getAdapterType() ==3)
	{
		switch(coercionMode)
	    {
	    case 0: info.value = Resource.getString("COER_MODE_1GB", "1 GB");break;
	    case 1: info.value = Resource.getString("COER_MODE_128MB", "128 MB");break;
	    case 2: info.value = "Adaptive Coercion";break;
	    case 3: info.value = "Zero Coercion";break;
	    default:
	        break;
	    }
	}
	else
	{
	    switch(coercionMode)
	    {
	        case 0: info.value = Resource.getString("COER_MODE_NONE", "None");break;
	        case 1: info.value = Resource.getString("COER_MODE_128MB", "128 MB");break;
	        case 2: info.value = Resource.getString("COER_MODE_1GB", "1 GB");break;
	        default:
	            break;
	    }
	}
    info.description = Resource.getString("PROPERTY_COERCIONMODE_TEXT", "Coercion Mode");
    list.add(info); 

    // BBU Present
    info = new PropertyInfo();
    info.name = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT", "BBU Present");
      
    // Only a bbu flag of exactly 1 counts as present, whereas the other hardware flags here accept
    // any non-zero value.
    if( adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu() == 1 )
    {
      info.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
    }
    else
      info.value = Resource.getString("PROPERTY_No_TEXT", "No");

    info.description = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT", "BBU Present"); 
    list.add( info );

    // NVRam Present
    info = new PropertyInfo();
    info.name = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT", "NVRAM Present");
      
    if( adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram() != 0 )
    {
      info.value = Resource.getString( "PROPERTY_YES_TEXT", "Yes" );
    }
    else
      info.value = Resource.getString( "PROPERTY_NO_TEXT", "No" );

    info.description = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT", "NVRAM Present"); 
    list.add( info );

    // NVRam Size
    if( adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram() != 0 )
    {
      info = new PropertyInfo();
      info.name = Resource.getString("PROPERTY_NVRAMSIZE_TEXT", "NVRAM Size");
      if(adapter.getAdapterType() ==3)
	  {
      	info.value = "NA";
	  }
	  else
	  {
		  // The NVRAM size passes unit 1 to getSizeInBlocks, while the flash and memory sizes pass
		  // 2.
		  info.value = KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapterInfo.getnvramSize(),1));
	  }
      info.description = Resource.getString("PROPERTY_NVRAMSIZE_TEXT", "NVRAM Size");
      list.add(info);
    }

    // Versions come from the image component list, bounded by both the array length and the
    // reported count. An NVDATA row is added for each component named NVDATA. The BIOS row is
    // always added while flash is present, and has no value if there is no BIOS component.
    if( adapterInfo.gethwPresent_MR_CTRL_INFO().getflash() != 0 )
	{
      // NVData version
      info = new PropertyInfo();
      info.name = Resource.getString( "PROPERTY_NVDATA_VERSION_TEXT", "NVDATA Version" );
      info.description = Resource.getString( "PROPERTY_NVDATA_VERSION_TEXT", "NVDATA Version" );

      // BIOS version
      PropertyInfo biosVersionInfo = new PropertyInfo();
      biosVersionInfo.name = Resource.getString( "PROPERTY_BIOSVERSION_TEXT", "BIOS Version" );
      biosVersionInfo.description = Resource.getString( "PROPERTY_BIOSVERSION_TEXT", "BIOS Version" );

      MR_FLASH_COMP_INFO []imgCompInfo = adapterInfo.getimageComponent_MR_CTRL_INFO();
      int size = Math.min( imgCompInfo.length, adapterInfo.getimageComponentCount() );

      for ( int imgCompCtr = 0; imgCompCtr < size; imgCompCtr++ )
      {
        if ( Resource.zeroTrim( imgCompInfo[imgCompCtr].getname() ).equals( "NVDATA" ) )
        {
          info.value = Resource.zeroTrim( imgCompInfo[imgCompCtr].getversion() );	
          list.add( info );
        }
        else if ( Resource.zeroTrim( imgCompInfo[imgCompCtr].getname() ).equals( "BIOS" ) )
          biosVersionInfo.value = Resource.zeroTrim( imgCompInfo[imgCompCtr].getversion() );	
      }

      list.add( biosVersionInfo );
	}

	
	// NCQ Status
    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_NCQSTATUS_TEXT", "Native Command Queuing" );

	// An ncqStatus of 0 shows as Enabled and any other value as Disabled.
	if( adapterProperties.getOnOffProperties_MR_CTRL_PROP().getncqStatus() == 0 )
      info.value= Resource.getString("PROPERTY_NCQ_ENABLED","Enabled");
	else
      info.value= Resource.getString("PROPERTY_NCQ_DISABLED","Disabled");	

	info.description = Resource.getString( "PROPERTY_NCQSTATUS_TEXT", "Native Command Queuing" );
    list.add(info);
	
	// Flash and memory sizes are not shown for adapter type 2.
	if(adapter.getAdapterType() != 2)
	{
		if ( adapterInfo.gethwPresent_MR_CTRL_INFO().getflash() != 0 )
		{
			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_FLASHSIZE_TEXT", "Flash Size");
      if(adapter.getAdapterType() ==3)
	  {
      	info.value = "NA";
	  }
	  else
	  {
	      info.value = KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapterInfo.getflashSize(),2));
	  }
			info.description = Resource.getString( "PROPERTY_FLASHSIZE_TEXT", "Flash Size" );
			list.add( info );
		}
      
		if ( adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory() != 0 )
		{
			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_MEMORYSIZE_TEXT", "Memory Size");	
			info.value = KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapterInfo.getmemorySize(),2));
			info.description = Resource.getString("PROPERTY_MEMORYSIZE_TEXT", "Memory Size");	
			list.add( info );
		}
	}
	

    // Firmware
    info = new PropertyInfo();
    info.name = Resource.getString( "PROP_FWPROP", "<html><b>Firmware Properties:</b></html>" );
    list.add( info );

    info = new PropertyInfo();
    info.name = Resource.getString( "PROPERTY_FWPKGVERSION_TEXT", "Firmware Package Version" );
    info.value = Resource.zeroTrim( adapterInfo.getfwPackageVersion() );	
    info.description = Resource.getString( "PROPERTY_FWPKGVERSION_TEXT", "Firmware Package Version" );
    list.add( info );
        
    // Firmware version and build time come from the APP component. Both rows are added whenever
    // flash is present, even with no APP component, and a later APP entry overwrites an earlier
    // one.
    if( adapterInfo.gethwPresent_MR_CTRL_INFO().getflash() != 0 )
	{
      // firmware version
      info = new PropertyInfo();
      info.name = Resource.getString( "PROPERTY_FWVERSION_TEXT", "Firmware Version" );
      info.description = Resource.getString( "PROPERTY_FWVERSION_TEXT", "Firmware Version" );

      // firmware build time  
      PropertyInfo fwBuildTimeInfo = new PropertyInfo();
      fwBuildTimeInfo.name = Resource.getString( "PROPERTY_FWBUILDTIME_TEXT", "Firmware Build Time" );
      fwBuildTimeInfo.description = Resource.getString( "PROPERTY_FWBUILDTIME_TEXT", "Firmware Build Time" );

      MR_FLASH_COMP_INFO []imgCompInfo = adapterInfo.getimageComponent_MR_CTRL_INFO();
      int size = Math.min( imgCompInfo.length, adapterInfo.getimageComponentCount() );

      for ( int imgCompCtr = 0; imgCompCtr < size; imgCompCtr++ )
      {
        if ( Resource.zeroTrim( imgCompInfo[imgCompCtr].getname() ).equals( "APP" ) )
        {
          info.value = Resource.zeroTrim( imgCompInfo[imgCompCtr].getversion() );	
          // build date and time
          fwBuildTimeInfo.value =  Resource.zeroTrim( imgCompInfo[imgCompCtr].getbuildDate() ) + "  " + Resource.zeroTrim( imgCompInfo[imgCompCtr].getbuildTime() );
        }
      }

      list.add( info );
      list.add( fwBuildTimeInfo );
	}
    
    //SAS Address
    deviceInterface_MR_CTRL_INFO 	deviceInterface = adapterInfo.getdeviceInterface_MR_CTRL_INFO();
    // Addresses are numbered from 0, and at most eight come from portAddr. For example, a port
    // count of 12 gives rows 0 to 7 from portAddr and, when more than eight phys are supported,
    // rows 8 to 11 from indexes 0 to 3 of the second list.
    if(deviceInterface.getportCount()>0)
    {
    	long []portAddr = deviceInterface.getportAddr();
    	for(int index=0;index<Math.min(deviceInterface.getportCount(),8);index++)
    	{
	      info = new PropertyInfo();
	      info.name = Resource.getString("PROPERTY_SASADDR_TEXT", "Backend SAS Address") + " " + index;
	      info.description = Resource.getString("PROPERTY_SASADDR_TEXT", "Backend SAS Address") + " " + index;	      
	      info.value = "0x"+Long.toHexString(portAddr[index]).toUpperCase().trim();
	      list.add( info );
    	}
	if (adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0) {
		if (deviceInterface.getportCount() > 8) {
			// Addresses beyond the eighth port come from a second list.
			long[] portAddr2 = adapterInfo.getDeviceInterfacePortAddr2();
			for (int index = 0; index < (deviceInterface.getportCount() - 8); index++) {
				info = new PropertyInfo();
				info.name = Resource.getString("PROPERTY_SASADDR_TEXT", "Backend SAS Address") + " " + (8+index);
				info.description = Resource.getString("PROPERTY_SASADDR_TEXT", "Backend SAS Address") + " " + (8+index);
				info.value = "0x" + Long.toHexString(portAddr2[index]).toUpperCase().trim();
				list.add(info);
			}
		}
	}
    }
    
    // Correctable Memory Error Count
    if ( adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory() != 0 )
	 {
	  // The correctable error count is skipped for adapter type 2, while the uncorrectable count
	  // is shown whenever memory is present.
	  if(adapter.getAdapterType() != 2)
	  {	 
	      info = new PropertyInfo();     
	      info.name = Resource.getString("PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT", "Correctable Error Count");
	      info.value = adapterInfo.getmemCorrectableErrorCount()+"";
	      info.description = Resource.getString("PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT", "Correctable ErrorCount");	 
	      list.add(info);
	  }
      
      // Uncorrectable Memory Error Count
      info = new PropertyInfo();    	
	  info.name = Resource.getString( "PROPERTY_MEMUMEMORYNCORRECTABLEERRORCOUNT_TEXT", "Memory uncorrectable count" );
      info.value = adapterInfo.getmemUnCorrectableErrorCount()+"";
      info.description = Resource.getString( "PROPERTY_MEMUMEMORYNCORRECTABLEERRORCOUNT_TEXT", "Memory uncorrectable count" );
      list.add(info);
    }

	// Cluster, SSD Guard, MUX and drive security rows are produced only for adapter types other
	// than 2.
	if(adapter.getAdapterType() != 2)
	{
	    //cluster Enable
		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_CLUSTERENABLE_TEXT", "Cluster Enable");
	      
		if( adapterProperties.getclusterEnable() != 0 )
	    {
	      info.value = Resource.getString( "PROPERTY_YES_TEXT", "Yes" );
	    }
	    else
	      info.value = Resource.getString( "PROPERTY_NO_TEXT", "No" );

	    info.description = Resource.getString("PROPERTY_CLUSTERENABLE_TEXT", "Cluster Enable");	
		list.add( info );

		//cluster active
		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_ISCLUSTERACTIVE_TEXT", "Cluster Active");
	      
		if( adapterInfo.getclusterActive() != 0 )
	    {
	      info.value = Resource.getString( "PROPERTY_YES_TEXT", "Yes" );
	    }
	    else
	      info.value = Resource.getString( "PROPERTY_NO_TEXT", "No" );

	    info.description = Resource.getString("PROPERTY_ISCLUSTERACTIVE_TEXT", "Cluster Active");	
		list.add( info );
        
        //ssd guard info
		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_SSD_GUARD", "SSD Guard");
	    if(adapterProperties.getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled())
	      info.value = Resource.getString( "PROPERTY_SSD_GUARD_ENABLED", "Enabled" );
	    else
	      info.value = Resource.getString( "PROPERTY_SSD_GUARD_DISABLED", "Disabled" );
		list.add( info );
        
		// When MUX settings can be read, one row is added for each quad with a non-zero mode;
		// values outside 1 to 3 are skipped by the continue.
		MR_SAS_MUX_LIST muxData = adapter.getMuxSettings();

		if (muxData != null)
		{
			byte arr [] = muxData.getsasMuxMode();

			for (int i=0; i<arr.length; i++)
			{
				if (arr[i] != 0)
				{
					info = new PropertyInfo();
					// The quad index is only in the default text, so the name varies per quad only
					// while no resource overrides this key.
					info.name = Resource.getString("PROPERTY_MUXSETTING_TEXT", "MUX Setting : Quad " + i);
					// 3 = auto, 2 = external, 1 = internal
					if (arr[i] == 3 )
						info.value = Resource.getString("PROPERTY_MUXMODE_AUTO_TEXT", "Auto");
					else if (arr[i] == 2)
						info.value = Resource.getString("PROPERTY_MUXMODE_EXT_TEXT", "External");
					else if (arr[i] == 1)
						info.value = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
					else
						continue;

					info.description = Resource.getString("PROPERTY_MUXSETTING_TEXT", "MUX Setting : Quad " + i);	
					list.add( info );

				}

			}
		}

    
		//Drive Security Properties 	
		info = new PropertyInfo();
		info.name = Resource.getString( "PROP_DSPROP", "<html><b>Drive Security Properties:</b></html>" );
		list.add( info );

		PropertyInfo securityCapableInfo = new PropertyInfo();
		securityCapableInfo.name = Resource.getString("PROPERTY_DRV_SECURITY_CAPABLE_TEXT", "Drive Security capable" );
		securityCapableInfo.description = Resource.getString("PROPERTY_DRV_SECURITY_CAPABLE_TEXT", "Drive Security capable" );

		// When security is supported, the enabled row follows the lock key. With OEM_TYPE 2561 and
		// FDE-only use it reads present or none and the method row is left out; otherwise it reads
		// yes or no and the method row follows. The capable row is added last in either case.
		if ( isSecuritySupported() )
		{  
			securityCapableInfo.value = Resource.getString( "PROPERTY_YES_TEXT", "Yes" );
			 
			info = new PropertyInfo();    	
			info.name = Resource.getString( "PROPERTY_DRV_SECURITY_ENABLED_TEXT", "Drive Security enabled" );
			info.description = Resource.getString( "PROPERTY_DRV_SECURITY_ENABLED_TEXT", "Drive Security enabled" );
			 
			if ( isLockKeyAssigned() )
			{  
			 	if(VivaldiStartupDialog.OEM_TYPE == 2561 && isOnlyFDESupported())
				{	
				   info.value = Resource.getString( "PROPERTY_PRESENT_TEXT" );
				}
				else
					info.value = Resource.getString( "PROPERTY_YES_TEXT", "Yes" );
			 }     	 
			 else
			 {
				 if(VivaldiStartupDialog.OEM_TYPE == 2561 && isOnlyFDESupported())
				 	info.value = Resource.getString( "PROPERTY_NONE_TEXT" );
				 else
					info.value = Resource.getString( "PROPERTY_NO_TEXT", "No" );
			 }
			 list.add( info );
			 
			if(!(VivaldiStartupDialog.OEM_TYPE == 2561 && isOnlyFDESupported()))
			{	 
			 	info = new PropertyInfo();    	
			 	info.name = Resource.getString( "PROPERTY_DRV_SECURITY_METHOD_TEXT", "Drive security method" );
			 	info.description = Resource.getString( "PROPERTY_DRV_SECURITY_METHOD_TEXT", "Drive security method" );
			 
			 	String encryptionMethod = getEncryptionMethodDesc();
			 	info.value = encryptionMethod;  
			 	list.add( info );
			}
			 
		}
		else
		{  
			securityCapableInfo.value = Resource.getString( "PROPERTY_NO_TEXT", "No" );
		}
		list.add( securityCapableInfo );
	}
    // Background Operation Properties
    info = new PropertyInfo();
    info.name = Resource.getString( "PROP_BOPROP", "<html><b>Background Operation Properties:</b></html>" );
    list.add( info );

    // Each rate row appears only when the controller lists that rate as adjustable, and its value
    // comes from the cached properties.
    adapterOperations_MR_CTRL_INFO adapterOperations = adapterInfo.getadapterOperations_MR_CTRL_INFO();

    //Rebuild Rate
    if ( adapterOperations.getrbldRate() != 0 )
    {    
      info = new PropertyInfo();
      info.name = Resource.getString( "PROPERTY_REBUILDRATE_TEXT", "Rebuild Rate" );

      int val = 0;     
      // A rate that reads as a negative short is taken as an unsigned byte: -56 becomes 256 - 56 =
      // 200, while non-negative values pass through unchanged.
      if( (short)adapterProperties.getrebuildRate() >= 0 )
        val = adapterProperties.getrebuildRate();
      else
        val = 256 +(short)adapterProperties.getrebuildRate() ;

      info.value = (short)val + "";
      info.description = Resource.getString( "PROPERTY_REBUILDRATE_TEXT", "Rebuild Rate" );
      list.add( info );
    }

    //Patrol Read Rate
    if ( adapterOperations.getpatrolRate() != 0 )
    {
      info = new PropertyInfo();
      info.name = Resource.getString("PROPERTY_PATROLREADRATE_TEXT", "Patrol Read Rate");
      // Patrol read and reconstruction rates are printed as plain ints, without the unsigned
      // adjustment used for the rebuild, BGI and consistency check rates.
      info.value = (int)adapterProperties.getpatrolReadRate() + "";
      info.description = Resource.getString("PROPERTY_PATROLREADRATE_TEXT", "Patrol Read Rate");
      list.add( info );
    }

    // Reconstruction Rate
    if ( adapterOperations.getreconRate() != 0 )
    {
      info = new PropertyInfo();
      info.name = Resource.getString("PROPERTY_RECONRATE_TEXT", "Reconstruction Rate");
      info.value = (int)adapterProperties.getreconRate() + "";
      info.description = Resource.getString("PROPERTY_RECONRATE_TEXT", "Reconstruction Rate");
      list.add( info );
    }

    // BGI Rate
    if ( adapterOperations.getbgiRate() != 0 )
    {
      info = new PropertyInfo();
      info.name = Resource.getString("PROPERTY_BGIRATE_TEXT", "BGI Rate");

      int val = 0;     
      if( (short)adapterProperties.getbgiRate() >= 0 )
        val = adapterProperties.getbgiRate();
      else
        val = 256 +(short)adapterProperties.getbgiRate() ;

      info.value = (short)val + "";
      info.description = Resource.getString("PROPERTY_BGIRATE_TEXT", "BGI Rate");
      list.add( info );
    }

    // Consistency Check Rate
    if ( adapterOperations.getccRate() != 0 )
    {
      info = new PropertyInfo();
      info.name = Resource.getString("PROPERTY_CCRATE_TEXT", "Consistency Check Rate");
      int cc_property_val = 0;
      if( (short)adapterProperties.getccRate() >= 0 )
        cc_property_val = adapterProperties.getccRate();
      else
        cc_property_val = 256 +(short)adapterProperties.getccRate() ;

      info.value = (short)cc_property_val + "";
      info.description = Resource.getString("PROPERTY_CCRATE_TEXT", "Consistency Check Rate");
      list.add( info );
    }
    
    return list;
  }
  
  /**
   * Rebuilds pdHelpers from the adapter's drive list and sorts them in place. Observers are first
   * removed from the replaced helpers, so those helpers no longer notify anything.
   */
  public void createPhysicalDrives()
  {
  	//Added to clear already added observers on pdhelpers.
  	if(pdHelpers!=null)
  	{
  		for(int index=0;index<pdHelpers.length;index++)
  			pdHelpers[index].deleteObservers();
  	}
  	try
  	{

      ArrayList physicalDriveList = adapter.getSASObjectsArrayList((short)4096);
      // A missing or empty list leaves an empty array, never null, so callers can test the length
      // directly.
      if ( physicalDriveList == null || physicalDriveList.size() <= 0 )
      {
      	System.out.println("No Physical Drive found on Controller");
        pdHelpers = new PhysicalDriveHelper[0];
        return;
      }
      pdHelpers =  new PhysicalDriveHelper[physicalDriveList.size()];
      for ( int pdCtr = 0; pdCtr < pdHelpers.length; pdCtr++ )
        pdHelpers[pdCtr] = new PhysicalDriveHelper((SASPhysicalDrive)physicalDriveList.get(pdCtr),this);
	  // Orders the new helpers by enclosure group and slot number; see sortPhysicalDrives.
	  sortPhysicalDrives(pdHelpers);
  	}
  	catch(Exception e)
  	{
  		System.out.println("ExcepTion while finding Physical Devices ..."); 
  		e.printStackTrace();
  	}
  }
  
  public PhysicalDriveHelper[] getPhysicalDrives(){return pdHelpers;} 
  /**
   * Locked drives are counted first so the result has exactly the right size, then filled in the
   * same order. An empty array, not null, means none are locked.
   */
  public PhysicalDriveHelper[] getLockedPhysicalDrives()
  {
     int nLockedDrives = 0;
    
     for(int pdCtr = 0; pdCtr < pdHelpers.length; ++pdCtr )
     {
        if( ((SASPhysicalDrive)pdHelpers[pdCtr].getDeviceObject()).getInformation()
                                                                  .getSecurity_MR_PD_INFO()
                                                                  .getLocked() )
            nLockedDrives++;
     }
    
     PhysicalDriveHelper[] lockedDrives = new PhysicalDriveHelper[nLockedDrives];
     int lockedDriveCtr = 0;
    
	 for(int pdCtr = 0; pdCtr < pdHelpers.length; ++pdCtr)
     {
        if( ((SASPhysicalDrive)pdHelpers[pdCtr].getDeviceObject()).getInformation()
                                                                  .getSecurity_MR_PD_INFO()
                                                                  .getLocked() )
        {
            lockedDrives[lockedDriveCtr] = pdHelpers[pdCtr];
            lockedDriveCtr++;
        }
     }
    
     return lockedDrives;
  }
  
  // Finds the physical drives attached directly to the given port.
  public PhysicalDriveHelper[] getPhysicalDrives(int port)
  {
    // Only drives whose enclosure id is 0xFFFF are considered. Without more-than-8-phys support a
    // drive matches when the bit for port is set, so port 2 tests 0x04; with it, the drive is
    // added once for each of its lower and upper port numbers that equals port. Returns null when
    // there are no drives at all, and an empty array when none match.
    ArrayList pdList = new ArrayList();
  	try
  	{
    	if(pdHelpers==null || pdHelpers.length<=0)
    		return null;
      
    	for(int index=0;index<pdHelpers.length;index++)
    	{
			SASPhysicalDrive pdDrive = (SASPhysicalDrive)pdHelpers[index].getDeviceObject();
			if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0 )
			{
	    		if((((1<<port)&pdDrive.getInformation().getconnectedAdapterPort())!=0) && NetworkToJavaConverter.unsignedIntToLong(pdHelpers[index].getEnclosureID())==0x0000FFFF)
	    		{
	    	       pdList.add(pdHelpers[index]);
				}
			}
	    	else
	    	{ 
	    	   if((pdDrive.getAddress().getLowerPortNumber() == port)&&(NetworkToJavaConverter.unsignedIntToLong(pdHelpers[index].getEnclosureID())==0x0000FFFF))
	    			pdList.add(pdHelpers[index]);
	    		 
	    	   if((pdDrive.getAddress().getUpperPortNumber() == port)&&(NetworkToJavaConverter.unsignedIntToLong(pdHelpers[index].getEnclosureID())==0x0000FFFF))
	    			pdList.add(pdHelpers[index]);
	    
	    	}		
       	}	
  	}
  	catch(Exception e)
  	{
  		System.out.println("ExcepTion while finding Physical Devices ..."); 
  		e.printStackTrace();
  	}
    PhysicalDriveHelper []devs = new PhysicalDriveHelper[pdList.size()];
    for(int i=0;i<devs.length;i++)
    	devs[i]  = (PhysicalDriveHelper)pdList.get(i);
	return devs;  	
  }
  
  public LogicalDriveHelper[] getLogicalDrives(){return ldHelpers;} 
  
  /**
   * Rebuilds ldHelpers in the same way as createPhysicalDrives, but leaves them in the order the
   * adapter reports.
   */
  public void createLogicalDrives()
  {
  	//Added to clear already added observers on ldhelpers.
  	if(ldHelpers!=null)
  	{
  		for(int index=0;index<ldHelpers.length;index++)
  			ldHelpers[index].deleteObservers();
  	}
  	
  	try
  	{

      ArrayList logicalDriveList = adapter.getSASObjectsArrayList((short)8192);

      if ( logicalDriveList == null || logicalDriveList.size() <= 0 ){
      	System.out.println("No Logical Drive found on Controller");
        ldHelpers = new LogicalDriveHelper[0];
        return;
      }
      
      ldHelpers =  new LogicalDriveHelper[logicalDriveList.size()];
      for ( int ldCtr = 0; ldCtr < ldHelpers.length; ldCtr++ )
        ldHelpers[ldCtr] = new LogicalDriveHelper((SASLogicalDrive)logicalDriveList.get(ldCtr),this);
  	}
  	catch(Exception e)
  	{
  		System.out.println("ExcepTion while finding Logical Devices ..."); 
  		e.printStackTrace();
  	}
  }
  
  public ArrayHelper[] getArrays(){return arrayHelpers;}
  
  /**
   * Replaces arrayHelpers with helpers for the adapter's arrays; an empty or missing list gives an
   * empty array. Unlike the other create methods it removes no observers from the previous
   * helpers.
   */
  public void createArrays()
  { 
  	try
  	{

      ArrayList arrayList = adapter.getSASObjectsArrayList((short)16384);

      if ( arrayList == null || arrayList.size() <= 0 )
      {
      	System.out.println("No Arrays found on Controller");
        arrayHelpers = new ArrayHelper[0];
        return;
      }      
      
      arrayHelpers = new ArrayHelper[arrayList.size()];
      for ( int pdCtr = 0; pdCtr < arrayHelpers.length; pdCtr++ )
        arrayHelpers[pdCtr] = new ArrayHelper((SASArray)arrayList.get(pdCtr),this);
  	}
  	catch(Exception e)
  	{
  		System.out.println("ExcepTion while finding Arrays ..."); 
  		e.printStackTrace();
  	}
  }
  
  public PortHelper[] getPorts(){return portHelpers;}
  
  /**
   * Takes the larger of the port count implied by attached devices and the adapter's own count. It
   * writes that value back to the controller info, narrowed to a byte, and to the adapter, then
   * builds one PortHelper for each port index from 0 upward.
   */
  public void createPorts()
  {
    int maxPort = Math.max(getMaxPortCount(),adapter.getPortCount());
	adapter.getInformation().getdeviceInterface_MR_CTRL_INFO().setportCount((byte)maxPort);
    adapter.setMaxPortCount(maxPort);
    portHelpers = new PortHelper[maxPort];
	for(int pdCtr = 0; pdCtr < portHelpers.length; ++pdCtr)
	   portHelpers[pdCtr] = new PortHelper( this, pdCtr );
  }

  // Highest port count used by any attached enclosure or device.
  public int getMaxPortCount()
  {
    // Each per-list helper returns 0 for an empty list or on error, so the result is 0 when
    // nothing is attached.
    int maxPort=0;
  	try
  	{    	
    	maxPort = Math.max(maxPort,getHighestPortFromEnclosureList());
    	maxPort = Math.max(maxPort,getHighestPortFromPDList());
    	maxPort = Math.max(maxPort,getHighestPortFromCDROMList()); 
   	    maxPort = Math.max(maxPort,getHighestPortFromTapeList());
  	    return maxPort;
  	}
  	catch(Exception e)
  	{
  		System.out.println("Exception while finding max port count ..."); 
  		e.printStackTrace();
  	}	
    return maxPort;
  } 
  
  /**
   * Gives a port count, not an index. Without more-than-8-phys support it uses the highest set bit
   * in the low byte of the port mask: mask 0x08 shifts to 4, 2, 1 and 0, so cnt is 3 and the count
   * is 4. With support, the count is one more than the larger of the lower and upper port numbers.
   * Exceptions are swallowed and the count found so far is returned.
   */
  private int getHighestPortFromEnclosureList()
  {
   int maxPort=0; 
   try
   { 
   	
   	if(encHelpers==null || encHelpers.length<=0)
   		return maxPort;
      
   	for(int index=0;index<encHelpers.length;index++)
   	{
		SASEnclosure encDrive = (SASEnclosure)encHelpers[index].getDeviceObject();
		
		if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0 )
		{
	   		// The highest set bit of the port mask gives the port number.
	   		int val = encDrive.getInformation().getconnectedAdapterPort()&0xFF;
	   		int cnt=0;
	   		if(val>0)
	   		{
				for(; (val >>= 1) != 0; cnt++);
			
				maxPort = Math.max(cnt+1,maxPort);
	   		} 
	    }
		else
		{
	    	maxPort = Math.max(encDrive.getAddress().getLowerPortNumber()+1,maxPort);
	    	maxPort = Math.max(encDrive.getAddress().getUpperPortNumber()+1,maxPort);	
	   	}    		
      }
    
   }catch(Exception e){} 	
    
   return maxPort;	
  }
  
  /**
   * Same rule as for enclosures, applied only to drives whose enclosure device id is 0xFFFF, since
   * drives inside an enclosure are reached through that enclosure's port.
   */
  private int getHighestPortFromPDList()
  {
   int maxPort=0; 
   try
   { 
   	
   	if(pdHelpers==null || pdHelpers.length<=0)
   		return maxPort;
   	
   	for(int index=0;index<pdHelpers.length;index++)
   	{
		SASPhysicalDrive pdDrive = (SASPhysicalDrive)pdHelpers[index].getDeviceObject();
		if(NetworkToJavaConverter.unsignedIntToLong(pdDrive.getInformation().getenclDeviceId())==0x0000FFFF)
		{	

			if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0 )
			{
				int val = pdDrive.getInformation().getconnectedAdapterPort()&0xFF;
				int cnt=0;
				if(val>0)
				{
					for(; (val >>= 1) != 0; cnt++);
			
					maxPort = Math.max(cnt+1,maxPort);
				} 
			}
			else
			{
		    	maxPort = Math.max(pdDrive.getAddress().getLowerPortNumber()+1,maxPort);
		    	maxPort = Math.max(pdDrive.getAddress().getUpperPortNumber()+1,maxPort);
		   	}    		
    			
	    }  	  	
      }
   	    
 	
   }catch(Exception e){} 
  
 return maxPort;	
  }

/**
 * This block is reached only when the enclosure id is 0xFFFF, so the inner test always passes. A
 * CD-ROM with an empty port mask therefore counts as port 0 and gives a count of at least 1.
 */
private int getHighestPortFromCDROMList()
  {
   int maxPort=0; 
   try
   { 
   	
   	if(cdromHelper==null || cdromHelper.length<=0)
   		return maxPort;
      
   	for(int index=0;index<cdromHelper.length;index++)
   	{
		SASCDROM drive = (SASCDROM)cdromHelper[index].getDeviceObject();
		
		if(NetworkToJavaConverter.unsignedIntToLong(drive.getInformation().getenclDeviceId())==0x0000FFFF)
		{
		if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys()==0)
		{
			int val = drive.getInformation().getconnectedAdapterPort()&0xFF;
	   		int cnt=0;
	   		if(val>0 || (NetworkToJavaConverter.unsignedIntToLong(drive.getInformation().getenclDeviceId())==0x0000FFFF))
	   		{
				for(; (val >>= 1) != 0; cnt++);
			
				maxPort = Math.max(cnt+1,maxPort);
	   		} 
		}
		else
		{
	    	maxPort = Math.max(drive.getAddress().getLowerPortNumber()+1,maxPort);
	    	maxPort = Math.max(drive.getAddress().getUpperPortNumber()+1,maxPort);	
	   	}    		
      }
     } 
    
   }catch(Exception e){} 	
    
   return maxPort;	
  }

/**
 * Works like the CD-ROM version: a tape outside any enclosure with no port bit still gives a count
 * of at least 1.
 */
private int getHighestPortFromTapeList()
  {
   int maxPort=0; 
   try
   { 
   	
   	if(tapeHelper==null || tapeHelper.length<=0)
   		return maxPort;
   	
   	for(int index=0;index<tapeHelper.length;index++)
   	{
		SASTape drive = (SASTape)tapeHelper[index].getDeviceObject();

		if(NetworkToJavaConverter.unsignedIntToLong(drive.getInformation().getenclDeviceId())==0x0000FFFF)
		{
			if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys()==0)
			{
				int val = drive.getInformation().getconnectedAdapterPort()&0xFF;
				int cnt=0;
				if(val>0 || (NetworkToJavaConverter.unsignedIntToLong(drive.getInformation().getenclDeviceId())==0x0000FFFF))
				{
					for(; (val >>= 1) != 0; cnt++);
			
					maxPort = Math.max(cnt+1,maxPort);
				} 
			}
			else
			{
		    	maxPort = Math.max(drive.getAddress().getLowerPortNumber()+1,maxPort);
		    	maxPort = Math.max(drive.getAddress().getUpperPortNumber()+1,maxPort);
		   	}    	
		}
      }
   	    
 	
   }catch(Exception e){} 
  
 return maxPort;	
  }

  public BBUHelper getBBU(){return bbuHelper;}
  
  /**
   * Removes observers from the old battery helper. A new helper is kept only when the adapter
   * returns a battery object; a null object or an exception leaves bbuHelper null.
   */
  public void createBBU()
  {if(bbuHelper!=null) bbuHelper.deleteObservers();
    try                                                             
    {
      SASBatteryBackUp bbu = adapter.getBBUObject();
      if ( bbu != null )
        bbuHelper = new BBUHelper( this, bbu );
      else
        bbuHelper = null;
     }catch(Exception e){bbuHelper = null;}
  }
  
  public EnclosureHelper[] getEnclosures() { return encHelpers; }

  // Finds the enclosures attached to the given port.
  public EnclosureHelper[] getEnclosures(int port)
  {
    // Unlike the drive lookups, enclosures are not filtered by enclosure id. Returns null when no
    // enclosures exist, otherwise a possibly empty array; with more-than-8-phys support an
    // enclosure is added once for each matching lower or upper port number.
    ArrayList encList = new ArrayList();	
  	try
  	{
    	if(encHelpers==null || encHelpers.length<=0)
    		return null;
      
    	for(int index=0;index<encHelpers.length;index++)
    	{
			SASEnclosure encDrive = (SASEnclosure)encHelpers[index].getDeviceObject();
			if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0 )
			{
				if(((1<<port)&encDrive.getInformation().getconnectedAdapterPort())!=0)
					encList.add(encHelpers[index]);
			}
	    	else
	    	{ 
	    	   if(encDrive.getAddress().getLowerPortNumber() == port)
	    	   		encList.add(encHelpers[index]);
	    	   	   
	    	   if(encDrive.getAddress().getUpperPortNumber() == port)
	    	   	    encList.add(encHelpers[index]);
	    	}
       	}	
  	}
  	catch(Exception e)
  	{
  		System.out.println("ExcepTion while finding Enclosures ..."); 
  		e.printStackTrace();
  	}
    
    EnclosureHelper []encs = new EnclosureHelper[encList.size()];
    for(int i=0;i<encs.length;i++)
    	encs[i]  = (EnclosureHelper)encList.get(i);
	return encs;  	
  }
  
  
  /**
   * Merges the regular and virtual enclosure lists, then removePartnerEnclosure drops partners and
   * empty slots and stores the rest in encHelpers. The sort must run on encHelpers after that
   * assignment, not on the temporary array, which still holds nulls.
   */
  public void createEnclosures()
  {  	
  	try
  	{
  	  ArrayList enclosureList  = adapter.getSASObjectsArrayList((short)4109);
  	  ArrayList virtualList = adapter.getSASObjectsArrayList((short)4127);
  	  // A missing list counts as an empty one.
  	  if(enclosureList == null) enclosureList = new ArrayList();
  	  if(virtualList == null) virtualList = new ArrayList();
  	  if(enclosureList.size() <= 0 && virtualList.size() <= 0)
  	  {
  	    encHelpers =  new EnclosureHelper[0];
  	    return;
  	  }
  	  // The array is sized for both lists; virtual entries already in the regular list are skipped
  	  // and leave trailing null slots.
  	  EnclosureHelper []tempEncHelpers = new EnclosureHelper[enclosureList.size() + virtualList.size()];
  	  int encCtr = 0;
  	  for(int index=0;index<enclosureList.size();index++)
  	    tempEncHelpers[encCtr++] = new EnclosureHelper((SASEnclosure)enclosureList.get(index),this);

  	  // Enclosures reported in both lists are added once; unused slots stay null.
  	  for(int index1=0;index1<virtualList.size();index1++)
  	  {
  	    // contains compares with the enclosure objects' equals, so duplicates are detected by that
  	    // method rather than by device id.
  	    if(!enclosureList.contains(virtualList.get(index1)))
  	      tempEncHelpers[encCtr++] = new EnclosureHelper((SASEnclosure)virtualList.get(index1),this);
  	  }
  	  removePartnerEnclosure(tempEncHelpers);
  	  sortEnclosures(encHelpers);
     }
     catch(Exception e)
     {
    	System.out.println("ExcepTion while finding Enclosures ..."); 
      	e.printStackTrace();
     }
  }
  
  /**
   * Rebuilds cdromHelper the same way as the drive helpers: it removes observers from the old
   * helpers, then creates one helper per CD-ROM, or an empty array when there are none.
   */
  public void createCDROMs()
  {
    if(cdromHelper!=null)
  	{
  		for(int index=0;index<cdromHelper.length;index++)
  			cdromHelper[index].deleteObservers();
  	}

  	try
  	{
	  ArrayList cdromList = adapter.getSASObjectsArrayList((short)4101);

      if ( cdromList == null || cdromList.size() <= 0 )
      {
      	System.out.println("No CDROM found on Controller");
        cdromHelper =  new CDROMHelper[0];
        return;
      }
      
      cdromHelper =  new CDROMHelper[cdromList.size()];
      for ( int pdCtr = 0; pdCtr < cdromHelper.length; pdCtr++ )
        cdromHelper[pdCtr] = new CDROMHelper((SASCDROM)cdromList.get(pdCtr),this);
  	}
  	catch(Exception e)
  	{
  		System.out.println("ExcepTion while finding CDROM Devices ..."); 
  		e.printStackTrace();
  	}
  }

  // CDROMs outside any enclosure that report no connected port.
  public CDROMHelper[] getGhostCDROMs()
  {
  	// With more-than-8-phys support the port mask is not used, so no CD-ROM counts as ghost and an
  	// empty array is returned.
  	if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0)
  		return (new CDROMHelper[0]);

  	ArrayList list = new ArrayList();
  	CDROMHelper []drives;
  	for(int i=0;i<cdromHelper.length;i++)
  	{
  		SASCDROM drive=(SASCDROM)cdromHelper[i].getDeviceObject(); 
		if(NetworkToJavaConverter.unsignedIntToLong(cdromHelper[i].getEnclosureID())==0x0000FFFF)
		{
			if(drive.getInformation().getconnectedAdapterPort() == 0)
		  		list.add(cdromHelper[i]);
	    }
    }
    drives = new CDROMHelper[list.size()];
    for(int i=0;i<list.size();i++)
    {
    	drives[i] = (CDROMHelper)list.get(i);
    }
    return(drives);
  }
  
  public CDROMHelper[] getCDROMs(){return cdromHelper;} 

  // Whether a CD-ROM or tape is on this port: as for drives, the bit-mask test (port 1 tests 0x02)
  // is used without more-than-8-phys support, the port numbers of the address with it.
  private boolean isOnPort(MR_PD_INFO info, int port)
  {
    if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0)
      return ((1<<port)&info.getconnectedAdapterPort())!=0;
    Address address = Address.of(info);
    return address.getLowerPortNumber() == port || address.getUpperPortNumber() == port;
  }

  // Finds the CDROMs attached directly to the given port.
  public CDROMHelper[] getCDROMs(int port)
  {
    ArrayList cdromList = new ArrayList(); 
  	try
  	{
    	// Returns null when there are no CD-ROMs at all, and an empty array when none matches.
    	if(cdromHelper==null || cdromHelper.length<=0)
    		return null;
    			
    	for(int index=0;index<cdromHelper.length;index++)
    	{
	    	if(isOnPort(((SASCDROM)cdromHelper[index].getDeviceObject()).getInformation(), port) && (NetworkToJavaConverter.unsignedIntToLong(cdromHelper[index].getEnclosureID())==0x0000FFFF))
	    	   cdromList.add(cdromHelper[index]);
       	}	
  	}
  	catch(Exception e)
  	{
  		System.out.println("ExcepTion while finding Physical Devices ..."); 
  		e.printStackTrace();
  	}
    CDROMHelper []drives = new CDROMHelper[cdromList.size()];
    for(int i=0;i<drives.length;i++)
    	drives[i]  = (CDROMHelper)cdromList.get(i);
	return drives;  	
  }

  /**
   * Rebuilds tapeHelper in the same way as createCDROMs.
   */
  public void createTapes()
  {
    if(tapeHelper!=null)
  	{
  		for(int index=0;index<tapeHelper.length;index++)
  			tapeHelper[index].deleteObservers();
  	}
  	
  	try
  	{
	  ArrayList tapeList = adapter.getSASObjectsArrayList((short)4097);

      if ( tapeList == null || tapeList.size() <= 0 )
      {
      	System.out.println("No Tape found on Controller");
        tapeHelper =  new TapeHelper[0];
        return;
      }
      
      tapeHelper =  new TapeHelper[tapeList.size()];
      for ( int pdCtr = 0; pdCtr < tapeHelper.length; pdCtr++ )
        tapeHelper[pdCtr] = new TapeHelper((SASTape)tapeList.get(pdCtr),this);
  	}
  	catch(Exception e)
  	{
  		System.out.println("ExcepTion while finding Tape Devices ..."); 
  		e.printStackTrace();
  	}
  }
  
  // Tapes outside any enclosure that report no connected port.
  public TapeHelper[] getGhostTapes()
  {
  	// With more-than-8-phys support no tape counts as ghost, as for CD-ROMs.
  	if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0)
  		return (new TapeHelper[0]);

  	ArrayList list = new ArrayList();
  	TapeHelper []drives;
  	for(int i=0;i<tapeHelper.length;i++)
  	{
  		SASTape drive=(SASTape)tapeHelper[i].getDeviceObject(); 
		if(NetworkToJavaConverter.unsignedIntToLong(tapeHelper[i].getEnclosureID())==0x0000FFFF)
		{
			if(drive.getInformation().getconnectedAdapterPort() == 0)
		  		list.add(tapeHelper[i]);
	    }
    }
    drives = new TapeHelper[list.size()];
    for(int i=0;i<list.size();i++)
    {
    	drives[i] = (TapeHelper)list.get(i);
    }
    return(drives);
  }

  public TapeHelper[] getTapes(){return tapeHelper;} 
  
  // Finds the tapes attached directly to the given port.
  public TapeHelper[] getTapes(int port)
  {
    ArrayList tapeList = new ArrayList();	
  	try
  	{
    	// Returns null when there are no tapes at all, and an empty array when none matches. The
    	// port test is the same as for CD-ROMs.
    	if(tapeHelper==null || tapeHelper.length<=0)
    		return null;
    		
    	for(int index=0;index<tapeHelper.length;index++)
    	{
	    	if(isOnPort(((SASTape)tapeHelper[index].getDeviceObject()).getInformation(), port) && (NetworkToJavaConverter.unsignedIntToLong(tapeHelper[index].getEnclosureID())==0x0000FFFF))
	    	   tapeList.add(tapeHelper[index]);
       	}	
  	}
  	catch(Exception e)
  	{
  		System.out.println("ExcepTion while finding Physical Devices ..."); 
  		e.printStackTrace();
  	}
    TapeHelper []tapes = new TapeHelper[tapeList.size()];
    for(int i=0;i<tapes.length;i++)
    	tapes[i]  = (TapeHelper)tapeList.get(i);
	return tapes;  	
  }
  

  /**
   * Handles adapter notifications. Only those whose payload is an MR_EVT_DETAIL are processed; a
   * null or any other payload is dropped without reaching this helper's observers.
   */
  public void update( Observable o, Object notifyObject )
  {
    System.out.println( "AdapterHelper.update()" );

    if ( notifyObject == null )
      return;

    NotifyObject notObj = ( NotifyObject ) notifyObject;
    if(!(notObj.getNotifyObject() instanceof MR_EVT_DETAIL)) //filter non event details.
    	return;

    MR_EVT_DETAIL eventDetail = ( MR_EVT_DETAIL ) notObj.getNotifyObject();
    if (eventDetail!=null) 
	{
		  System.out.println("Adapter Received AEN : " + new String(eventDetail.getdescription()).trim());
	}

	System.out.println("eventCode in hex: " + Integer.toHexString(eventDetail.getcode()));
    // Event codes 308, 311 and 314 only repaint the physical and logical trees of the main screen.
    switch (eventDetail.getcode()) {
	    case 308:
	    case 311:
	    case 314:
  	 		VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
  	 		VivaldiStartupDialog.mainScreen.getLogicalTree().repaint();
	 		break;
	    default:
	    	break;
    }	              

    // These notifications change the configuration, so the whole view is rebuilt.
    if ( notObj.getNotifyCode() == 1056769 || notObj.getNotifyCode() == 1056770 ||
    	 notObj.getNotifyCode() == 1056771 )
    {
      // init rebuilds every helper from the adapter, and the main screen is then rebuilt at its
      // last position. When there is no main screen the method returns, so observers are not
      // notified either.
      init();
      if(VivaldiStartupDialog.mainScreen == null)
      	return;
      VivaldiStartupDialog.mainScreen.reboot( VivaldiStartupDialog.mainScreen.getLastScreenPosition() );
    }
    else
      getAdapterProperties();

    // These events change the controller properties; refresh them.
    if( eventDetail.getcode() == 323 || eventDetail.getcode() == 296 ||
    	eventDetail.getcode() == 325 || eventDetail.getcode() == 326 ||
    	eventDetail.getcode() == 220 )
      getAdapterProperties();

    // setChanged must come before notifyObservers, or Observable sends nothing; the original
    // notification object is passed on unchanged.
    setChanged();
    notifyObservers( notifyObject );
  }

  public GUIHelperInterface getParent(){return parent;}
  /**
   * Re-reads the info from the adapter and updates both cached fields. Although it looks like a
   * getter, it is the refresh point used by the constructor and by update.
   */
  public MR_CTRL_PROP getAdapterProperties() 
  {
  	adapterInfo = adapter.getInformation();
  	adapterProperties = adapterInfo.getproperties();
    
    return adapterProperties; 
  }
  /**
   * Returns the cached info without re-reading it; call getAdapterProperties first for fresh
   * values.
   */
  public MR_CTRL_INFO getAdapterInfo() 
  { 
    return adapterInfo; 
  }
  
  /**
   * Adapter types 2 and 3 get the IR configuration engine and all others the standard one; each
   * call makes a new engine.
   */
  public BaseConfigEngine getConfigEngine()
                          throws ConfigurationNotAllowedException, IlligalConfigOperationException
  {    
    if( adapter.getAdapterType() == 2 || adapter.getAdapterType() == 3)
  		return new IRConfigEngine(adapter);
  	return new ConfigEngine(adapter);
  }
  
  /**
   * Rebuilds every device helper from the adapter. It is called by the constructor and again by
   * update when a configuration change is notified.
   */
  public void init()
  {
    // Nothing is built for a controller whose firmware API is incompatible.
    if(adapter.isMRApiIncompatible())
    {
		  if(adapter.isMRApiBkwdIncompatible())
			System.out.println("Backward incompatible adapter."+"App Bkwd Compatibility=0."+"F/W Bkwd Compatibility="+adapter.getInformation().getMrAPIBkwdCompatibility());
		else if(adapter.isMRApiFWDIncompatible())
			System.out.println("Forward incompatible adapter."+"App Fwd Compatibility=0."+"F/W Fwd Compatibility="+adapter.getInformation().getMrAPIFwdCompatibility());

    	return;
    }

    createEnclosures(); // Call this first before creating PDs.
    createPhysicalDrives();
    createLogicalDrives();
	// createPorts reads the enclosure, drive, CD-ROM and tape helpers built before it.
	createCDROMs();
	createTapes();
	createPorts();
    createArrays();
    createBBU();    
	// createTopology runs after createPhysicalDrives because end-device nodes are matched against
	// pdHelpers; if run earlier, they would find no drive and be left out.
	createTopology();	
  }

 
  // Reads the firmware version of the APP image from a firmware file.
	public String getFWVersionFromFile(String sourceDir,String sourceName) {  	
  	
  	// Reads the whole file into memory, then tries every offset in FW_HEADER_LOCATION in each 128
  	// KB block. A valid checkword marks an image header; the four-byte name at header + 16 is
  	// compared with APP, and for a match the 15-byte version at block start + startOffset is
  	// taken. Returns an empty string when no APP header is found or reading fails.
  	byte[] appFwHeader = new byte[ 4 ];
  	String appVer = "";
  	
  	long appOffset = -1;
  	
  	File file = new File(sourceDir, sourceName);
    long length = file.length();
    byte[] bytes = new byte[(int)length];
    int offset = 0;
    FileInputStream is = null;
    	  	    	    
    try {
    
        is = new FileInputStream(file);      
        // The file is read with one read call into a buffer sized from File.length.
        int numRead = is.read(bytes, offset, (int)length);      
           
        // Image headers are looked for in every 128 KB block.
        for ( int hs = 0; hs < ( offset + length); hs += 128 * 1024 )
        {   
           for ( int type = 0; type < FW_HEADER_LOCATION.length; type++ )
           {
              int tmp = hs;
              tmp += FW_HEADER_LOCATION[type];
              // Reading past the end of the buffer throws; the empty catch below ends the scan and
              // the version found so far is returned.
              int appCheckWord = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(bytes, tmp);
              
              if(isValidCheckWord(appCheckWord))
              {
                  long high = 0;
                  long mid = 0;
                  String appFwName = "";
                  int expSize = 0, comprSize = 0, startOffset=0,imageLength =0;
                  long low = high + mid;
                  
                  String s= new String(bytes, tmp + 16, 4);                         
                  
                  appFwName = s;
                  appFwName = appFwName.trim();       
                  if(appFwName.equals( FW_FILE_HEADER_NAME))
                  {                                   
                      // Header fields are four-byte unsigned values at offsets 20 to 36 from the
                      // header; only imageLength and startOffset are used below.
                      expSize = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(bytes,tmp +20);
                      imageLength = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(bytes,tmp +24);
                      startOffset = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(bytes,tmp +28);
                      comprSize = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(bytes,tmp +32);
                      int endOffset = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(bytes,tmp +36);
                    
                      // The version string sits at startOffset from the block start.
                      int verOffset = hs + startOffset;                      
                      // A later APP header overwrites this version, so the last one found wins.
                      appVer = new String(bytes, verOffset, 15).trim();
                      
                      // Subtracting 0x20000 cancels the loop's own 128 KB step, so the scan
                      // resumes imageLength bytes after this block. With hs 0 and imageLength
                      // 0x60000, hs becomes 0x40000 and then 0x60000.
                      hs = (int)(hs + ((long)imageLength - ( 0x20000 ))); // Skip past this image
                  }
              }                       
           }        
        }
        } catch (Exception e){}
        finally {
            try { if(is != null) is.close(); } catch (Exception e){}
        }
        return appVer;
    }
  
  /**
   * Accepts exactly the four checkword fields; any other value means there is no image header at
   * this offset.
   */
  private boolean isValidCheckWord(int tmpCheckWord)
  {
     switch(tmpCheckWord)
     {
         case FW_CHECKWORD_VEGA_ZCR     :
         case FW_CHECKWORD_1078           :
         case FW_CHECKWORD_DOBSON       :                   
         case FW_CHECKWORD_2108           : 
	         return true;
         default:
         return false;
      }
  }
  
  // Orders drives: direct-attached by slot, then backplane drives, then enclosure drives.
  public void sortPhysicalDrives(PhysicalDriveHelper []phyDrvs)
  {
  	// Three TreeMaps order the drives. Drives with enclosure id 0xFFFF are ordered by slot number;
  	// backplane drives and then other enclosure drives are grouped by enclosure device id, and
  	// ordered by slot within each group. The helpers are then written back into phyDrvs in place,
  	// so the caller's array is reordered.
  	TreeMap slotMap = new TreeMap(); 
  	TreeMap bpMap = new TreeMap();
  	TreeMap enBpMap = new TreeMap();
  	for(int index=0;index<phyDrvs.length;index++)
  	{
  		SASPhysicalDrive drive = (SASPhysicalDrive)phyDrvs[index].getDeviceObject();
  		if(NetworkToJavaConverter.unsignedIntToLong(phyDrvs[index].getEnclosureID())==0x0000FFFF)
  			slotMap.put(drive.getInformation().getslotNumber(),phyDrvs[index]);
  		else if(phyDrvs[index].getEnclosureHelper()!=null)
  	  	{
  	  		if(phyDrvs[index].getEnclosureHelper().isBackplane())
  	  		{
  	  			TreeMap slotMap1 = new TreeMap(); 
  	  			// For each drive, the enclosure's existing slot map is copied into a new map, the
  	  			// drive is added, and the copy is stored back. This has the same effect as adding
  	  			// to the existing map.
  	  			Short encID = ((SASEnclosure)phyDrvs[index].getEnclosureHelper().getDeviceObject()).getDeviceId();
  	  				if(bpMap.containsKey(encID)) 
  	  				{
  	  					slotMap1.putAll((TreeMap)bpMap.get(encID));
	  					slotMap1.put(drive.getInformation().getslotNumber(),phyDrvs[index]);
  	  					bpMap.put(encID,slotMap1);
	  				}
	  				else
	  				{
	  					slotMap1.put(drive.getInformation().getslotNumber(),phyDrvs[index]);
  	  					bpMap.put(encID,slotMap1);
	  				}
  	  		}
  	  		else
  	  			{
  	  				TreeMap slotMap1 = new TreeMap(); 
  	  				Short encID = ((SASEnclosure)phyDrvs[index].getEnclosureHelper().getDeviceObject()).getDeviceId();
  	  				 
  	  				if(enBpMap.containsKey(encID)) 
  	  				{
  	  					slotMap1.putAll((TreeMap)enBpMap.get(encID));
	  					 
	  					slotMap1.put(drive.getInformation().getslotNumber(),phyDrvs[index]);
  	  					enBpMap.put(encID,slotMap1);
	  				}
	  				else
	  				{
	  					slotMap1.put(drive.getInformation().getslotNumber(),phyDrvs[index]);
  	  					enBpMap.put(encID,slotMap1);
	  				}
  	  			}
  	  	}
  	}
  	//Now put the arranged physical drives.
  	int index=0;
  	for(Iterator iter =slotMap.keySet().iterator();iter.hasNext();)
    	phyDrvs[index++] = (PhysicalDriveHelper)slotMap.get(iter.next());
    
    for(Iterator iter =bpMap.keySet().iterator();iter.hasNext();)
    {
    	TreeMap drives = (TreeMap)bpMap.get(iter.next());
    	for(Iterator iter1=drives.keySet().iterator();iter1.hasNext();)
    		phyDrvs[index++] = (PhysicalDriveHelper)drives.get(iter1.next());
    }
    
	for(Iterator iter =enBpMap.keySet().iterator();iter.hasNext();)
    {
    	TreeMap drives = (TreeMap)enBpMap.get(iter.next());
    	for(Iterator iter1=drives.keySet().iterator();iter1.hasNext();)
    		phyDrvs[index++] = (PhysicalDriveHelper)drives.get(iter1.next());
    }
  
  }
  
  /**
   * Lets other code push any object to this helper's observers; setChanged is called first so the
   * notification is delivered.
   */
  public void notifyMethod(Object arg)
  {
  	setChanged();
    notifyObservers( arg );
  }	

  
  /**
   * Recursively wraps topology nodes in TopologyHelpers. The map memoizes nodes, so a node reached
   * from several parents gets one helper whose parent list holds all of them. A node is stored
   * before its children are visited, so a revisit returns that helper. End devices are matched to
   * a physical drive by device id; an unmatched device, a null node or another node type gives
   * null and no link.
   */
  private TopologyHelper populateTopologyHelpers(Hashtable map, SL_TOPOLOGY_GENERIC_NODE node)
  {
  	if(node==null)
  		return null;
  	TopologyHelper helper = null;
  	if(map.get(node)!=null)
  		return (TopologyHelper)map.get(node);
  	if(node instanceof SL_TOPOLOGY_HEAD_NODE_T)
  	{
  		helper = new TopologyHelper(this,node);
  		map.put(node,helper); 
  		
  		for(int index=0;index<node.getChildren().length;index++)
  		{
  			TopologyHelper childHelper = populateTopologyHelpers(map,node.getChildren()[index]);
  			if(childHelper!=null)
  			{
  				childHelper.getParentList().add(helper);
  				helper.getChildren().add(childHelper);
  			}
  		}	
  	}
  	else if(node instanceof SL_TOPOLOGY_EXPANDER_NODE_T)
  	{
  		// Expander nodes get a fresh ExpanderHelper bound to this adapter helper, while the head
  		// node is wrapped with this helper itself.
  		helper = new TopologyHelper(new ExpanderHelper(this),node);
  		map.put(node,helper);
  		for(int index=0;index<node.getChildren().length;index++)
  		{
        	TopologyHelper childHelper = populateTopologyHelpers(map,node.getChildren()[index]);
  			if(childHelper!=null)
  			{
  				childHelper.getParentList().add(helper);
  				helper.getChildren().add(childHelper);
  			}
  		}
  	}
  	else if(node instanceof SL_TOPOLOGY_END_DEVICE_NODE_T)
  	{
  		PhysicalDriveHelper drv = null;
  		for(int index=0;index<pdHelpers.length;index++)
  			if(((SASPhysicalDrive)pdHelpers[index].getDeviceObject()).getDeviceId()==((SL_TOPOLOGY_END_DEVICE_NODE_T)node).getDeviceId())
  			{
  				drv = pdHelpers[index];
  				break;
  			}
  		if(drv==null)
  				return null;
  		helper = new TopologyHelper(drv,node);
  		map.put(node,helper);
  		return helper;	
  	}
  	return helper;
  }

  /**
   * Builds the tree from the adapter's head node with a fresh map each time, replaces head, and
   * marks the topology dirty.
   */
  private void createTopology()
  {
  	Hashtable map = new Hashtable();
  	head = populateTopologyHelpers(map,adapter.getTopologyHeadNode());
  	System.out.println("Created Topology Helpers"); 
  	dirty = true;
  }


  public TopologyHelper getTopologyHelper()
  {
  	return head;
  }

  public boolean isTopologyDirty()
  {
  	return dirty;
  }

  public void cleanTopology()
  {
  	dirty = false;
  }
  
  /**
   * Prints and returns null on any failure, so callers must test for null.
   */
  public MR_CTRL_PROP getCtrlProperties(OperationDetails op)
  {
  	try
  	{
      return adapter.getCtrlProperties(op);  		
  	}
  	catch(Exception e)
  	{
  		e.printStackTrace();
  		return null;
  	}
  }
  
  /**
   * Reads the adapter's current information rather than the cached adapterInfo, and
   * isSecuritySupported does the same.
   */
  public boolean isLockKeyAssigned()
  {
    return adapter.getInformation().getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned();
  }

  public boolean isSecuritySupported()
  {
    return adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSecurity();
  }

  /**
   * Returns null when there are no logical drives; otherwise a Vector, possibly empty, with the
   * display text of each drive whose encryption type is 2.
   */
  public Vector getSecuredVDList() // returns the list of virtual drives in secured mode
  {
    Vector vecVDList = null;

    LogicalDriveHelper ldrvs[] = getLogicalDrives();
    if ( ldrvs != null && ldrvs.length > 0 )
    {
      vecVDList = new Vector();

      for (int ldrvCtr=0; ldrvCtr < ldrvs.length; ldrvCtr++)
      {
        if( ((SASLogicalDrive)ldrvs[ldrvCtr].getDeviceObject()).getInformation()
                                                               .getldConfig()
                                                               .getparams()
                                                               .getEncryptionType() == 2
          )
            vecVDList.add(ldrvs[ldrvCtr].getText());
      }
    }

    return vecVDList;
  }
  
  /**
   * Packs the old and new pass phrase and, if given, the backup text into the parameter list in
   * that order, then issues opcode 18153728 through createKey with false. A failed operation
   * returns null.
   */
  public MR_CTRL_LOCK_KEY_PARAMS fireCreateKeyOperation(String txtOld, String txtNew,String txtBackup)
  {
     
    try
    {  
	 ArrayList Params = new ArrayList();
	 Params.add(txtOld);
	 Params.add(txtNew);
     if(txtBackup != null)
        Params.add(txtBackup); 
       
     OperationDetails operation = new OperationDetails(18153728,Params);
     return adapter.createKey(operation,false);
        
    }
    catch(VKOperationFailedException e){}
    
    return null;
  
  }
  
   /**
    * Failures reach the caller as VKOperationFailedException; key creation, by contrast, returns
    * null.
    */
   public void fireRekeyOperation(String txtOldPassPhrase      , String txtNewPassPhrase,
                                  String txtOldSecretKeyBackup , String txtNewSecretKeyBackup )
                                  throws VKOperationFailedException
  {
     adapter.rekeyController(txtOldPassPhrase, txtNewPassPhrase, txtOldSecretKeyBackup, txtNewSecretKeyBackup );                                
  }
  
  public void fireDestroyKeyOperation()
  {
     adapter.destroyLockKey();
  }

  public String getControllerGeneratedPassPhrase()
  {
  	return adapter.suggestPassPhrase();
  } 
    
  /**
   * Reads the cached properties, so the answer reflects the last getAdapterProperties call.
   */
  public boolean isOnlyFDESupported()
  {
    return adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseFdeOnly();
  }
  
  public String getEncryptionMethodDesc()
  {
	  String encryptionMethod = "";

	  if(isOnlyFDESupported())
		encryptionMethod = Resource.getString("DESC_ENCR_METHOD_FDE", "FDE Only");
	  else
		encryptionMethod = Resource.getString("DESC_ENCR_METHOD_FDE_AND_CTRL", "FDE and Controller-based");

	  return encryptionMethod;
  }

  /**
   * Needs createArrays to have run, since getArrays is null before that. Returns a possibly empty
   * Vector of the array helpers that report FDE encryption.
   */
  public Vector getFDEEncryptedDriveGroups()
  {
    Vector vecDGList = new Vector();

    ArrayHelper arrays[] = getArrays();
    for( int iArrayCtr = 0; iArrayCtr < arrays.length; ++iArrayCtr )
    {
      if( arrays[iArrayCtr].isFDEEncrypted() )
        vecDGList.add( arrays[iArrayCtr] );
    }
    
    return vecDGList;
  }
  
  /**
   * Lock key binding values 2 and 3 both count as use of a pass phrase.
   */
  public boolean isPassPhraseUsed()
  {
     return ( getAdapterInfo().getLockKeyBinding() == 2 || 
             getAdapterInfo().getLockKeyBinding() == 3 );
  }
  
  public String getKeyIDForController(boolean newKey)
  {
     return adapter.getKeyIDForDevice(newKey,65535);                                 
  }

  /**
   * Returns null when there are no arrays; otherwise one string per encrypted array, such as
   * "Drive Group: 0,RAID 5" with the default resources.
   */
  public Vector getSecuredArrays()
  {
    Vector vecArrayList = null;

    ArrayHelper arrays[] = getArrays();   
    if ( arrays != null && arrays.length > 0 )
    {
      vecArrayList = new Vector();
      
      for (int arrayCtr=0; arrayCtr < arrays.length; arrayCtr++)
      {
        if( arrays[arrayCtr].isArrayEncrypted() )
        {
          StringBuffer arrayInfo = new StringBuffer();

          // Get the drive group name and append it to the string buffer.
          arrayInfo.append( Resource.getString("LABEL_DRIVE_GROUP", "Drive Group:") );
          arrayInfo.append( " " + ( arrays[arrayCtr].getDeviceObject() ).getID() );

          // Append "," to help in parsing while filling the data to the table.
          arrayInfo.append( "," );
          
          arrayInfo.append( Resource.getString("RAID_TEXT", "RAID") );
          arrayInfo.append( " " + arrays[arrayCtr].getRAIDLevel() );

          vecArrayList.add(arrayInfo.toString());
        }
      }
    }

    return vecArrayList;
  }
  
  // Orders enclosures: backplanes first, then by location, connector and position.
  public void sortEnclosures(EnclosureHelper []EncHelpers)
  {
  	// Reorders the given array in place. Backplanes come first, ordered by device id. On adapter
  	// type 1, non-backplane enclosures at locations 0, 2 and 3 follow in that order, grouped by
  	// connector index and ordered by enclosure position. On other adapter types, non-backplane
  	// enclosures keep their input order after the backplanes.
  	int iEnclosureCount = EncHelpers.length;
  	TreeMap bpMap = new TreeMap();
  	TreeMap CtlMap0 = new TreeMap();
  	TreeMap CtlMap2 = new TreeMap();
  	TreeMap CtlMap3 = new TreeMap();
  	ArrayList otherList = new ArrayList();
  	for(int iDrv = 0 ; iDrv < iEnclosureCount ; iDrv++)
  	{
  		if(EncHelpers[iDrv].isBackplane())
  		{ 
  			bpMap.put(new Short(((SASEnclosure)EncHelpers[iDrv].getDeviceObject()).getDeviceId()) , EncHelpers[iDrv]);
  		}
  		else
  		{
  			if(adapter.getAdapterType() ==1)
  			{
				if(EncHelpers[iDrv].getenclosureLocation() == 0)
				{
					TreeMap CtlMap0_curr = new TreeMap();
					// Each connector index has its own inner map keyed by enclosure position; an
					// existing inner map is fetched, updated and stored back.
					if(CtlMap0.containsKey(new Integer(EncHelpers[iDrv].getConnectorIndex())))
					{
						CtlMap0_curr = (TreeMap)CtlMap0.get(new Integer(EncHelpers[iDrv].getConnectorIndex()));
					}
					CtlMap0_curr.put(new Integer(((SASEnclosure)(EncHelpers[iDrv].getDeviceObject())).getStatusInformation().getenclPosition()), EncHelpers[iDrv]);
					CtlMap0.put(new Integer(EncHelpers[iDrv].getConnectorIndex()),CtlMap0_curr);
				}
  				else if (EncHelpers[iDrv].getenclosureLocation() == 2)
  				{
					TreeMap CtlMap2_curr = new TreeMap();
					if(CtlMap2.containsKey(new Integer(EncHelpers[iDrv].getConnectorIndex())))
					{
						CtlMap2_curr = (TreeMap)CtlMap2.get(new Integer(EncHelpers[iDrv].getConnectorIndex()));
					}
					CtlMap2_curr.put(new Integer(((SASEnclosure)(EncHelpers[iDrv].getDeviceObject())).getStatusInformation().getenclPosition()), EncHelpers[iDrv]);
					CtlMap2.put(new Integer(EncHelpers[iDrv].getConnectorIndex()),CtlMap2_curr);
  				}
  				else if (EncHelpers[iDrv].getenclosureLocation() == 3)
  				{
					TreeMap CtlMap3_curr = new TreeMap();
					if(CtlMap3.containsKey(new Integer(EncHelpers[iDrv].getConnectorIndex())))
					{
						CtlMap3_curr = (TreeMap)CtlMap3.get(new Integer(EncHelpers[iDrv].getConnectorIndex()));
					}
					CtlMap3_curr.put(new Integer(((SASEnclosure)(EncHelpers[iDrv].getDeviceObject())).getStatusInformation().getenclPosition()), EncHelpers[iDrv]);
					CtlMap3.put(new Integer(EncHelpers[iDrv].getConnectorIndex()),CtlMap3_curr);
  				} 				  				
  			}
  			else
  				otherList.add(EncHelpers[iDrv]);
  		}
  	}
  // Now put this back into the Enclosure Array.
  	int iRefreshed = 0;
  	for(Iterator iter =bpMap.keySet().iterator() ; iter.hasNext() ; )
  	{
  		EncHelpers[iRefreshed++] = (EnclosureHelper)bpMap.get(iter.next());
  	}
  	
  	for(Iterator iter =CtlMap0.keySet().iterator() ; iter.hasNext() ; )
  	{
  		TreeMap TCtlMap0 = (TreeMap)CtlMap0.get(iter.next());
  		for(Iterator iter0 = TCtlMap0.keySet().iterator(); iter0.hasNext() ; )
  		{
  			EncHelpers[iRefreshed++] = (EnclosureHelper)(TCtlMap0.get(iter0.next()));
  		}
  	}	
  	
  	for(Iterator iter =CtlMap2.keySet().iterator() ; iter.hasNext() ; )
  	{
  		TreeMap TCtlMap2 = (TreeMap)CtlMap2.get(iter.next());
  		for(Iterator iter2 = TCtlMap2.keySet().iterator(); iter2.hasNext() ; )
  		{
  			EncHelpers[iRefreshed++] = (EnclosureHelper)(TCtlMap2.get(iter2.next()));
  		}
  	}	
  	
  	for(Iterator iter =CtlMap3.keySet().iterator() ; iter.hasNext() ; )
  	{
  		TreeMap TCtlMap3 = (TreeMap)CtlMap3.get(iter.next());
  		for(Iterator iter3 = TCtlMap3.keySet().iterator(); iter3.hasNext() ; )
  		{
  			EncHelpers[iRefreshed++] = (EnclosureHelper)(TCtlMap3.get(iter3.next()));
  		}
  	}
  	
  	for(int iOthers = 0 ; iOthers < otherList.size(); iOthers++)
  	{
  		EncHelpers[iRefreshed++] = (EnclosureHelper)otherList.get(iOthers);
  	}
  }

  // Drops partner enclosures and empty slots, storing the rest in encHelpers.
  public void removePartnerEnclosure( EnclosureHelper []tempEncHelpers)
  {
  	// Walks the array once. For each surviving enclosure whose partner id is not -1, later entries
  	// whose device id equals that partner id are set to null, so only the first of a pair stays.
  	// For example, A (id 5, partner 6) before B (id 6) keeps A and drops B. The counter counts
  	// survivors, because entries nulled ahead are skipped when reached, and the survivors are
  	// copied in order into a new encHelpers.
  	int iEncHlprCounter = 0;
  	int iArraySize = tempEncHelpers.length;
  	short partEncEnclosureId;
  	
  	for(int iind = 0; iind < iArraySize ; iind++)	
  	{
		if(tempEncHelpers[iind] == null)
			continue;
	  	iEncHlprCounter++;
  		partEncEnclosureId = ((SASEnclosure)tempEncHelpers[iind].getDeviceObject()).getInformation().getenclPartnerDeviceId();
  		if (partEncEnclosureId != -1 )	
  		{
			for(int iind1 = iind+1; iind1< iArraySize ; iind1++)
	  		{
	  			if( tempEncHelpers[iind1] == null )
					continue;

				if( partEncEnclosureId == ((SASEnclosure)tempEncHelpers[iind1].getDeviceObject()).getInformation().getenclDeviceId())
		  		{
  					tempEncHelpers[iind1] = null;
			  	}
	  		}
  		}
  	}

  	encHelpers = new EnclosureHelper[iEncHlprCounter];
  	int iEncHlprComp = 0;
	for(int iCurr = 0; iCurr < iArraySize ; iCurr++)	
	{
		if(tempEncHelpers[iCurr] != null)
			encHelpers[iEncHlprComp++] = tempEncHelpers[iCurr];
	}
  }
  
  
  public PhysicalDriveHelper[] getForeignPhysicalDrivesInPowerSaveMode() // returns the list of drives
  {
	// Collects foreign drives whose power state is 1 or that are disabled for removal; returns
	// null, not an empty array, when none match.
	ArrayList list = new ArrayList();

    if ( pdHelpers != null && pdHelpers.length > 0 )
    {
      for (int pdCtr=0; pdCtr < pdHelpers.length; pdCtr++)
      {
        MR_PD_INFO pdInfo = ((SASPhysicalDrive)pdHelpers[pdCtr].getDeviceObject()).getInformation();
  		pdType_MR_PD_INFO type = pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
		if( (pdInfo.getPowerState() == 1 || pdInfo.getdisabledForRemoval() == 1) && type.getisForeign()==1)		
		  list.add( pdHelpers[pdCtr] );
      }
	if( list.size() > 0 )
      	return (PhysicalDriveHelper[])( (PhysicalDriveHelper[]) list.toArray( new PhysicalDriveHelper[list.size()] ) );
    }

    return null;
  }

// Checks whether the drives can be mixed or not - Check for Drive compatibility.
public boolean isDriveMixAllowed(byte firstDrvType, byte firstDrvTech, byte secondDrvType, byte secondDrvTech, boolean showMsgFlag)
{
	// Decides whether two drives, given by drive type and media technology codes, may share a
	// drive group, using the controller's three mix-support flags. When the answer is no it can
	// show the reason in a message box. Identical type and technology are allowed at once except
	// on adapter types 2 and 3, where a mismatch records the SAS/SATA message and the flag checks
	// below still decide.
	boolean result;
	String errMsg = new String();
	int msgCount = 0;
	 
	int allowMixSSDOnlyLD = this.getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
	int allowSSDMixInLD = this.getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
	int allowMixInLD = this.getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();

	if((adapter.getAdapterType() == 2 || adapter.getAdapterType() == 3)  && 
		(secondDrvType != firstDrvType || secondDrvTech != firstDrvTech))
	{
		if(showMsgFlag)
			errMsg = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
	}
	else if(firstDrvType == secondDrvType && firstDrvTech == secondDrvTech)
		return true;

	// A technology mismatch is refused outright when mixing SSD with HDD is not allowed.
	if(secondDrvTech != firstDrvTech && allowMixSSDOnlyLD == 0)
	{
		if(showMsgFlag)
			errMsg = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES","The drive group contains an unsupported mix of drives. You cannot mix") + " " +
					 Resource.getString("TEXT_DRIVE_TYPE_SSD","SSD") +
					 " " +
					 Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with") +
					 " " + Resource.getString("TEXT_DRIVE_TYPE_NON_SSD","non-SSD") +
					 " " +
					 Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2", "drives.");
		
		result = false;
	}
	else if(allowMixInLD == 0 && allowSSDMixInLD == 0)
	{
		// With both mix flags at 0 the drives must be of the same type; for example type 1 and
		// type 2 with equal technology gives false.
		result = (firstDrvType == secondDrvType);
		if(showMsgFlag && !result)
			errMsg = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
	}
	else if(allowMixInLD == 0 && allowSSDMixInLD != 0)
	{
		// When only SSD mixing is allowed, differing technologies, or a second technology of 1,
		// are allowed at once. Equal technologies other than 1 with differing types are refused
		// with the SAS/SATA message.
		if(secondDrvTech != firstDrvTech || secondDrvTech == 1)
			return true;
		if(firstDrvType != secondDrvType && firstDrvTech == secondDrvTech && secondDrvTech != 1)
		{
			result = false;
			errMsg = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
		}
		else if(firstDrvType != secondDrvType && secondDrvTech == 1 && firstDrvTech != secondDrvTech)
		{
			result = false;
			errMsg = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES","The drive group contains an unsupported mix of drives. You cannot mix") + " " +	
				Resource.getString("TEXT_DRIVE_TYPE_SSD_SAS","SSD(SAS)") + " " +
				Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with") + " " + 
				Resource.getString("TEXT_DRIVE_TYPE_SSD_SATA","SSD(SATA)") + " " + 
				Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2", "drives.");								
		}
		else
			result = true;
	}
	else
	{
		// Reached when allowMixInLD is non-zero. If SSD mixing is also allowed, any mix is
		// allowed. Otherwise differing technologies, or a first technology other than 1, are
		// allowed, and two technology-1 drives of differing types are refused.
		if(allowMixInLD == 0 || allowSSDMixInLD != 0)
		{
			if(allowMixInLD != 0 && allowSSDMixInLD != 0)
				return true;   /* Allow any mix*/
			return false;
		}
		if(secondDrvTech != firstDrvTech || firstDrvTech != 1)
			return true;
		if(firstDrvType != secondDrvType && firstDrvTech == secondDrvTech && secondDrvTech == 1)
		{
			result = false;
			errMsg = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
		}
		else if(firstDrvType != secondDrvType && secondDrvTech != 1 && firstDrvTech != secondDrvTech)
		{
			result = false;
			errMsg = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES","The drive group contains an unsupported mix of drives. You cannot mix") + " " +	
				Resource.getString("TEXT_DRIVE_TYPE_SSD_SAS","SSD(SAS)") + " " + 
				Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with") + " " + 
				Resource.getString("TEXT_DRIVE_TYPE_SSD_SATA","SSD(SATA)") + " " + 
				Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2", "drives.");
		}
		else
			result = true;
	}
	// Paths that return early, including the plain false when SSD mixing is off, never show a
	// message; only refusals that set result reach this box.
	if(showMsgFlag && !result)
		new CustomMsgBox(errMsg);
	return result;

	}

// Checks whether the drives can be mixed or not - PD Properties available.

public boolean isDriveMixAllowed(SASPhysicalDrive lowPhyDrv, SASPhysicalDrive hiPhyDrv, boolean showMsgFlag)
{
	// Two global hot spares (state 2) may always be paired; otherwise each drive's type and media
	// type decide.
	if(lowPhyDrv.getState() == 2 && hiPhyDrv.getState() == 2 &&
	   PhysicalDriveHelper.getHotspareType(lowPhyDrv).equals("Global") && PhysicalDriveHelper.getHotspareType(hiPhyDrv).equals("Global"))
		return true;
	else
		return(isDriveMixAllowed(lowPhyDrv.getDriveType(), lowPhyDrv.getMediatype(), hiPhyDrv.getDriveType(), hiPhyDrv.getMediatype(), showMsgFlag));

}

  /**
  * <p>Returns list of unconfigured physical drives. Also removes the system drives(i.e. boot drive) from the list.</p>
  */
  public PhysicalDriveHelper[] getUnconfiguredPhysicalDrives() // returns the list of unconfigured drives
  {
    // Starts from drives in state 0 that are not foreign and not marked unsupported. Opcode 21
    // then asks the adapter which drives carry OS drive numbers, and any such drive with a
    // partition whose boot indicator is 1 is removed. If that query fails, the list is returned
    // unfiltered. Returns null when no drives remain or pdHelpers is null.
    if ( pdHelpers != null)
    {
      MR_PD_INFO pdInfo;
	  ArrayList list = new ArrayList();
      for (short pdCtr=0; pdCtr < pdHelpers.length; pdCtr++)
      {
        pdInfo = ((SASPhysicalDrive)pdHelpers[pdCtr].getDeviceObject()).getInformation();
		pdType_MR_PD_INFO type = pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
		char notSupported = pdInfo.getnotSupported(); 
		if(((SASPhysicalDrive)pdHelpers[pdCtr].getDeviceObject()).getState() == 0 &&
			type.getisForeign()!=1 && notSupported == 0)	
		{
			list.add( pdHelpers[pdCtr] );
		}
      }
	  //Get the drives on which OS is installed.
	  OperationDetails op = new OperationDetails(21,null);
  	  try
  	  {
		  adapter.fireOperation(op);
		  SL_DRIVE_DISTRIBUTION_T drvDtls = (SL_DRIVE_DISTRIBUTION_T)op.getParam();
		  for(int i=0;i<drvDtls.getmappedDevicesCount();i++)
		  {
		  	boolean drvset = false;
		  	// Walking the list backwards lets an entry be removed without shifting entries still
		  	// to be checked; the search stops at the first removal for this mapped device.
		  	for(int j=list.size()-1;j>=0;j--)
		  	{
		  		SASPhysicalDrive drv = (SASPhysicalDrive)(((PhysicalDriveHelper)list.get(j)).getDeviceObject());
				if(drvDtls.getmappedDriveInfo()[i].getdriveId() == drv.getDeviceId())
				{
		  			SL_PARTITION_INFO_T partinfo = drv.getPartitionInfo(drvDtls.getmappedDriveInfo()[i].getosDriveNumber());
		  			for(int k=0;k<partinfo.getPartitionCount();k++)
		  				if(partinfo.getPartitionDetails()[k].getBootIndicator()==1)
		  				{
		  					list.remove(j);
		  					drvset = true;
		  					break;
		  				}
				}
				if(drvset)
					break;
		  	}
		  }
  	  }
	  catch(Exception e){e.printStackTrace();}
  	  
	  if( list.size() > 0 )
      	return (PhysicalDriveHelper[])( (PhysicalDriveHelper[]) list.toArray( new PhysicalDriveHelper[list.size()] ) );
    }

    return null;
  }
/**
 * Adapter types other than 1 and 3 always get true. Types 1 and 3 follow the manufacturing default
 * flag, and an error while reading it also gives true.
 */
public boolean treatRAID1EasRAID10()
{
	if(adapter.getAdapterType() != 3 && adapter.getAdapterType() != 1)	  	
	  	return true;
  	try
	{
	  	MR_MFC_DEFAULTS mfc = adapter.getMFCDefaults();
		System.out.println("RAID 1E as 10 = "+mfc.gettreatR1EAsR10());
		if(mfc.gettreatR1EAsR10() == 1)
			return true;
	  	else
	  		return false;
	}
	catch(Exception e)
	{
		e.printStackTrace();
		return true;
	}	
  }
}

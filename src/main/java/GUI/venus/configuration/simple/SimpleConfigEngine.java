package GUI.venus.configuration.simple;

import GUI.DrivesSpinUpProgressDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.ConfigurationHelpers.ArrayData;
import SASKernel.ConfigurationHelpers.ArrayHoleData;
import SASKernel.ConfigurationHelpers.BaseConfigEngine;
import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import SASKernel.LibraryAPI.StoreLib.MR_PD_REF;
import SASKernel.LibraryAPI.StoreLib.MR_SPAN;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import SASKernel.LibraryAPI.StoreLib.pd_MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.spareType_MR_SPARE;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import java.util.ArrayList;
import java.util.Stack;

/**
 * This engine class creates the configuration
 */
public class SimpleConfigEngine extends SimpleConfigConstants 
{
	AdapterHelper m_objAdapterHelper = null;
	SimpleConfigParams m_objSimpleConfigParams = null;
	MR_CONFIG_DATA m_objMRConfigData = new MR_CONFIG_DATA();
	
	private Stack<Short> m_freeArrayReferences = null;
	private Stack<Byte> m_stLDTargetID = null;
	private int m_iAdapterType;
	
	private boolean m_isOldArray = false;
	private ArrayHoleData m_objArrayHoleData = null;
	MR_LD_PROPERTIES m_objLDPropertiesForArray = new MR_LD_PROPERTIES();
	MR_LD_PARAMETERS m_objLDParametersForArray = new MR_LD_PARAMETERS();
	//set when the existing array's properties and parameters cannot be read
	private Exception m_arrayReadFailure = null;
	
	MR_MFC_DEFAULTS m_objMFCDefaults = null;
	char m_cStripeSize;
	
	/**
	 * 
	 * @param adapterHelper
	 */
    public SimpleConfigEngine(AdapterHelper adapterHelper)
    {
    	m_objAdapterHelper = adapterHelper;
    	init();
    }
    
    /**
     * 
     * @param adapterHelper
     * @param arrayHoleData
     */
    public SimpleConfigEngine(AdapterHelper adapterHelper, ArrayHoleData arrayHoleData)
    {
    	m_objAdapterHelper = adapterHelper;
    	m_isOldArray = true;
    	m_objArrayHoleData = arrayHoleData;
    	init();
    	//setting properties and parameters of existing array
    	setLDPropsAndParamsForArray(m_objArrayHoleData.getArrayData());
    }
    
    /**
     * Fires the config command with the created config data
     * @return String doneMessage Message that will be shown in the task dialog
     * @throws VKOperationFailedException 
     */
    public String fireConfigCommand() throws VKOperationFailedException
    {
    	String doneMessage = "The Virtual drives were successfully created.";
    	//without the existing array's settings, the blank defaults would configure the drive wrongly
    	if(m_arrayReadFailure != null)
    		throw new IllegalStateException("Cannot read the drive group's settings: " + m_arrayReadFailure, m_arrayReadFailure);
    	m_objMRConfigData = createMRConfigData();
    	
    	try
    	{
    		//if wizard does not have any array hole data, then array would be newly created. So spin up the needed drives
    		if ( ! m_isOldArray)
    		{
        		//spin up the drives needed
    			spinUpPowerSaveDrives();
    		}
    		
    		//creating operation details object
    		OperationDetails operationDetails = new OperationDetails(1, m_objMRConfigData);
    		
    		//fire the command
    		((SASAdapter)m_objAdapterHelper.getDeviceObject()).fireConfigOperation(operationDetails);
    	}
    	catch(VKOperationFailedException e)
    	{
    		//the controller's refusal goes to the caller, which shows it as a failure
    		throw e;
    	}
    	catch(Exception e)
    	{
    		doneMessage = "Exception while creating configuration";
    		e.printStackTrace();
    	}
    	return doneMessage;
    }
    
    /**
     * creating MR Config Data which will contains array and LD data
     * @return
     */
    public MR_CONFIG_DATA createMRConfigData()
    {
    	MR_ARRAY[] arrayArray;
    	
    	if (m_isOldArray)
    	{
    		arrayArray = new MR_ARRAY[1];
    		//array structure here is needed only to get the array reference number
    		arrayArray[0] = m_objArrayHoleData.getArrayData().getSLArrayInfoT().getarray();
    	}
    	else
    	{
        	int numberOfVirtualDrives = m_objSimpleConfigParams.getNumVirtualDrives();
        	arrayArray = new MR_ARRAY[numberOfVirtualDrives];
        	
        	ArrayList<PhysicalDriveHelper> pdListForDriveGroup = m_objSimpleConfigParams.getPDListForDriveGroup();
        	
        	//getting the number of PDs per MR_ARRAY
        	int numberOfPDsPerMRArray = pdListForDriveGroup.size()/numberOfVirtualDrives;
        	
        	//seed the start point of sublist
        	int pdListStartPos = 0;
        	
        	//for each virtual drive create an MR_ARRAY
        	for(int arrayArrayIndex = 0; arrayArrayIndex < numberOfVirtualDrives; arrayArrayIndex ++)
        	{
        		//creating MR_ARRAY from the PDs list
        		arrayArray[arrayArrayIndex] = createMRArray(new ArrayList<PhysicalDriveHelper>(pdListForDriveGroup.subList(pdListStartPos, pdListStartPos+numberOfPDsPerMRArray)));
        		
        		//seed the start position for the sublist so that PDs will be different
        		pdListStartPos += numberOfPDsPerMRArray;
        	}    		
    	}
    	
    	//creating config data
    	
    	//adding array array
    	m_objMRConfigData.setarray(arrayArray);
    	//adding ld config
    	m_objMRConfigData.setld(createMRLDConfigs(arrayArray));
    	
    	//need to add spare, if requested
    	if(m_objSimpleConfigParams != null)
    	{
    		PhysicalDriveHelper hotSpare = m_objSimpleConfigParams.getHotSpare();
        	//checking whether hot spare is needed
        	if(hotSpare != null)
        	{
            	MR_SPARE[] mrSpareArray = new MR_SPARE[1];
            	mrSpareArray[0] = createMRSpare(arrayArray, hotSpare);
            	//adding created spare array to config data
            	m_objMRConfigData.setspare(mrSpareArray);
        	}
    	}
    	return m_objMRConfigData;
    }
    
    /**
     * Getter for AdapterHelper object
     * @return AdapterHelper For which this object is associated
     */
    public AdapterHelper getAdapterHelper()
    {
    	return m_objAdapterHelper;
    }
    
    /**
     * Setting the SimpleConfigAll parameters associated with this object
     * @param simpleConfigParams
     */
    public void setSimpleConfigParams(SimpleConfigParams simpleConfigParams)
    {
    	m_objSimpleConfigParams = simpleConfigParams;
    }
    
    /**
     * getting RAID level for an existing array
     * @return byte RAID level
     */
    public byte getRAIDLevelForExistingArray()
    {
    	byte PRL = m_objLDParametersForArray.getPRL();

    	//PRL 17 (RAID1E) is reported as RAID1
    	if(PRL == 17)
    		return 1;
    	
		return PRL;
    }
    
    /**
     * For existing free nodes, this method displays the available space
     * @return
     */
    public String getAvailableCapacityForFreeNode()
    {
    	return KernelConstants.getConvertedSize(m_objArrayHoleData.getRaidSpecificFreeSpaceInBlocks(1));
    }
    
    /**
     * Method to check whether hot spare is assigned or not
     * @return boolean Hot spare availability
     */
    public boolean isHotSpareAssignedForExistingArray()
    {
    	//checking the list of dedicated hot spares
    	if(m_objArrayHoleData.getArrayData().getOldDedicatedSpares().size() > 0)
    		return true;
    	
    	return false;
    }
    
    /**
     * get Drive Security for Existing ArrayData
     * @return
     */
    public String getDriveSecurityForExistingArray()
    {
    	String driveSecurity = "No encryption"; 
    	
    	byte encryptionType = m_objLDParametersForArray.getEncryptionType();
    	
    	if (encryptionType == 1)
		{
			driveSecurity = "Full disk encryption (FDE)" ;
		}
    	else if (encryptionType == 2)
		{
			driveSecurity = "Controller-based encryption";
		}
    	
    	return driveSecurity;
    }
    
    /**
     * getting number PDs present in existing array
     * @return
     */
    public int getNumPDsInExistingArray()
    {
    	return m_objArrayHoleData.getArrayData().getRowSize();
    }
    
    /**
     * Initiation method
     */
    private void init()
    {
    	//get free array references
    	getFreeArrayReferences();
    	//get free LD target IDs
    	getFreeLDTargetIDs();
    	
    	//getting adapter type
    	SASAdapter saaAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject();
    	m_iAdapterType = saaAdapter.getAdapterType();

    	//in case the adapter is megaraid, get MFC defaults
    	if(m_iAdapterType == 1)
    	{
    		try
    		{
        		//getting MFC defaults
        		m_objMFCDefaults = saaAdapter.getMFCDefaults();
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    			//without the defaults: blank ones (no read ahead, write through) and the maximum stripe size
    			m_objMFCDefaults = new MR_MFC_DEFAULTS();
    			m_objMFCDefaults.setstripeSize(saaAdapter.getInformation().getstripeSizeOptions_MR_CTRL_INFO().getmax());
    		}
    	}

    	//megaraid adapters use the default stripe size, others the maximum supported one
    	if(m_iAdapterType == 1)
    	{
    		m_cStripeSize = (char)m_objMFCDefaults.getstripeSize();
    	}
    	else
    	{
    		m_cStripeSize = saaAdapter.getInformation().getstripeSizeOptions_MR_CTRL_INFO().getmax();
    	}
    }    
    
    /**
     * Converting PhysicalDriveHelper list into MR_ARRAY structure
     * @param listOfPhysicalDriveHelper Physical drive list for an MR_ARRAY
     * @return MR_ARRAY Populated MR_ARRAY structure
     */
    private MR_ARRAY createMRArray(ArrayList<PhysicalDriveHelper> listOfPhysicalDriveHelper)
	{
		//total disk array
		byte totalDiskArray = (byte)m_objAdapterHelper.getAdapterInfo().getmaxArms();
		
		//capacity of the array		
		long arraySize = ((SASPhysicalDrive)listOfPhysicalDriveHelper.get(0).getDeviceObject()).getInformation().getcoercedSize();
		
		//array of actual PD
		pd_MR_ARRAY[] pd_MR_ARRAYArry = new pd_MR_ARRAY[totalDiskArray];
		
		//physical drive list size
		short physicalDriveListSize = (short)listOfPhysicalDriveHelper.size();
		
		//populating physical drives of PD_MR_ARRAY
		for(short index = 0; index < physicalDriveListSize; index++)
			pd_MR_ARRAYArry[index] = createPD_MR_ARRAY(listOfPhysicalDriveHelper.get(index));
		
		if(physicalDriveListSize < totalDiskArray)
		{
			for(short index = physicalDriveListSize; index < totalDiskArray; index++)
			{
				pd_MR_ARRAYArry[index] = new pd_MR_ARRAY();
			}
		}
		
		//MR_ARRAY creation
		MR_ARRAY arr = new MR_ARRAY(((Short)(m_freeArrayReferences.pop())).shortValue(), (char)physicalDriveListSize, pd_MR_ARRAYArry, arraySize);
		return arr;
	}
    
    /**
     * Conversion of physicalDriveHelper object to pd_MR_ARRAY structure
     * @param drive Physical drive object wrapped by physicalDriveHelper
     * @return pd_MR_ARRAY Structure containing information of the physical drive appended by data needed to be programmed under MR_ARRAY structure
     */
	private pd_MR_ARRAY createPD_MR_ARRAY(PhysicalDriveHelper drive)
	{
		//Creating pd_MR_ARRAY object using PD which populates with needed physical drive information
		pd_MR_ARRAY pdMRArray = new pd_MR_ARRAY((SASPhysicalDrive)drive.getDeviceObject());
		//set the firmware state to be online
		pdMRArray.setfwState((short)24);
		return pdMRArray;
	}
	
	/**
	 * creating MR_SPARE structure from MR_ARRAY
	 * @param mraArrayList
	 * @return
	 */
	private MR_SPARE createMRSpare(MR_ARRAY[] mraArrayList, PhysicalDriveHelper hotSpare)
	{
		//getting the max number of MR_ARRAY
		int maxArrays = Math.min(mraArrayList.length, 16);
		
		//array to contain array reference of arrays
		short[] arrayRefs = new short[maxArrays];
		
		//iterating on arrays
		for(int index=0; index < maxArrays; index++)
		{
			//getting array reference
			arrayRefs[index] = mraArrayList[index].getarrayRef();
		}
		
		//getting MR_PD_REF
		SASPhysicalDrive spareDrive = (SASPhysicalDrive)hotSpare.getDeviceObject();
		MR_PD_REF mr_pd_ref = new MR_PD_REF(spareDrive.getDeviceId(), spareDrive.getSeqNum());
		
		//creating MR_SPARE
		MR_SPARE mrSpare = new MR_SPARE(mr_pd_ref);
		
		//populating ref array to MR_SPARE
		mrSpare.setarrayRef(arrayRefs, (byte)arrayRefs.length);

		//setting the spare type as dedicated
		spareType_MR_SPARE spareType = mrSpare.getspareType_MR_SPARE1();
		spareType.setisDedicated('\u0001');
		mrSpare.setspareType_MR_SPARE1(spareType);
		
		return mrSpare;
	}
	
	/**
	 * creating ld config for each array ref
	 */
	private MR_LD_CONFIG[] createMRLDConfigs(MR_ARRAY[] mrArrayList)
	{
		int numberOfLogicalDrives = 1;
		long numOfBlocksPerLD = 0, startBlockForLD = 0;
		
		//initializing the number of blocks and starting block
		if(m_objSimpleConfigParams != null)
		{
			//getting number of logical drives
			numberOfLogicalDrives = m_objSimpleConfigParams.getNumVirtualDrives();
			
			//getting num of blocks per LD
			//getting the number of PDs that were included per virtual drive
			char numberOfPDsPerLD = mrArrayList[0].getnumDrives();
			//getting requested capacity
			long requestedCapacityPerLD = m_objSimpleConfigParams.getCapacity();

			//getting number of blocks per LD
			float distributionFactor = getSizeDistributionFactor(numberOfPDsPerLD);
			long numOfBlocksPerPD = (long)((requestedCapacityPerLD * numberOfPDsPerLD)/distributionFactor);
			
			//getting stripe size in blocks
			long stripeSizeInBlocks = 2 * (long)Math.pow(2, (m_cStripeSize - 1));
			
			//rounding the size down to whole stripes over all PDs
			long stripesPerLD = numOfBlocksPerPD / (stripeSizeInBlocks * numberOfPDsPerLD);
			long blocksInStripes = stripesPerLD * (numberOfPDsPerLD * stripeSizeInBlocks);
			long numberOfBlocksPerPD = blocksInStripes / numberOfPDsPerLD;
			numOfBlocksPerLD = (long)((long)(numberOfBlocksPerPD * distributionFactor) / distributionFactor);
		}
		
		if (m_isOldArray)
		{
			numberOfLogicalDrives = 1;
			
			ArrayData arrayData = m_objArrayHoleData.getArrayData();
			int iFreeIndex = m_objArrayHoleData.getFreeIndex();
			//getting startblock and number of blocks from array data object
			freeInfo_SL_ARRAY_INFO_T freeInfo_SL_ARRAY_INFO_TNode = arrayData.getSLArrayInfoT().getfreeInfo_SL_ARRAY_INFO_T()[iFreeIndex]; 
			startBlockForLD = freeInfo_SL_ARRAY_INFO_TNode.getstartBlock();
			numOfBlocksPerLD = freeInfo_SL_ARRAY_INFO_TNode.getnumBlocks();
			
		}
		
		MR_LD_CONFIG[] ldConfigArray = new MR_LD_CONFIG[numberOfLogicalDrives];
		
		//for each array, create the ld config and the ldproperties
		for(byte index = 0; index < numberOfLogicalDrives; index++)  // MR Array only
		{
				//creating MR_LD_CONFIG object
				ldConfigArray[index] = new MR_LD_CONFIG();
				
				//populating ld properties
				//adapter types 2 and 3 do not get LD properties set
				if(m_iAdapterType != 2 && m_iAdapterType != 3)
				{
					ldConfigArray[index].setproperties(getLDProperties());
				}
				
				//populate ld parameter for MR_LD_CONFIG
				ldConfigArray[index].setparams(getLDParameters());

				
				//getting MR_SPAN object and populating array related information
				MR_SPAN mrSpan = ldConfigArray[index].getspan()[0];
				
				//set the array ref of the span
				mrSpan.setarrayRef(mrArrayList[index].getarrayRef());
				mrSpan.setstartBlock(startBlockForLD);
				mrSpan.setnumBlocks(numOfBlocksPerLD);
				
				//There is no user option to configure target ID
				//so the first free target IDs will be assigned
				ldConfigArray[index].getproperties().getldRef().settargetId((char)getLDTargetId());

		}
		
		return ldConfigArray;
	}
	
	private void getFreeArrayReferences()
	{
		m_freeArrayReferences = new Stack<Short>();
		
		ArrayHelper[] arrArrays = m_objAdapterHelper.getArrays();
		byte byMaxArrayNumber = (byte)m_objAdapterHelper.getAdapterInfo().getmaxArrays();
		
		//if adapter has arrays previously created
		if(arrArrays != null && arrArrays.length > 0)
		{
			//iterating from the highest array number down to 0 to get all the free array references
			for(byte index = (byte)(byMaxArrayNumber-1); index >=0 ; index--)
			{
				boolean isFreeArrayRef = true;
				
				//iterating and check whether the index is used as array ref
				for(short arrayNumber = 0; arrayNumber < arrArrays.length; arrayNumber++)
				{
					//getting the array ref
					SASArray saArray = (SASArray)arrArrays[arrayNumber].getDeviceObject();
					
					//check wheher array ref is same as index
					if(saArray.getArrayRef() == index)
					{
						isFreeArrayRef = false;
						break;
					}
				}
				
				//push the value into stack if it is a free array number
				if(isFreeArrayRef)
					m_freeArrayReferences.push(new Short((short)index));
			}			
		}
		else
		{
			for(byte index = (byte)(byMaxArrayNumber-1); index >= 0; index--)
			{
				m_freeArrayReferences.push(new Short((short)index));
			}
		}
	}
	
	private void getFreeLDTargetIDs()
	{
		short maximumLogicalDrivesCanBeAdded = BaseConfigEngine.MAX_LOGICAL_DRIVES;
		
		m_stLDTargetID = new Stack<Byte>();
		
		LogicalDriveHelper[] logicalDriveHelpers = m_objAdapterHelper.getLogicalDrives();
		
		if(logicalDriveHelpers != null && logicalDriveHelpers.length > 0)
		{
			for(byte iTempID = (byte)(maximumLogicalDrivesCanBeAdded-1); iTempID >= 0; iTempID--)
			{
				boolean isFreeTargetID = true;
				
				for(short iLDIndex = 0; iLDIndex < logicalDriveHelpers.length; iLDIndex++)
				{
					SASLogicalDrive saLogicalDrive = (SASLogicalDrive)logicalDriveHelpers[iLDIndex].getDeviceObject();

					if(saLogicalDrive.getID() == iTempID)
					{
						isFreeTargetID = false;
						break;
					}
				}
				if(isFreeTargetID)
					m_stLDTargetID.push(new Byte((byte)iTempID));
			}
		}
		else
		{
			for(byte iTempID = (byte)(maximumLogicalDrivesCanBeAdded-1); iTempID >= 0; iTempID--)
			{
				m_stLDTargetID.push(new Byte((byte)iTempID));
			}
		}
	}
	
	/**
	 * 
	 * @return
	 */
	private byte getLDTargetId()
	{
		//the stack is filled from the highest ID down, so this returns the lowest free target ID
		return (byte)(m_stLDTargetID.pop().byteValue());
	}
	
	/**
	 * populating ld property object for ld config
	 * @return
	 */
	private MR_LD_PROPERTIES getLDProperties()
	{
		if (m_isOldArray)
		{
			return m_objLDPropertiesForArray;
		}
		else
		{
			SASAdapter saaMegaRAIDAdapter = (SASAdapter)m_objAdapterHelper.getDeviceObject();
			MR_LD_PROPERTIES ldProperties = new MR_LD_PROPERTIES();
			
			boolean isBBUPresent = false;
			
			//getting BBU
			try
			{
				//making sure the BBU is present
				saaMegaRAIDAdapter.getBBUObject();
				isBBUPresent = true;
			}
			catch(Exception ex)
			{
				isBBUPresent = false;
			}
			
			//getting read ahead flag
			byte readAhead = m_objMFCDefaults.getreadAhead();
			byte flagReadAhead = 0;
			switch (readAhead)
			{
				case 0:
					flagReadAhead = 0;
				break;
				case 1:
					flagReadAhead = 4;
				break;
				case 2:
					flagReadAhead = 12;
				break;
			}
			
			//write back is taken from the defaults only if BBU is present or caching is allowed when BBU is bad
			byte writeAhead = 0;
			if(isBBUPresent || m_objMFCDefaults.getcacheWhenBBUBad() != 0)
				writeAhead = m_objMFCDefaults.getwriteBack();
			//setting the default policy
			ldProperties.setdefaultCachePolicy((char)(byte)(flagReadAhead | writeAhead));
			ldProperties.setaccessPolicy((char)0);
			ldProperties.setdiskCachePolicy((char)0);
			return ldProperties;
		}
	}
	  
	/**
	 * creating ld parameter object for ld config
	 * @return
	 */
	private MR_LD_PARAMETERS getLDParameters()
	{
		if (m_isOldArray)
		{
			return m_objLDParametersForArray;
		}
		else
		{
			MR_LD_PARAMETERS ldParameters = new MR_LD_PARAMETERS();
			
			//Set the PRL
			ldParameters.setPRL(getPRL());
			//Set the RLQ
			ldParameters.setRLQ(getRLQ());
			//Set the SRL
			ldParameters.setSRL('\0');
			//Set the strip size
			ldParameters.setstripeSize((char)m_cStripeSize);
			//Set the number of drives
			ldParameters.setnumDrives((char)(m_objSimpleConfigParams.getPDListForDriveGroup().size() / m_objSimpleConfigParams.getNumVirtualDrives()));
			//Set the number of spans, currently no requirement of spanning, so set it as 1
			ldParameters.setspanDepth('\u0001');
			//Set the state
			ldParameters.setstate('\u0003');
			//Set the init state
			ldParameters.setinitState('\u0001');
			ldParameters.setEncryptionType(m_objSimpleConfigParams.getDriveSecurityMethod());
			
			return ldParameters;
		}
	}
	
	/**
	 * getting the size distribution factor for the selected RAID level
	 * @return float size distribution factor
	 */
	private float getSizeDistributionFactor(int numberOfPDs)
	{
		float distributionFactor = 0;
		
		switch(m_objSimpleConfigParams.getRAIDLevel())
		{
			case 0:
				distributionFactor = (byte)numberOfPDs;
				break;
			case 1:
			case 2:
			case 7:
			case 8:
				distributionFactor = (numberOfPDs/2.0f);
				break;
			case 3:
			case 4:
				distributionFactor = (byte)(numberOfPDs-1);
				break;
			case 5:
			case 6:
				distributionFactor = (byte)(numberOfPDs-2);
				break;
		}
		
		return distributionFactor;
	}
	
	/**
	 * Getter for primary raid level for simple config parameters raid levels
	 * @return char Primary raid level
	 */
	private char getPRL()
	{
		//primary raid level temporary variable
		int primaryRaidLevel = 0;
		
		//get primari raid level from the simple config raid levels
		switch(m_objSimpleConfigParams.getRAIDLevel())
		{
			case 0: primaryRaidLevel = 0;
										   break;
										   
			case 1:
			case 2:
			case 7:
			case 8: 
										primaryRaidLevel = 1;
										int numberOfPDInDrive = m_objSimpleConfigParams.getPDListForDriveGroup().size() / m_objSimpleConfigParams.getNumVirtualDrives();
										//adapter type 2 and two-drive groups use RAID1, others RAID1E
										if(m_iAdapterType != 2 && numberOfPDInDrive != 2)
											//RAID1E
											primaryRaidLevel = 17;
										break;
										
			case 3:
			case 4: primaryRaidLevel = 5;
										   break;
			
			case 5:
			case 6: primaryRaidLevel = 6;
		   								break;
 		}

		//return primary raid level temp variable
		return (char)primaryRaidLevel;
	}

	/**
	 * getting RLQ based on simpleconfig RAID Levels
	 * @return
	 */
	private char getRLQ()
	{
		//populating right RLQ value, by default we assume that the RAID level is not RAID0,1,2,7/8
		int iRAIDLevel = m_objSimpleConfigParams.getRAIDLevel() ;
		
		//if RAID level == RAID0/1/2/7/8
		if(iRAIDLevel == 0 || iRAIDLevel == 1 || iRAIDLevel == 2 ||
		   iRAIDLevel == 7 || iRAIDLevel == 8)
		{
			//populating 0 as RLQ
			return (char)0;
		}
		else
			return (char)3;
	}
	
	/**
	 * This method spins up the drives of the drive group, which were in power save or stopped mode
	 */
	private void spinUpPowerSaveDrives()
	{
		//checking the pd operations capabilities of the adapter for power save for config
		if(m_objAdapterHelper.getAdapterInfo().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig())
		{
			//list of physical drives which are in power save mode
			ArrayList<SASPhysicalDrive> listOfPSModePDs = getPDsInPowerSaveMode();
			//spin up drives whcih are in power save mode
			if(listOfPSModePDs.size() > 0 )
				new DrivesSpinUpProgressDialog((SASAdapter)m_objAdapterHelper.getDeviceObject(), listOfPSModePDs);
		}
	}
	
	/**
	 * getting physical drives which are in power save mode
	 * @return
	 */
	private ArrayList<SASPhysicalDrive> getPDsInPowerSaveMode()
	{
		//getting the PD list for drive group
		ArrayList<PhysicalDriveHelper> pdList = m_objSimpleConfigParams.getPDListForDriveGroup();

		//physical drive in  power save mode		
		ArrayList<SASPhysicalDrive> powerSaveModePdList = new ArrayList<SASPhysicalDrive>();
		
		//iterating on  the physical drive helper list
		for(int pdIndex=0; pdIndex<pdList.size(); pdIndex++)
		{
			//getting the physical drive
			SASPhysicalDrive physicalDrive = (SASPhysicalDrive)pdList.get(pdIndex).getDeviceObject();
			
			//adding the physical drive which is in power save mode
			if(physicalDrive.getInformation().getPowerState() == 1 
					|| physicalDrive.getInformation().getdisabledForRemoval() == (char)1)
			{
				powerSaveModePdList.add(physicalDrive);
			}
		}
		
		//getting hot spare physical drive and if this PD is power save, adding to list
		PhysicalDriveHelper hotSpare = m_objSimpleConfigParams.getHotSpare();
		if(hotSpare != null)
		{
			SASPhysicalDrive physicalDrive = (SASPhysicalDrive)hotSpare.getDeviceObject();
			
			//adding the physical drive which is in power save mode
			if(physicalDrive.getInformation().getPowerState() == 1
					|| physicalDrive.getInformation().getdisabledForRemoval() == (char)1)
			{
				powerSaveModePdList.add(physicalDrive);
			}
		}
		
		return powerSaveModePdList;
	}
	
	/**
	 * setting properties / parameters for ExistingArray from created ld. This should be used
	 * when creating LD on top of existing array
	 * @param arrayData existing array data
	 */
	private void setLDPropsAndParamsForArray(ArrayData arrayData)
	{
		SASAdapter aAdapter = (SASAdapter) m_objAdapterHelper.getDeviceObject();

		//Getting logical drive array list 
		ArrayList<SASLogicalDrive> alLDs;
		
		try
		{
			//getting the list of logical drives
			alLDs = (ArrayList<SASLogicalDrive>) aAdapter.getSASObjectsArrayList((short)8192);
			
			for(SASLogicalDrive sld : alLDs)
			{
				MR_LD_CONFIG ldConfig = sld.getInformation().getldConfig();
				MR_SPAN[] spans = ldConfig.getspan();
				MR_LD_PARAMETERS ldParams = ldConfig.getparams();
				//getting array ref
				short arrayRef = arrayData.getSLArrayInfoT().getarray().getarrayRef();
				//getting span
				char spanDepth = ldParams.getspanDepth();
				for(int spanIndex = 0; spanIndex < spanDepth; spanIndex++)
				{
					//checking for array reference number
					if(arrayRef == spans[spanIndex].getarrayRef())
					{
						//populating parameters for array
						m_objLDPropertiesForArray  = ldConfig.getproperties();
						
						//creating empty byte array
						byte[] modifiedArray = new byte[16];
						//setting name as empty
						m_objLDPropertiesForArray.setname(modifiedArray);
						m_objLDParametersForArray = ldConfig.getparams();
						return;
					}
				}
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			m_arrayReadFailure = exception;
		}
	}
}

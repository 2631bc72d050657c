/*
 * Works out which RAID levels a logical drive can be reconfigured to and wraps each one in a
 * RAIDTransitionUnit. The constructor reads the drive's current level, its drive count and the
 * adapter's unconfigured drives, then builds the list at once. ReconstructionEngine is asked three
 * times, once per mode (insert, delete, no change). Each supported level gets one flag per mode
 * that allows it. Only levels allowed by at least one mode are kept, so the list can be empty.
 */
package GUI.venus.configuration.reconfiguration;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import SASKernel.ConfigurationHelpers.ReconstructionEngine;
import SASKernel.SASLogical.SASLogicalDrive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

@SuppressWarnings("unchecked")

public class RAIDTransitionUnitGenerator
{
	/**
	 * Mode codes passed to ReconstructionEngine to choose the insert, delete or no-change query.
	 */
	private static final byte RECON_INSE_MODE = 1;
	private static final byte RECON_DELE_MODE = 2;
	private static final byte RECON_NOCH_MODE = 3;

	private LogicalDriveHelper m_ldHelpr = null;
	private AdapterHelper m_adapterHelper = null;
	private SASLogicalDrive m_ldInfo = null;	
	private Vector<RAIDTransitionUnit> m_listofRTU = null;
	private Vector<String> m_strListOfRTU = null;
	private byte m_sourcePRLevel;
	private short m_currentPDCount;
	private short m_newPDCount;
	private byte[] m_supportedRAIDlevelsInSystem;
	
	/**
	 * The list is complete when the constructor returns, so getListofRTU can be called right after
	 * construction.
	 */
	RAIDTransitionUnitGenerator( LogicalDriveHelper ldHelpr ) 
	{  
		m_ldHelpr = ldHelpr ;
		m_adapterHelper = (AdapterHelper)m_ldHelpr.getParent() ;	
		m_ldInfo = (SASLogicalDrive)m_ldHelpr.getDeviceObject();
		m_sourcePRLevel = m_ldInfo.getRAIDLevelInfo().getPRL();
		m_currentPDCount = (short)m_ldInfo.getConstituentPDList().size();
		PhysicalDriveHelper unconfigured[] = m_adapterHelper.getUnconfiguredPhysicalDrives();
		// The largest count reachable by adding drives is current plus every unconfigured drive,
		// with null counted as none. For example, 3 drives plus 2 unconfigured gives 5.
		m_newPDCount = (short)(m_currentPDCount + (unconfigured == null ? 0 : unconfigured.length));
		m_listofRTU = new Vector<RAIDTransitionUnit>();
		m_strListOfRTU = new Vector<String>();
		/**
		 * Hard code here.
		 */
		m_supportedRAIDlevelsInSystem =  new byte[5];
		// The order of this array sets the order of units in the list: 0, 1, 5, 17, 6.
		m_supportedRAIDlevelsInSystem[0] = 0;
		m_supportedRAIDlevelsInSystem[1] = 1;
		m_supportedRAIDlevelsInSystem[2] = 5;
		m_supportedRAIDlevelsInSystem[3] = 17;
		m_supportedRAIDlevelsInSystem[4] = 6;
		// Must run last, because it reads the source level, both counts and the supported levels
		// set above.
		generateRTUList();
	}
	/**
	 * Gives the drive count passed for the delete query, based on the source level. RAID 0 keeps
	 * the current count and RAID 1 gives 1. RAID 5 gives count minus 1, and 17 gives half, rounded
	 * down (5 drives gives 2). RAID 6 gives count minus 2, and any other source level gives 0. For
	 * example, RAID 5 on 4 drives gives 3.
	 */
	private short getNewPDCountForRem(){
		short newPdCount = 0 ;
		if(m_sourcePRLevel == 0){
			newPdCount = m_currentPDCount;
		}else if(m_sourcePRLevel == 1){
			newPdCount = 1;
		}else if(m_sourcePRLevel == 5){
			newPdCount = (short)(m_currentPDCount-1);
		}else if(m_sourcePRLevel == 17){
			newPdCount = (short)(m_currentPDCount/2);
		}else if(m_sourcePRLevel == 6){
			newPdCount = (short)(m_currentPDCount-2);
		}

		return newPdCount;
	}
	
	private void generateRTUList()
	{
		byte[] addPRLList =  null ;
		byte[] remPRLList =  null ;
		byte[] noChPRLList = null ;
		// One list is shared by all three engine calls. It is not read again here.
		ArrayList canConfigNextTgtPrlList = new ArrayList();

		addPRLList = ReconstructionEngine.getAllowedRaidLevels(m_sourcePRLevel, m_currentPDCount, m_newPDCount, canConfigNextTgtPrlList, RECON_INSE_MODE,m_ldInfo );
		remPRLList = ReconstructionEngine.getAllowedRaidLevels(m_sourcePRLevel, m_currentPDCount, getNewPDCountForRem(), canConfigNextTgtPrlList, RECON_DELE_MODE,m_ldInfo );
		noChPRLList = ReconstructionEngine.getAllowedRaidLevels(m_sourcePRLevel, m_currentPDCount, m_newPDCount, canConfigNextTgtPrlList, RECON_NOCH_MODE,m_ldInfo );
		if(addPRLList != null){
			System.out.println("Size of add:"+addPRLList.length);
			}
			
			if(remPRLList != null){
				System.out.println("Size of rem:"+remPRLList.length);
			}
			if(noChPRLList != null){
				System.out.println("Size of noc:"+noChPRLList.length);
			}
		
		System.out.println("Source RAID:"+m_sourcePRLevel);
	
		
		// For each supported level, a mode's flag is set when the level appears in that mode's
		// allowed array. A null or empty array leaves the flag false.
		for(int i=0;i<m_supportedRAIDlevelsInSystem.length;i++){
			byte targetPRLevel = m_supportedRAIDlevelsInSystem[i];
			System.out.println("Inside loop target:"+targetPRLevel);
			// By default,These modes are disabled
			boolean addMode = false ;
			boolean removeMode = false;
			boolean noChnageMode = false ;
			if(addPRLList != null && addPRLList.length != 0){
				for(int j=0;j<addPRLList.length;j++){
					if(targetPRLevel == addPRLList[j]){
						addMode = true;
						break;
					}
				}
			}
			
			if(remPRLList != null && remPRLList.length != 0){
				for(int j=0;j<remPRLList.length;j++){
					if(targetPRLevel == remPRLList[j]){
						removeMode = true;
						break;
					}
				}
			}
			
			if(noChPRLList != null && noChPRLList.length != 0){
				for(int j=0;j<noChPRLList.length;j++){
					if(targetPRLevel == noChPRLList[j]){
						noChnageMode = true;
						break;
					}
				}
			}
			// A level allowed by no mode gets no unit.
			if(addMode ||removeMode||noChnageMode){
			RAIDTransitionUnit rtUnit = new RAIDTransitionUnit(targetPRLevel,addMode,removeMode,noChnageMode);

			m_listofRTU.add(rtUnit); 
			}
		}
		
		// Prints each kept unit's level and flags to standard output.
		System.out.println("size of RTU :"+m_listofRTU.size());
		Iterator iter = m_listofRTU .iterator();
		System.out.println("Iterating through RTU list...");
		while (iter.hasNext()) {
			RAIDTransitionUnit rtUnit = (RAIDTransitionUnit)iter.next();

			System.out.println("Target    : "+rtUnit.getTargetPRLevel());
			System.out.println("Add       : "+rtUnit.isAddMode());
			System.out.println("Remove \t  : "+rtUnit.isRemoveMode());
			System.out.println("No chnage : "+rtUnit.isNoChnageMode());
		}
	}

	/**
	 * Appends one label per unit, in list order, to m_strListOfRTU. The labels match
	 * RAIDTransitionUnit.toString, and the string list is not cleared first.
	 */
	private void toStringPRLList(){

		Iterator iter = m_listofRTU .iterator();
		while (iter.hasNext()) {
			RAIDTransitionUnit rtUnit = (RAIDTransitionUnit)iter.next();

			short targetPRLevel = rtUnit.getTargetPRLevel(); 

			String prlStr = new String();
			if(targetPRLevel == 0){
				prlStr ="RAID 0";
			}else if(targetPRLevel == 1){
				prlStr ="RAID 1";
			}else if(targetPRLevel == 5){
				prlStr ="RAID 5";
			}else if(targetPRLevel == 17){
				prlStr ="RAID 1E";
			}else if(targetPRLevel == 6){
				prlStr ="RAID 6";
			}else{
				prlStr ="";
			}

			m_strListOfRTU.add(prlStr);

		}
	}

	/**
	 * Returns this generator's vector itself, not a copy.
	 */
	public 	  Vector<RAIDTransitionUnit> getListofRTU(){

		return m_listofRTU;
	}

}

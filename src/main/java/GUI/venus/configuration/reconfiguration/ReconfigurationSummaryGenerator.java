/*
 * Builds the text summary shown before a reconfiguration runs. It first works out which drives the
 * logical drive will hold after the chosen mode. It then writes the drive group, target RAID
 * level, virtual drive name, estimated capacity and drive count as label and value pairs,
 * separated by blank lines. Capacity is the smallest coerced drive size times the number of drives
 * the target level can use.
 */
package GUI.venus.configuration.reconfiguration;

import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.Resource;

public class ReconfigurationSummaryGenerator
{
	private static final String NEW_LINE = "\n";
	private static final String TABS_2 = "\t";
	private static final String TABS_3 = "\t\t";
	
	private LogicalDriveHelper m_ldHelper = null;
	private RAIDTransitionUnit m_rtu = null;
	/**
	 * 1 means drives are added and 2 means drives are removed. Any other value, including the
	 * default -1, keeps the current drives.
	 */
	private int m_iSelectedMode = -1;
	/**
	 * Must be non-null in modes 1 and 2, and is not read in other modes.
	 */
	private PhysicalDriveHelper[] m_pdHelpers = null;
	
	public ReconfigurationSummaryGenerator(LogicalDriveHelper ldHelper,RAIDTransitionUnit rtu,int selectedMode,PhysicalDriveHelper[] pdHelpers)
	{
		m_ldHelper = ldHelper;
		m_rtu = rtu;
		m_iSelectedMode = selectedMode;
		m_pdHelpers = pdHelpers;
	}
	
	public String getReconigSummary()
	{
		PhysicalDriveHelper[] pdHelpers = null;
		
		PhysicalDriveHelper[] pdListInLd = m_ldHelper.getPDListInLd();
		
		// mode 1: drives added
		if ( m_iSelectedMode == 1 )
		{
			// Current drives come first, then the selected ones. For example, 3 plus 2 gives a
			// 5-slot array.
			pdHelpers = new PhysicalDriveHelper[pdListInLd.length + m_pdHelpers.length];
			System.arraycopy(pdListInLd, 0, pdHelpers, 0, pdListInLd.length);
			System.arraycopy(m_pdHelpers, 0, pdHelpers, pdListInLd.length,m_pdHelpers.length);
		}
		// mode 2: drives removed
		else if ( m_iSelectedMode == 2 )
		{
			// Sized as current minus selected, for example 4 minus 1 gives 3. This requires each
			// selected helper to match, by equals, exactly one drive of the logical drive.
			pdHelpers = new PhysicalDriveHelper[pdListInLd.length - m_pdHelpers.length];
			
			byte copyIndex = 0;
			for( int i = 0; i < pdListInLd.length; i++)
			{
				PhysicalDriveHelper pdh = pdListInLd[i];
				
				boolean bOK = true;
				for ( int j = 0; j < m_pdHelpers.length; j++ )
				{
					if ( m_pdHelpers[j].equals(pdh))
					{
						bOK = false;
						break;
					}
				}
				if ( bOK )
				{
					pdHelpers[copyIndex++] = pdh;
				}
			}
		}
		else
		{
			pdHelpers = pdListInLd;
		}
		
		// Only the first array's helper is written as the drive group name, through its toString.
		ArrayHelper arrayHelper = (ArrayHelper)m_ldHelper.getArrays()[0];
		
		StringBuffer sb = new StringBuffer();
		sb.append(Resource.getString("SUMMARY_TEXT_DG_NAME"));
		sb.append(TABS_2);
		sb.append(arrayHelper);
		sb.append(NEW_LINE);
		sb.append(NEW_LINE);
		sb.append(Resource.getString("SUMMARY_TEXT_RAID_LEVEL"));
		sb.append(TABS_3);
		sb.append(getRaidLevelString());
		sb.append(NEW_LINE);
		sb.append(NEW_LINE);
		sb.append(Resource.getString("LABEL_RECONFIG_SUMMARY_VD_NAME"));
		sb.append(TABS_2);
		sb.append(((SASLogicalDrive)m_ldHelper.getDeviceObject()).getName());
		sb.append(NEW_LINE);
		sb.append(NEW_LINE);
		sb.append(Resource.getString("SUMMARY_TEXT_TOTAL_CAPACITY"));
		sb.append(TABS_3);
		sb.append(getDriveGroupCapacity(pdHelpers));
		sb.append(NEW_LINE);
		sb.append(NEW_LINE);
		sb.append(Resource.getString("LABEL_RECONFIG_SUMMARY_NO_DRIVES"));
		sb.append(TABS_2);
		sb.append(pdHelpers.length);

		return sb.toString();
	}
	
	/**
	 *	This method calculates capacity of driver group
	 *	This method needsPhysical drive's helper and RAID level for which it has to calculate capacity.
	 */
	private String getDriveGroupCapacity(PhysicalDriveHelper pdHelper[])
	{
		// Usable drives by target level: all of them for 0, one for 1, half rounded down for 17,
		// count minus 1 for 5 and count minus 2 for 6. Any other level gives 0 and so zero
		// capacity.
		int noOfPDsInTargetLevel = pdHelper.length;

		byte prlLevel = m_rtu.getTargetPRLevel();
		                    
		int usableNumofPDs = 0;
		 
		if(prlLevel == 0  )		                                           
		{
			usableNumofPDs = noOfPDsInTargetLevel;
		}
		else if(prlLevel == 1 )		                                           
		{
			usableNumofPDs = 1;
		}
		else if(prlLevel == 17 )		                                           
		{
			usableNumofPDs = noOfPDsInTargetLevel/2;
		}
		else if(prlLevel == 5)                                           
		{
			usableNumofPDs = noOfPDsInTargetLevel - 1;
		}												   
		else if(prlLevel == 6)                                           
		{
			usableNumofPDs = noOfPDsInTargetLevel - 2;
		}
		// For example, RAID 5 with 4 drives and a smallest size of 500 gives 3 × 500 = 1500, in
		// coerced-size units, before conversion.
		long diskSize = getMinCapacity(pdHelper) * usableNumofPDs;

		return KernelConstants.getConvertedSize(diskSize);
	}
	
	/*
	 * This method returns the smallest coerced Size 
	 * of any of the constituent Physical drives helpers passed
	 */
	private long getMinCapacity( PhysicalDriveHelper pdHelpers[] )
	{
		// Reads index 0 first, so the array must not be empty.
		SASPhysicalDrive pd = (SASPhysicalDrive)pdHelpers[0].getDeviceObject();
		long fsize = pd.getInformation().getcoercedSize(); 
		long minSize = fsize;
		for(int i =1; i < pdHelpers.length; i++)
		{
			fsize = ((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getInformation().getcoercedSize(); 
			minSize = ((fsize < minSize) ? fsize : minSize);
		}
		return minSize;
	}
	
	/**
	 *	This method returns the receonfiguration DG raid level.
	 */
	private String getRaidLevelString()
	{
		byte prlLevel = m_rtu.getTargetPRLevel();
		// Level 17 is printed as RAID 1 here, while RAIDTransitionUnit.toString labels it RAID 1E.
		if ( prlLevel == 17 )
		{
			prlLevel = 1;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(Resource.getString("", "RAID"));
		sb.append(" ");
		sb.append(prlLevel);
		
		return sb.toString();
	}
}

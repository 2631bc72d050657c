package GUI.venus.configuration.simple;

import GUI.VivaldiStartupDialog;

import Services.KernelConstants;

/**
 * This class is used to generate summary strings that can be used displayed to user
 */
public class SimpleConfigSummaryGenerator 
{
	//one tab space for String
	private static final String TABS_1 = "\t";
	//two tab spaces for String
	private static final String TABS_2 = "\t\t";
	//three tab spaces for String
	private static final String TABS_3 = "\t\t\t";
	//four tab spaces for String
	private static final String TABS_4 = "\t\t\t\t";
	//new line character
	private static final String NEW_LINE = "\n";
	
	/**
	 * Only one of these two fields is set, depending on the constructor used.
	 * getSummaryForNewDriveGroup needs the params object and getSummaryForExistingDriveGroup needs
	 * the engine; calling the other one dereferences null.
	 */
	private SimpleConfigParams m_simpleConfigParams = null;
	private SimpleConfigEngine m_objSimpleConfigEngine = null;
	/**
	 * Constructor
	 * @param _simpleConfigParams SimpleConfigParams object on which the summary will be created
	 */
	public SimpleConfigSummaryGenerator(SimpleConfigParams _simpleConfigParams)
	{
		// Summary for a drive group that is still to be created, built from the wizard choices.
		m_simpleConfigParams = _simpleConfigParams;
	}

	/**
	 * Constructor
	 * @param _simpleConfigEngine SimpleConfigEngine object on which the summary will be created
	 */
	public SimpleConfigSummaryGenerator(SimpleConfigEngine _simpleConfigEngine)
	{
		// Summary for a new virtual drive in a free space of an existing array, read from the
		// engine.
		m_objSimpleConfigEngine = _simpleConfigEngine;
	}
	
	/**
	 * This method generate summary string for new array
	 * @return String Formatted string containing the needed summary information for new array
	 */
	public String getSummaryForNewDriveGroup()
	{
		StringBuffer driveGroupSummary = new StringBuffer();
		
		//information of drive mixing is needed only if adapter supports the same
		if(m_simpleConfigParams.isDriveMixingAllowed())
		{
			driveGroupSummary.append("Drive type mixing:").append(TABS_3);
			driveGroupSummary.append(m_simpleConfigParams.isDriveMixingUsed() ? "Yes" : "No").append(NEW_LINE);
		}
		driveGroupSummary.append("RAID Level:").append(TABS_4);
		// Level 0, and any value not matched below, is shown as RAID 0.
		String raidLevel = "0";
		
		// Simple config levels are mapped to displayed levels: 1 and 2 to RAID 1, 3 and 4 to RAID
		// 5, 5 and 6 to RAID 6, 7 to RAID 1E and 8 to RAID 10.
		int simpleConfigRAIDLvel = m_simpleConfigParams.getRAIDLevel();
		
		if(simpleConfigRAIDLvel == 1 || simpleConfigRAIDLvel == 2)
		{
			raidLevel = "1";
		}
		else if(simpleConfigRAIDLvel == 3 || simpleConfigRAIDLvel == 4)
		{
			raidLevel = "5";
		}
		else if(simpleConfigRAIDLvel == 5 || simpleConfigRAIDLvel == 6)
		{
			raidLevel = "6";
		}
		else if(simpleConfigRAIDLvel == 7)
		{
			raidLevel = "1E";
		}
		else if(simpleConfigRAIDLvel == 8)
		{
			raidLevel = "10";
		}

		driveGroupSummary.append("RAID ").append(raidLevel).append(NEW_LINE);
		driveGroupSummary.append("Number of virtual drives:");
		
		//extra tab for windows command window
		if(VivaldiStartupDialog.isWindows)
			driveGroupSummary.append(SimpleConfigSummaryGenerator.TABS_2);
		else
			driveGroupSummary.append(SimpleConfigSummaryGenerator.TABS_3);
		
		driveGroupSummary.append(m_simpleConfigParams.getNumVirtualDrives()).append(SimpleConfigSummaryGenerator.NEW_LINE);

		driveGroupSummary.append("Capacity of each virtual drive:");
		
		//extra tab for windows command window
		if(VivaldiStartupDialog.isWindows)
			driveGroupSummary.append(SimpleConfigSummaryGenerator.TABS_2);
		else
			driveGroupSummary.append(SimpleConfigSummaryGenerator.TABS_3);
		
		// This is the capacity requested per virtual drive, not the total over all virtual drives.
		driveGroupSummary.append(KernelConstants.getConvertedSize(m_simpleConfigParams.getCapacity())).append(SimpleConfigSummaryGenerator.NEW_LINE);

		driveGroupSummary.append("Hot spare:").append(TABS_4).append(m_simpleConfigParams.getHotSpare() != null ? "Yes" : "No").append(SimpleConfigSummaryGenerator.NEW_LINE);

		driveGroupSummary.append("Drive security:").append(TABS_4).append(m_simpleConfigParams.getDriveSecurityDescription()).append(SimpleConfigSummaryGenerator.NEW_LINE);
		
		//adding drives used count
		driveGroupSummary.append("Number of drives used:").append(TABS_3).append(m_simpleConfigParams.getPDListForDriveGroup().size()).append(SimpleConfigSummaryGenerator.NEW_LINE);
		
		return driveGroupSummary.toString();
	}

	/**
	 * This method generate summary string for existing array
	 * @return String Formatted string containing the needed summary information for existing array
	 */
	public String getSummaryForExistingDriveGroup()
	{
		// Only one virtual drive is created in a free space of an existing array, the same count
		// the engine uses for that case.
		int iVirtualDrives = 1;
		
		//Creating a summary text for creating virtual drive on an existing node
		StringBuffer buffer = new StringBuffer();
		// The engine reports primary level 17 as 1, so this never shows RAID 17.
		buffer.append("RAID Level:").append(TABS_4).append("RAID ").append(m_objSimpleConfigEngine.getRAIDLevelForExistingArray()).append(SimpleConfigSummaryGenerator.NEW_LINE);
		buffer.append("Number of virtual drives:").append(TABS_2).append(iVirtualDrives).append(SimpleConfigSummaryGenerator.NEW_LINE);
		buffer.append("Capacity of each virtual drive:").append(TABS_2).append(m_objSimpleConfigEngine.getAvailableCapacityForFreeNode()).append(SimpleConfigSummaryGenerator.NEW_LINE);
		buffer.append("Hot spare:").append(TABS_4).append(m_objSimpleConfigEngine.isHotSpareAssignedForExistingArray() ? "Yes" : "No").append(SimpleConfigSummaryGenerator.NEW_LINE);
		buffer.append("Drive security:").append(TABS_4).append(m_objSimpleConfigEngine.getDriveSecurityForExistingArray()).append(SimpleConfigSummaryGenerator.NEW_LINE);
		//adding drives used count
		buffer.append("Number of drives used:").append(TABS_3).append(m_objSimpleConfigEngine.getNumPDsInExistingArray()).append(SimpleConfigSummaryGenerator.NEW_LINE);

		return buffer.toString();
	}
}

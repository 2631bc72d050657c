/*
 * Shared names for the reconfiguration wizard. The first four are page IDs. The rest are keys into
 * the wizard data map, under which pages store and read back values such as the drive helper, the
 * chosen unit, the mode and the selected drives.
 */
package GUI.venus.configuration.reconfiguration;

public interface ReconfigWizardConstants
{
	public final static String RAID_SELECTION_PAGE = "RAIDSelectionPage";
	public final static String DG_MODIFICATION_PAGE = "DGModificationPage";
	public final static String MODE_SELECTION_PAGE = "MODESelectionPage";
	public final static String RECONFIG_SUMMARY_PAGE = "ReconfigSummaryPage";
	public final static String SELECTED_TARGET_RAID_LEVEL = "SelectedTargetRaidLevel";
	public final static String LOGICAL_DRIVE_HELPER = "LogicalDriveHelper";	
	public final static String SELECTED_RTU = "SelectedRTU";
	public final static String SELECTED_PD_HELPERS = "SelectedPDHelpers";
	public final static String SELECTED_MODE = "SelectedMode";
}

/*
 * Shared keys for the create virtual drive wizard. Page IDs must match what getPageID returns and
 * what addPage and addPageTransition receive. The remaining keys index the wizard data HashMap,
 * through which pages pass the mode, helper, engines and selections.
 */
package GUI.venus.configuration;

public interface CreateVDWizardConstants {

	public final String MODE_SELECTION_PAGE = "ModeSelectionPage";
	public final String DRIVE_GROUP_PAGE = "DriveGroupSelectionPage";
	public final String SIMPLE_VD_SETTINGS_PAGE = "VirtualDriveSettingsPage";
	public final String SUMMARY_PAGE = "ConfigurationSummaryPage";
	public final String ADVANCE_VD_SETTINGS_PAGE = "AdvanceVDSettingsPage";

	public final String DRIVES_MIXED = "AreDrivesMixed";
	/**
	 * Holds MODE_SIMPLE or MODE_ADVANCED; pages read it with a cast and equals, so it must be set
	 * before they reinitialise.
	 */
	public final String SELECTED_MODE = "SelectedMode";
	public final String MODE_SIMPLE = "Simple";
	public final String MODE_ADVANCED = "Advanced";
	public final String DRIVE_GROUP_DATA = "DriveGroupData";
	public final String SIMPLE_ALLOWED = "isSimpleAllowed";
	public final String ADAPTER_HELPER = "AdapterHelper";
	public final String SIMPLE_CONFIG_ENGINE = "SimpleConfigEngine";
	public final String ADVANCE_CONFIG_ENGINE = "AdvanceConfigEngine";
	public final String ARRAYDATA_FOR_SIMPLE_CONFIG = "ArrayData";
	public final String ADVANCE_VD_CREATION_PAGE = "AdvanceVDCreationPage";
	public final String ADVANCE_DG_CREATION_PAGE = "AdvanceDGCreationPage";
	public final String HOLE_SELECTION_CHANGED = "HoleSelectionChanged";
	public final String SELECTED_SPAN_HOLE = "SelectedSpanHole";
	public final String DGS_MODIFIED = "DGsModified";
	public final String CAPACITY_NODE_LAUNCH = "CapacityNodeLaunch";
	
}

/*
 * Wizard page where the user picks a free-capacity hole of an existing drive group or chooses
 * unconfigured drives instead. In simple mode it lists the ArrayHoleData holes of groups with span
 * depth 1 through ArrayTableModel. In advanced mode it lists SpanHole entries from the advanced
 * engine through DGHoleTableModel. Each table model is built once and then reused, and
 * getContentPanel creates the panel. onNext stores the selection in the wizard data and turns the
 * panel's choice into the trigger value that picks the next page.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DGHoleTableModel;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.SpanHole;
import GUI.venus.configuration.advanced.VirtualDrive;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;

import SASKernel.ConfigurationHelpers.ArrayData;
import SASKernel.ConfigurationHelpers.ArrayHoleData;

import Utils.Resource;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DriveGroupSelectionPage extends DefaultWizardPage {
	
	private SimpleConfigEngine m_simpleConfigEngine = null;
	private AdapterHelper m_adapterHelper = null;
	private DriveGroupSelectionPanel m_driveGroupSelectionPanel = null; 
	/**
	 * holeCount keeps the free-hole count of the last array scanned in
	 * constructArrayHoleTableModelForSimple.
	 */
	private int holeCount, rowCount;
	private boolean m_isSimpleMode = false;
	/**
	 * Set only by constructSpanHoleTableModel, so onNext in advanced mode depends on that method
	 * having run first.
	 */
	private AdvanceConfigEngine m_engine = null;
	/**
	 * Hole and group from the previous Next press in advanced mode; they are kept across visits so
	 * a repeated choice can be told apart from a new one.
	 */
	private SpanHole m_currentlySelectedSpanHole = null;
	private DriveGroup m_currentlySelectedDG = null;
	private ArrayTableModel arrayTableModel = null;
	private DGHoleTableModel m_dgHoleTableModel = null;
	
	public DriveGroupSelectionPage(){
		
	}

	protected void reinitialise(){
		m_isSimpleMode = ((String)m_hmWizardData.get(
				CreateVDWizardConstants.SELECTED_MODE)).equals(CreateVDWizardConstants.MODE_SIMPLE); 
		m_adapterHelper = (AdapterHelper)this.m_hmWizardData.get(CreateVDWizardConstants.ADAPTER_HELPER);
		if(!m_isSimpleMode){
			// The panel exists only after getContentPanel, so the first pass refreshes nothing
			// here; later passes hand the existing model back to the panel.
			if(m_driveGroupSelectionPanel!=null){
				if(m_dgHoleTableModel == null)
					constructSpanHoleTableModel();
				m_driveGroupSelectionPanel.initData(m_dgHoleTableModel);
			}
				
		}else{
			if(m_driveGroupSelectionPanel!= null){
				if(arrayTableModel== null)
					constructArrayHoleTableModelForSimple();
				m_driveGroupSelectionPanel.initData(arrayTableModel);
			}
		}
	}
	
	public JPanel getContentPanel() {
		// Simple mode also reads the simple engine from the wizard data; the model and panel are
		// built only on the first call.
		if(m_isSimpleMode){
			m_simpleConfigEngine = (SimpleConfigEngine)m_hmWizardData.get(
					CreateVDWizardConstants.SIMPLE_CONFIG_ENGINE);
			if(m_driveGroupSelectionPanel==null){
				constructArrayHoleTableModelForSimple();
				m_driveGroupSelectionPanel = new DriveGroupSelectionPanel(arrayTableModel);
			}
		} else {
			if (m_driveGroupSelectionPanel == null) {
				constructSpanHoleTableModel();
				m_driveGroupSelectionPanel = new DriveGroupSelectionPanel(m_dgHoleTableModel);
			}		
		}
		// setting Enable/Disable of Unconfigured PDs
		setUnconfiguredButton();
		// buildPanel and the listener registration run on every call, not only when the panel is
		// first created.
		m_driveGroupSelectionPanel.buildPanel();
		m_driveGroupSelectionPanel.addItemListener(new RadioButtonItemListener());
		m_driveGroupSelectionPanel.addListSelectionListener(new ArrayTableListListener());
		return m_driveGroupSelectionPanel;
	}
	
	public String getPageID() {
		return CreateVDWizardConstants.DRIVE_GROUP_PAGE;
	}

	public String getTitle() {
		
		return Resource.getString("DRIVE_GROUP_SELECTION_PAGE_TITLE");
	}
	
	/**
	 * Flags the panel when unconfigured physical drives are available
	 */
	public void setUnconfiguredButton() {

			if ((m_adapterHelper.getUnconfiguredPhysicalDrives() != null)) {
				m_driveGroupSelectionPanel.m_unconfigPds = true;
			}
		
	}

	
	/**
	 * overridden method for firing the Next Button in the Wizard
	 */
	public void onNext() {
		
		// The panel's option 0 uses the selected row and option 1 does not; simple mode keeps
		// these as triggers, while advanced mode maps them to 2 and 3 to match the transitions set
		// up in CreateVDAgainAction.
		m_iTrigger = m_driveGroupSelectionPanel.getSelectionOption();
		if(m_iTrigger==0){
			if(m_isSimpleMode){
				m_hmWizardData.put(CreateVDWizardConstants.ARRAYDATA_FOR_SIMPLE_CONFIG,
					m_driveGroupSelectionPanel.getSelectedDriveGroup());
			
			}else{
				SpanHole localHole = m_driveGroupSelectionPanel.getSelectedSpanHole();
				// First choice in advanced mode: the hole's group records the hole index, and the
				// group is added to the engine only if no newly created groups exist yet.
				if(m_currentlySelectedSpanHole == null){
					m_currentlySelectedSpanHole = localHole;
					m_currentlySelectedDG = localHole.getSpan().getDriveGroup();
					m_currentlySelectedDG.setSelectedSpanHoleIndex(localHole.getFreeCapacityIndex());
					
					List newlyCreatedDGs =m_engine.getNewlyCreatedDriveGroups();
					if ((newlyCreatedDGs == null) || newlyCreatedDGs.isEmpty()) {
						m_engine.addNewDriveGroup(m_currentlySelectedDG);
					}
					
					this.m_hmWizardData.put(CreateVDWizardConstants.SELECTED_SPAN_HOLE,
							m_currentlySelectedSpanHole);
							
				} else {
					DriveGroup tmpDG = localHole.getSpan().getDriveGroup();
					
					// Relies on the equals methods of DriveGroup and SpanHole to tell the same
					// choice from a new one.
					if (m_currentlySelectedDG.equals(tmpDG)) {
						// Same Drive Group
						if (m_currentlySelectedSpanHole.equals(localHole)) {
							this.m_hmWizardData.put(CreateVDWizardConstants.HOLE_SELECTION_CHANGED, false);
							// Put back, as choosing a new group removes it.
							this.m_hmWizardData.put(CreateVDWizardConstants.SELECTED_SPAN_HOLE,
									localHole);
						} else {
							m_currentlySelectedDG.setSelectedSpanHoleIndex(localHole.getFreeCapacityIndex());
							m_currentlySelectedSpanHole = localHole;
							this.m_hmWizardData.put(CreateVDWizardConstants.HOLE_SELECTION_CHANGED, true);
							this.m_hmWizardData.put(CreateVDWizardConstants.SELECTED_SPAN_HOLE,
									localHole);
							
							// A different hole in the same group: each virtual drive planned on
							// the group returns its target ID to the engine, and then the list is
							// cleared.
							List lDVs = tmpDG.getVirtualDrives();
							if((lDVs != null) && !lDVs.isEmpty()){
								for(int i = 0; i < lDVs.size(); i++){
									this.m_engine.returnLDTargetId(((VirtualDrive)lDVs.get(i)).getTargetId());
								}
								lDVs.clear();
							}
							
						}
					} else {
						// A different group: the previous one is removed from the engine before
						// the new one is added, so only one selected existing group is held at a
						// time. Removing it drops its virtual drives, as above.
						m_engine.removeDriveGroup(m_currentlySelectedDG);
						
						m_currentlySelectedDG = tmpDG;
						m_currentlySelectedSpanHole = localHole;
						this.m_hmWizardData.put(CreateVDWizardConstants.HOLE_SELECTION_CHANGED, true);
						this.m_hmWizardData.put(CreateVDWizardConstants.SELECTED_SPAN_HOLE,
								localHole);
						m_currentlySelectedDG.setSelectedSpanHoleIndex(localHole.getFreeCapacityIndex());
						
						
						m_engine.addNewDriveGroup(tmpDG);
					}
				}

				// Existing-hole choice in advanced mode becomes trigger 2, which leads to the
				// virtual disk creation page.
				m_iTrigger = 2;
			}
		}
		else if(m_iTrigger == 1)
		{
			if(!m_isSimpleMode){
				// Choosing new drives drops any hole picked earlier, and trigger 3 leads to drive
				// group creation.
				m_hmWizardData.remove(CreateVDWizardConstants.SELECTED_SPAN_HOLE);
				m_iTrigger = 3;
			}
		}
		
		super.onNext();
	}

	
	public void constructArrayHoleTableModelForSimple(){
		// Simple-mode rows are one ArrayHoleData per free hole of each array that has free space,
		// is in the adapter's map, is not rebuilding and has span depth 1. For example, such an
		// array with a free count of 2 adds holes 0 and 1.
		ArrayList hmDataForTable = new ArrayList();
		AdapterHelper ah=(AdapterHelper)m_hmWizardData.get(CreateVDWizardConstants.ADAPTER_HELPER);
		ArrayHelper[] ahArrHelpers = null;
		HashMap driveGroups = new HashMap();
		try {
			ahArrHelpers = ah.getArrays();
			ArrayList arrFreespaceArrays = ah.getConfigEngine().getArraysWithFreeSpaceRemaining();
			
			for(int i=0;i<ahArrHelpers.length;i++){
				// Rebuilding arrays are left out of the map, so their free space is skipped below.
				if(ahArrHelpers[i].isRebuildInProgress())
					continue;
				if(ahArrHelpers[i].getSpanDepth()>1)
					driveGroups.put(ahArrHelpers[i].getDeviceObject().getID(),new Boolean(true));
				else
					driveGroups.put(ahArrHelpers[i].getDeviceObject().getID(),new Boolean(false));
			}
			for (short i = 0; i < arrFreespaceArrays.size(); i++) {
				
				ArrayData arrInfoT = ((ArrayData) arrFreespaceArrays.get(i));
				
				short arrId = arrInfoT.getSLArrayInfoT().getarray().getarrayRef();
				// Arrays missing from the map, and arrays mapped to true (span depth above 1), add
				// no rows.
				if(driveGroups.containsKey(arrId)){
					boolean spanDepth = ((Boolean)driveGroups.get(arrId)).booleanValue();
					if(spanDepth){
						continue;
					}
				}
				else {
					continue;
				}
				
				holeCount = arrInfoT.getSLArrayInfoT().getfreeCount();
				for (short j = 0; j < holeCount; j++) {
					ArrayHoleData arrHole = new ArrayHoleData(arrInfoT, j);
					hmDataForTable.add(arrHole);
				}
			}
			arrayTableModel = new ArrayTableModel(hmDataForTable);					
												
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void constructSpanHoleTableModel() {
		// Advanced rows are the span holes of each existing group in the engine, in group order; a
		// null or empty group list gives an empty table.
		List holes = new ArrayList();
		m_engine = (AdvanceConfigEngine)m_hmWizardData.get(CreateVDWizardConstants.ADVANCE_CONFIG_ENGINE);
		List driveGroups = m_engine.getExistingDriveGroups();
		if((driveGroups != null) && !driveGroups.isEmpty()){
			for(byte i = 0; i< driveGroups.size(); i++){
				DriveGroup dg = (DriveGroup)driveGroups.get(i);
				List spanHoles = dg.getSpanHoles();
				if((spanHoles != null) && !spanHoles.isEmpty()){
					holes.addAll(spanHoles);
				}
			}
		}
		
		m_dgHoleTableModel = new DGHoleTableModel(holes);
	}
	
	class ArrayTableListListener implements ListSelectionListener{
		/**
		 * Next is enabled only while a table row is selected.
		 */
		public void valueChanged(ListSelectionEvent e) {
			JTable localTable = m_driveGroupSelectionPanel.getDriveGroupTable();
			int nSelRow = localTable.getSelectedRow();
			setNextButtonStatus((nSelRow!=-1));
		}
	}
	
	/* inner class to handle the Radio Button events */
	class RadioButtonItemListener implements ItemListener{
		
		/**
		 * When the source button becomes selected, the table is enabled and Next waits for a row;
		 * when it is deselected, the selection is cleared, the table is disabled and Next is
		 * enabled.
		 */
		public void itemStateChanged(ItemEvent e) {
			
			JRadioButton radBtn= (JRadioButton)e.getSource();
			
			JTable localTable = m_driveGroupSelectionPanel.getDriveGroupTable();
			if(radBtn.isSelected()){
				localTable.setEnabled(true);
				if (m_isSimpleMode) {
					setNextButtonStatus(false);
				}
				else {
					setNextButtonStatus(false);
				}
			}else{
				localTable.clearSelection();
				localTable.setEnabled(false);
				if (m_isSimpleMode) {
					setNextButtonStatus(true);
				}
				else {
					setNextButtonStatus(true);
				}
			}
		}
	}

}

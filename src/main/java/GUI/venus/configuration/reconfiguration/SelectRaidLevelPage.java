package GUI.venus.configuration.reconfiguration;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;

import Utils.Resource;

import javax.swing.JPanel;

public class SelectRaidLevelPage extends DefaultWizardPage {
	
	private SelectRAIDLevelPanel m_selectRAIDPanel = null ;
	/**
	 * Built on first call and reused afterwards, so the combo box selection is kept when this page
	 * is shown again.
	 */
	public JPanel getContentPanel() {
		if (m_selectRAIDPanel == null ){
			LogicalDriveHelper ldHelper = (LogicalDriveHelper)getwizardData().get("LogicalDriveHelper");
			m_selectRAIDPanel = new SelectRAIDLevelPanel(ldHelper);
			// Next needs a level to go to.
			setNextButtonStatus(m_selectRAIDPanel.getSelectedRTU() != null);
		}
		return m_selectRAIDPanel;
	}

	public String getPageID() {
		return "RAIDSelectionPage";
	}

	public String getTitle() {
		return Resource.getString("RECONFIG_RAID_SELECTION_PAGE_TITLE");
	}


	public void onNext() {
		
		// Needs getContentPanel to have run first, or m_selectRAIDPanel is still null.
		final RAIDTransitionUnit selElement = m_selectRAIDPanel.getSelectedRTU(); 
		m_hmWizardData.put("SelectedRTU", selElement);
		m_iTrigger = 0;
		// With all three modes m_iTrigger is set and a mode stored before is dropped, as the mode page
		// stores it. Otherwise add wins over remove.
		if(selElement.isAddMode() && selElement.isRemoveMode() && selElement.isNoChnageMode()){
			m_hmWizardData.remove("SelectedMode");
			m_iTrigger = 1;
		}else if(selElement.isAddMode()){
			m_hmWizardData.put("SelectedMode", 1);
		}else if(selElement.isRemoveMode()){
			m_hmWizardData.put("SelectedMode", 2);
		}else{
			m_hmWizardData.put("SelectedMode", 0);
			m_iTrigger = 2;
		}
		super.onNext();
	}

}

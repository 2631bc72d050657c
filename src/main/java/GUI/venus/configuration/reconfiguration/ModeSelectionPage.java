/*
 * Offers three mutually exclusive reconfiguration choices, each a radio button with a description
 * below it, with adding drives chosen by default. On Next it records the choice under
 * SelectedMode: 1 for adding, 2 for removing and 0 for RAID level migration. For migration it also
 * sets m_iTrigger to 1. DriveGroupModificationPage reads SelectedMode to pick its drive list. The
 * panel is built once and kept, so a choice survives a return to this page.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;

import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

// This class represents the wizard page to choose the reconfiguration mode.
public class ModeSelectionPage extends DefaultWizardPage
{
	/**
	 * Refreshed from the wizard data by reinitialise.
	 */
	private LogicalDriveHelper m_ldHelper = null;
	
	private JPanel       m_contentPanel   = null;
	private JRadioButton m_rdBtnAddDrives = null;
	private JRadioButton m_rdBtnRemoveDrives = null;
	private JRadioButton m_rdbtnMigrateRL = null;
	
    // /////////////////////////////////////////////////////////////////////////
	protected void reinitialise() 
	{
		m_ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
	}
	
	// /////////////////////////////////////////////////////////////////////////
	public JPanel getContentPanel()
	{
		// Built once. Later calls return the same panel with its radio buttons as the user left
		// them.
		if(m_contentPanel == null)
			buildPanel();
			
		return m_contentPanel;
	}
	
	// /////////////////////////////////////////////////////////////////////////
    private void buildPanel() 
    {
   	 	String[] labelInfo = null; 
   	 	
    	// Create a JPanel to contain the fixed components
        m_contentPanel  = new JPanel(new GridBagLayout());
     
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(10,15,0,10);
        
        // The three 0 arguments fill placeholders {0} to {2} of the heading.
        Object[] arguments = {Integer.valueOf(0),Integer.valueOf(0),Integer.valueOf(0)};
        
        String heading = MessageFormat.format(Resource.getString("LABEL_MODE_SELECTION_HEADING"),arguments);
        m_contentPanel.add(new JLabel(heading), constraints);
        constraints.gridy = 1;
        
        m_contentPanel.add(new JLabel(Resource.getString("LABEL_CHOOSE_OPERATIONS")),constraints);
        
        constraints.gridy = 2;        
        // Radio rows get a 10-pixel top gap, and the description rows below them are indented to
        // 30 pixels.
        constraints.insets = new Insets(10,10,0,10);
        // Entry 0 is the button text, and entry 1, when present, is the mnemonic character.
        labelInfo = Resource.getResourceMnemonic(Resource.getString("LABEL_ADD_DRIVES"));
        m_rdBtnAddDrives = new JRadioButton(labelInfo[0]);
        
        if(labelInfo.length == 2)
        {
        	m_rdBtnAddDrives.setMnemonic(labelInfo[1].charAt(0));
        }
                
        m_contentPanel.add(m_rdBtnAddDrives,constraints);
     	
        constraints.gridy = 3;
        constraints.insets = new Insets(0,30,0,10);
        m_contentPanel.add(new JLabel(Resource.getString("DESC_ADD_DRIVES")),constraints);
        
        constraints.gridy = 4;
        constraints.insets = new Insets(10,10,0,10);
        labelInfo = Resource.getResourceMnemonic(Resource.getString("LABEL_REMOVE_DRIVES"));
        m_rdBtnRemoveDrives = new JRadioButton(labelInfo[0]);
        
        if(labelInfo.length == 2)
        {
        	m_rdBtnRemoveDrives.setMnemonic(labelInfo[1].charAt(0));
        }     
        
        m_contentPanel.add(m_rdBtnRemoveDrives,constraints);
     	
        constraints.gridy = 5;
        constraints.insets = new Insets(0,30,0,10);
        m_contentPanel.add(new JLabel(Resource.getString("DESC_REMOVE_DRIVES")),constraints);
        
        constraints.gridy = 6;
        constraints.insets = new Insets(10,10,0,10);
        labelInfo = Resource.getResourceMnemonic(Resource.getString("LABEL_MIGRATE_RL"));
        m_rdbtnMigrateRL = new JRadioButton(labelInfo[0]);
        
        if(labelInfo.length == 2)
        {
        	m_rdbtnMigrateRL.setMnemonic(labelInfo[1].charAt(0));
        }     
        
        m_contentPanel.add(m_rdbtnMigrateRL,constraints);
     	
        constraints.gridy = 7;
        // The last description also gets a 30-pixel bottom gap.
        constraints.insets = new Insets(0,30,30,10);
        m_contentPanel.add(new JLabel(Resource.getString("DESC_MIGRATE_RL")),constraints);

        // Add all the radio buttons to the button group
        ButtonGroup btnGrp = new ButtonGroup();
        // The ButtonGroup clears the other buttons when one is selected, so at most one mode is
        // chosen.
        btnGrp.add(m_rdBtnAddDrives);
        btnGrp.add(m_rdBtnRemoveDrives);
        btnGrp.add(m_rdbtnMigrateRL);
        
        // Add is preselected, so onNext always finds exactly one button selected.
        m_rdBtnAddDrives.setSelected(true);
    }

	// /////////////////////////////////////////////////////////////////////////
	public void onNext()
	{
		// Store the chosen mode; RAID level migration stores 0 and switches the trigger.
		m_iTrigger = 0;
		// Tested in the order add, then remove. Anything else counts as migration.
		if(m_rdBtnAddDrives.isSelected())
		{
			m_hmWizardData.put("SelectedMode", Integer.valueOf(1));
		}
		else if(m_rdBtnRemoveDrives.isSelected())
		{
			m_hmWizardData.put("SelectedMode", Integer.valueOf(2));
		}
		else 
		{
			m_hmWizardData.put("SelectedMode", Integer.valueOf(0));
			// Because the trigger is reset to 0 at the start of each call, going back and picking
			// another mode clears it.
			m_iTrigger = 1;
		}
			
		// SelectedMode must be stored before super.onNext, because
		// DriveGroupModificationPage.reinitialise unboxes it and throws NullPointerException if it
		// is absent.
		super.onNext();
	}
    // /////////////////////////////////////////////////////////////////////////////
	public String getPageID() 
	{
		return "MODESelectionPage";
	}

	// /////////////////////////////////////////////////////////////////////////////
	public String getTitle() 
	{
		return Resource.getString("RECONFIG_MODE_SELECTION_PAGE_TITLE");
	}
}

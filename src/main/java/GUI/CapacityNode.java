/*
 * Builds the context-menu entry that launches the virtual disk creation wizard for one array's
 * free capacity. The constructor caches the adapter, array and hole data from the node helper.
 * getCreateVDMenuItem decides whether to offer the item. The CreateVDAction listener it attaches
 * later reads the same fields to pick the matching drive group and seed the wizard.
 */
package GUI;

import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.ContainerNodeHelper;

import SASKernel.ConfigurationHelpers.ArrayHoleData;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenuItem;

public class CapacityNode 
{
	private ContainerNodeHelper m_nodeHelper = null;
	
	private AdapterHelper		adapter = null;
	
	private ArrayHelper			m_arrayHelper = null;
	
	private ArrayHoleData 		m_aryHoleData = null;
	
	
	/**
	 * Constructor
	 * @param nodeHelper
	 */
	public CapacityNode(ContainerNodeHelper nodeHelper)
	{
		// All three fields below are read from this helper once, here; the menu item and its
		// listener work from these cached references.
		m_nodeHelper = nodeHelper;
		adapter = m_nodeHelper.getAdapterHelper();
		m_arrayHelper = m_nodeHelper.getArrayHelper();
		m_aryHoleData = m_nodeHelper.getArrayHoleData();
	}
	
	/**
	 * This method will return the JMenuItem for "Create Virtual Disk" option.
	 * @return the menu item, or null if a virtual disk cannot be created
	 */
	public JMenuItem getCreateVDMenuItem()
	{
		// A rebuild on the array suppresses the item before any adapter query is sent.
		if(m_arrayHelper.isRebuildInProgress())
		{
			return null;
		}
		/* Query the array configuration attributes */
		OperationDetails opDetails = new OperationDetails(9,null);
		int configAttrib =0;
		
		// If the query or the cast fails, configAttrib keeps its value 0, so the bit test below
		// fails and null is returned.
		try
		{
			((SASAdapter)adapter.getDeviceObject()).fireConfigOperation(opDetails);
			configAttrib = (Integer)opDetails.getParam();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Only bit 0 of the attribute word is tested: a value of 0x5 passes, 0x4 does not. The
		// array data must also allow another logical drive.
		if((configAttrib & 0x00000001) == 1 && m_aryHoleData.getArrayData().canAddLd()==true)
		{
			JMenuItem createVDMenuItem = null;
			String []mnemonics = null;
			mnemonics  = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_VD"));
			createVDMenuItem = new JMenuItem(mnemonics[0]); 
			createVDMenuItem.addActionListener(new CreateVDAction());
			
			return createVDMenuItem;
		}
		
		return null;
	}
	
	/**
	 * Runs when the item is chosen. It builds fresh simple and advanced configuration engines,
	 * picks the drive group holding this node's array, fills the wizard data map and starts the
	 * wizard.
	 */
	class CreateVDAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				SimpleConfigEngine simpleConfigEngine  = null;
				AdvanceConfigEngine advanceConfigEngine = null;
				
				simpleConfigEngine = new SimpleConfigEngine(adapter);
				advanceConfigEngine = new AdvanceConfigEngine(adapter);
								
				List listOfDriveGroups = advanceConfigEngine.getExistingDriveGroups();
				
				DriveGroup driveGroup = null;
				
				// The first drive group whose array helpers include this node's array wins. It is
				// registered with the advanced engine, and its selected span hole is set to the
				// free index from the hole data.
				for(byte i = 0; i < listOfDriveGroups.size(); i++)
				{
					DriveGroup thisDriveGroup = (DriveGroup)listOfDriveGroups.get(i);
					
					if(thisDriveGroup.getArrayHelpers().contains(m_arrayHelper))
					{
						driveGroup = thisDriveGroup;
						
						advanceConfigEngine.addNewDriveGroup(driveGroup);
						
						driveGroup.setSelectedSpanHoleIndex((byte)m_aryHoleData.getFreeIndex());
						
						break;
					}
					
				}
				
				WizardController wizardController = new WizardController();
				
				//Populate Wizard data
				HashMap wizardData = wizardController.getWizardData();
				
				// Simple mode is flagged as allowed only when the array's span depth is exactly 1.
				wizardData.put("isSimpleAllowed", (m_arrayHelper.getSpanDepth() == 1));
				wizardData.put("ArrayData", m_aryHoleData);
				wizardData.put("SimpleConfigEngine", simpleConfigEngine);
				wizardData.put("AdapterHelper", adapter);
				wizardData.put("AdvanceConfigEngine", advanceConfigEngine);
				wizardData.put("SelectedSpanHole", driveGroup.getCurrentlySelectedSpanHole());
				wizardData.put("CapacityNodeLaunch", true);
				
				wizardController.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
				wizardController.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage");
				wizardController.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");
				
				// Choice 0 on the mode page goes straight to the summary, while choice 1 passes
				// through the advanced virtual disk page, which then leads to the summary.
				wizardController.setFirstPage("ModeSelectionPage");
				wizardController.addPageTransition("ModeSelectionPage", 0, "ConfigurationSummaryPage");
				wizardController.addPageTransition("ModeSelectionPage", 1, "AdvanceVDCreationPage");
				wizardController.addPageTransition("AdvanceVDCreationPage", 0, "ConfigurationSummaryPage");

				wizardController.launchWizard();
			}
			catch(WizardNavigationException e1)
			{
				e1.printStackTrace();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		
	}
}

/*
 * Last page of the reconfiguration wizard. On each visit it reads the logical drive helper, chosen
 * unit, mode and selected drives from the shared wizard data, then builds the summary panel from
 * them. onNext turns the same choices into an MR_RECON request. Selected drives that are flagged
 * are passed to a spin-up dialog first. The request is then issued on the logical drive and the
 * wizard moves on.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.DrivesSpinUpProgressDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import SASKernel.LibraryAPI.StoreLib.MR_PD_REF;
import SASKernel.LibraryAPI.StoreLib.MR_RECON;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ReconfigurationSummaryPage extends DefaultWizardPage
{
	private LogicalDriveHelper m_ldHelper = null;
	private RAIDTransitionUnit m_rtu = null;
	private PhysicalDriveHelper[] m_selPdHelpers = null;
	private int m_iSelectedOpMode = -1;
	private ReconfigurationSummaryPanel m_summaryPanel = null;

	/**
	 * The summary is built again on each visit from the wizard data as it stands then.
	 */
	protected void reinitialise()
	{
		// Marks this page as the one that finishes the wizard.
		m_isFinishWizardPage = true;
		
		m_ldHelper = (LogicalDriveHelper)m_hmWizardData.get(ReconfigWizardConstants.LOGICAL_DRIVE_HELPER);
		// Reset first, so a mode or drive selection from an earlier visit does not carry over when
		// the key is now missing.
		m_iSelectedOpMode = -1;
		m_selPdHelpers = null;
		if ( m_hmWizardData.containsKey(ReconfigWizardConstants.SELECTED_MODE )) 
		{
			// The mode is expected to be stored as an Integer.
			m_iSelectedOpMode = ((Integer)m_hmWizardData.get(ReconfigWizardConstants.SELECTED_MODE )).intValue();
			// modes 1 (add drives) and 2 (remove drives) carry a drive selection
			if ( m_iSelectedOpMode == 1 || m_iSelectedOpMode == 2 )
			{
				m_selPdHelpers = (PhysicalDriveHelper[]) m_hmWizardData.get(ReconfigWizardConstants.SELECTED_PD_HELPERS);
			}
		}
		m_rtu = (RAIDTransitionUnit)m_hmWizardData.get(ReconfigWizardConstants.SELECTED_RTU);
		ReconfigurationSummaryGenerator rec = new ReconfigurationSummaryGenerator(m_ldHelper, m_rtu, m_iSelectedOpMode, m_selPdHelpers);
		m_summaryPanel = new ReconfigurationSummaryPanel(m_ldHelper,rec.getReconigSummary());
	}

	public JPanel getContentPanel()
	{
		return m_summaryPanel;
	}

	public String getPageID()
	{
		return ReconfigWizardConstants.RECONFIG_SUMMARY_PAGE;
	}
	public String getTitle()
	{
		return Resource.getString("RECONFIG_SUMMARY_PAGE_TITLE");
	}
	
	/**
	 * Fills the request with the logical drive's reference and the target level code, cast to
	 * char. The operation code follows the mode: 1 to add, 2 to remove, 0 for no change.
	 */
	public void onNext(){
		//Kernel call
		List    spinUPPDList = new ArrayList();
		
		MR_RECON reConstruction = new MR_RECON();
		
		reConstruction.setldRef(((SASLogicalDrive)m_ldHelper.getDeviceObject()).getInformation().getldConfig().getproperties().getldRef());
		reConstruction.setnewRaidLevel((char)m_rtu.getTargetPRLevel());
		
		//PDs to be added 
		if ( m_iSelectedOpMode == 1 )
		{
			// Fixed 32 slots, filled from index 0 with the selected drives and left null after
			// that. newPdCount tells how many slots are valid.
			MR_PD_REF[] pdRef  = new MR_PD_REF[32];
			
			for( byte i = 0; i < m_selPdHelpers.length; i++)
			{
				SASPhysicalDrive unuPd  = (SASPhysicalDrive)m_selPdHelpers[i].getDeviceObject();
				pdRef[i] = unuPd.getInformation().getref();
				// A drive whose disabled-for-removal value or power state equals 1 is collected
				// for the spin-up dialog. Only this add branch fills that list.
				if(unuPd.getInformation().getdisabledForRemoval() == 1 ||
						unuPd.getInformation().getPowerState() == 1)
				{
					spinUPPDList.add(unuPd);                            	
				}
			}
			
			reConstruction.setnewPd(pdRef);
			reConstruction.setnewPdCount((char)m_selPdHelpers.length);
			reConstruction.setoperation((char)1);
		}
		//PDs to be Deleted
		else if ( m_iSelectedOpMode == 2 )
		{
			reConstruction.setoperation((char)2);
			
			MR_PD_REF[] pdRef = new MR_PD_REF[32];
			for( byte i = 0; i < m_selPdHelpers.length; i++)
			{
				// Removal takes each reference from the helper's own information rather than its
				// device object.
				pdRef[i] = m_selPdHelpers[i].getInformation().getref();
			}
			
			reConstruction.setnewPdCount((char)m_selPdHelpers.length);
			reConstruction.setnewPd(pdRef);
		}
		else 
		{
			// No-change mode still sends an empty 32-slot array with a count of 0.
			reConstruction.setnewPdCount((char)0);
			MR_PD_REF[] pdRef  = new MR_PD_REF[32];
			reConstruction.setnewPd(pdRef);
			reConstruction.setoperation((char)0);
		}
		
		// The spin-up dialog is created only when at least one added drive was collected, before
		// the operation is issued.
		if(spinUPPDList.size() > 0)
		{
			SASAdapter adapter = (SASAdapter)((AdapterHelper)m_ldHelper.getParent()).getDeviceObject();		
			new DrivesSpinUpProgressDialog(adapter,spinUPPDList);
		}
		
		// The request goes out as an OperationDetails through the logical drive helper. The modal
		// message then waits for the user before the wizard advances.
		OperationDetails opDetails = new OperationDetails(12, reConstruction);
		m_ldHelper.issueOperation(opDetails);
		JOptionPane.showMessageDialog(this, "Reconstruction fired.");
		super.onNext();
	}

}

package GUI;

import KernelExceptions.VKOperationFailedException;

import SASKernel.ConfigurationHelpers.ConfigEngine;
import SASKernel.LibraryAPI.StoreLib.MR_PD_DEVICEID_LIST;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

/**
 * Modal dialog that blocks until the given drives are spun up; the user cannot close it, and it
 * hides itself when the task reports 100% or ends with an error.
 */
@SuppressWarnings("serial")
public class DrivesSpinUpProgressDialog extends JDialog implements PropertyChangeListener
{
	
	private JProgressBar		m_progressBar = null;
	private JLabel				m_lblPercentComplete = null;
	private ConfigEngine		m_configEngine = null;
	private SpinUpDrivesTask	m_spinUpTask = null;
	
	public DrivesSpinUpProgressDialog(SASAdapter sasAdapter, List listOfPDs)
	{
		MR_PD_DEVICEID_LIST deviceIdList = new MR_PD_DEVICEID_LIST();
		
		int pdCount = listOfPDs.size();

		// Buffer size is 10 plus 2 per short device id, e.g. 3 drives give 16.
		deviceIdList.setSize(10+(pdCount*2));
		deviceIdList.setCount(pdCount);
		
		short []pdDeviceIds = new short[pdCount];
		
		for(int i = 0; i < pdCount; i++)
		{
			SASPhysicalDrive pd = (SASPhysicalDrive)listOfPDs.get(i);
			pdDeviceIds[i] = pd.getDeviceId();
		}
		
		deviceIdList.setDeviceIds(pdDeviceIds);
		
		m_spinUpTask = new SpinUpDrivesTask(sasAdapter, deviceIdList);
		// Registered before buildUI starts the task, so no progress event is missed.
		m_spinUpTask.addPropertyChangeListener(this);
		
		buildUI();
	}
	
	/**
	 * Builds the common UI for the dialog
	 */
	public void buildUI()
	{
		//Set layout manager to add components
		JPanel cpComponents = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
	
		m_progressBar = new JProgressBar(0,100);
		m_progressBar.setValue(5);
		// Stays indeterminate until the first progress event, so the initial value 5 is never
		// shown.
		m_progressBar.setIndeterminate(true);
		m_progressBar.setStringPainted(false);
	
		m_lblPercentComplete = new JLabel();
		m_lblPercentComplete.setText(Resource.getString("LABEL_SPINNING_UP_DRIVES")+" "+0+"%"+Resource.getString("LABEL_COMPLETE"));
	
		//Add the panels based on the index
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.insets = new Insets(20,20,20,20);
		constraints.fill = GridBagConstraints.BOTH;
		cpComponents.add(m_progressBar, constraints);
	
		constraints.gridy++;
		cpComponents.add(m_lblPercentComplete, constraints);
		
		//Retrieve the content pane of frame
		Container cPane = this.getContentPane();
		cPane.add(cpComponents);
		
		// Must start before setVisible below, because showing a modal dialog blocks this call
		// until the dialog closes.
		m_spinUpTask.execute();
	
		//Set frame properties
		this.setTitle(Resource.getString("TITLE_DRIVES_SPIN_UP_PROGRESS"));
		this.setModal(true);
		// Only the end of the task closes the dialog.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		this.setModal(true);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
		this.pack();
		GUIUtils.centerDialogOnScreen(this);
		this.setVisible(true);
	}
	

	public static void main(String[] args)
	{
	}

	/**
	 * Updates the progress bar and label whenever the spin up task
	 * reports a new progress value, and closes the dialog at 100%.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		if("progress" == event.getPropertyName())
		{
			// SwingWorker delivers this event on the event dispatch thread, so the components can
			// be updated directly.
			m_progressBar.setIndeterminate(false);
			int progress = (Integer)event.getNewValue();
			m_progressBar.setValue(progress);
			
			m_lblPercentComplete.setText(Resource.getString("LABEL_SPINNING_UP_DRIVES")+" "+m_spinUpTask.getProgress()+"%"+Resource.getString("LABEL_COMPLETE"));
			if(m_spinUpTask.getProgress() == 100)
			{
				setVisible(false);
				dispose();
			}
		}
	}
	
	/**
	 * This subclass of Swing worker will perform the SPIN_UP 
	 * operation by setting the power state of the drives on the adapter
	 */
	class SpinUpDrivesTask extends SwingWorker
	{
		private SASAdapter 			m_sasAdapter = null;
		private MR_PD_DEVICEID_LIST	m_mrPdDeviceIdList = null;
		private int 				m_progress = 0;
		
		public SpinUpDrivesTask(SASAdapter sasAdapter, MR_PD_DEVICEID_LIST mrPdDeviceIdList)
		{
			this.m_sasAdapter = sasAdapter;
			m_mrPdDeviceIdList = mrPdDeviceIdList;
		}
		
		/**
		 * Retries setting the power state every 2 seconds; a successful call sets progress to 100
		 * and ends the loop, an error other than 85 with no progress left ends the task.
		 */
		@Override
		protected Object doInBackground() throws Exception 
		{
			setProgress(m_progress);
			while(m_progress < 100)
			{
				Thread.sleep(2000);
				try
				{
					m_sasAdapter.setPowerState(m_mrPdDeviceIdList);
					m_progress = 100;
				}
				catch(VKOperationFailedException ervinEx)
				{
					//Error 85: advance the progress by 5 up to 90,
					//otherwise step the progress back by one
					if( ervinEx.GetErrorCode() == 85)
					{
						// With repeated error 85 the value runs 5, 10, ... 90, then cycles 89, 94,
						// 93, 92, 91, 90, 89, so it stays below 100 until the call succeeds.
						if(m_progress < 90)
						{
							m_progress = m_progress + 5;
						}
						else
						{
							m_progress = m_progress - 1;
						}
					}
					else if(m_progress > 0)
					{
						// Any other error code lowers the shown progress by one per attempt.
						m_progress = m_progress - 1;
					}
					else
					{
						// With no progress left to step back, the task ends with the error.
						throw ervinEx;
					}
					
				}
				// Fires the "progress" change handled by propertyChange.
				setProgress(m_progress);
			}
			return null;
		}
		
		/**
		 * Closes the dialog once the task has finished with full progress, or with an error,
		 * which is then shown.
		 */
		@Override
		protected void done() 
		{
			super.done();
			
			try
			{
				get();
			}
			catch(Exception ex)
			{
				if(ex.getCause() instanceof VKOperationFailedException)
					CustomMsgBox.errorMsg((VKOperationFailedException)ex.getCause());
				else
					new CustomMsgBox(String.valueOf(ex.getCause()));
				setVisible(false);
				dispose();
			}
			if(getProgress() == 100)
			{
				setVisible(false);
				dispose();
			}
		}
	}
}

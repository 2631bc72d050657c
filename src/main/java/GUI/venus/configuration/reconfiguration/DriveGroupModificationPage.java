/*
 * Wizard page that lets the user check drives to add to or remove from a logical drive's drive
 * group, depending on the mode stored by the previous page. reinitialise reads the mode and
 * helpers from the shared wizard data and clears the panel when the mode changes, so
 * getContentPanel rebuilds the table lazily. Each check box edit fires a model event. tableChanged
 * then recounts the checked rows and enables Next only within the mode's limits. onNext hands the
 * checked drives on to later pages under SelectedPDHelpers.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

// ////////////////////////////////////////////////////////////////////////////
// This wizard page lets the user select the drives to add to or remove from
// the drive group.
// ////////////////////////////////////////////////////////////////////////////
public class DriveGroupModificationPage extends DefaultWizardPage implements ListSelectionListener, TableModelListener
{
	/**
	 * The logical drive being modified. Its parent is taken as the adapter helper, and in remove
	 * mode its drives fill the table.
	 */
	private LogicalDriveHelper m_ldHelper  =  null; 
	private AdapterHelper m_adapterHelper  =  null;
	private RAIDTransitionUnit m_selectedRTU       =  null;
	
	private JPanel m_contentPanel   =  null;
	private JTable m_drivesTable    =  null;
	
	/**
	 * Backs the table, and holds the check box state that decides both Next and the drives handed
	 * on.
	 */
	private SelectableDrivesTableModel m_drivesTableModel = null; 
	
	/**
	 * Starts at -1, which matches none of the modes the mode page stores, until reinitialise
	 * copies the real mode.
	 */
	private int m_iSelectedMode = -1;
	
	/**
	 * The limits are inclusive. Both minimums are 1, so Next stays disabled while no drive is
	 * checked.
	 */
	private byte m_bMinPDsToAdd    =  1;
	/**
	 * Adding allows 1 to 10 checked drives, while removing allows exactly one.
	 */
	private byte m_bMaxPDsToAdd    =  10;
	private byte m_bMinPDsToRemove =  1;
	private byte m_bMaxPDsToRemove =  1;
	
	// ////////////////////////////////////////////////////////////////////////////
	protected void reinitialise() 
	{
		// Wizard data is read again, and the table built again, when the mode chosen before this
		// page has changed since the last visit.
		// SelectedMode must already be in the wizard data, otherwise unboxing throws
		// NullPointerException.
		int iSelectedMode = ((Integer) m_hmWizardData.get("SelectedMode")).intValue();
		if(m_ldHelper == null || iSelectedMode != m_iSelectedMode)
		{
			m_ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
			m_selectedRTU = (RAIDTransitionUnit) m_hmWizardData.get("SelectedRTU");
			m_iSelectedMode = iSelectedMode;
			
			// The logical drive helper's parent must be an AdapterHelper, otherwise the cast
			// throws ClassCastException.
			m_adapterHelper = (AdapterHelper) m_ldHelper.getParent();
			m_contentPanel = null;
			// Next stays disabled until tableChanged sees a checked count within the limits.
			setNextButtonStatus(false);
		}
	}
	
	// ////////////////////////////////////////////////////////////////////////////
	public JPanel getContentPanel()
	{
		// Built lazily and cached. reinitialise sets it to null to force a rebuild.
		if(m_contentPanel == null)
			buildPanel();
			
		return m_contentPanel;
	}
	
	// ////////////////////////////////////////////////////////////////////////////
    private void buildPanel() 
    {
   	 	String[] labelInfo = null; 
            	
  	 	// Create a JPanel to contain the scroll pane
        m_contentPanel  = new JPanel(new GridBagLayout());
     
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0,15,10,10);
        
        // All four MessageFormat arguments are 0, so every placeholder {0} to {3} in the label
        // text shows 0.
        Object[] arguments = {Integer.valueOf(0),Integer.valueOf(0),Integer.valueOf(0),Integer.valueOf(0)};
        
        // Mode 1 lists the adapter's unconfigured drives to add. Any other mode, including 0,
        // lists the logical drive's own drives for removal.
        if(m_iSelectedMode == 1)
        {
            m_contentPanel.add(new JLabel(MessageFormat.format(Resource.getString("LABEL_DG_MODIFY_ADD"),arguments)), constraints);
            // getResourceMnemonic yields the label text first and, when the array has two entries,
            // the mnemonic character second.
            labelInfo = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_UG_DRIVES_ADD"));
            m_drivesTableModel = new SelectableDrivesTableModel(m_adapterHelper.getUnconfiguredPhysicalDrives());
        }
        else
        {	
            m_contentPanel.add(new JLabel(MessageFormat.format(Resource.getString("LABEL_DG_MODIFY_REMOVE"),arguments)), constraints);
            labelInfo = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_DRIVES_REMOVE"));
            m_drivesTableModel = new SelectableDrivesTableModel(m_ldHelper.getPDListInLd());
        }
     
    	// Registered on the model so that each check box edit, which fires a cell update in
    	// setValueAt, reaches tableChanged.
    	m_drivesTableModel.addTableModelListener(this);
        m_drivesTable = new JTable(m_drivesTableModel);
        
        // Whole rows can be highlighted, but that selection is separate from the check boxes that
        // decide Next.
        m_drivesTable.setCellSelectionEnabled(false);
        m_drivesTable.setColumnSelectionAllowed(false);
        m_drivesTable.setRowSelectionAllowed(true);
        m_drivesTable.getSelectionModel().addListSelectionListener(this);
        m_drivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_drivesTable.getTableHeader().setReorderingAllowed(false);
        m_drivesTable.getTableHeader().setResizingAllowed(false);
        
        JLabel label = new JLabel(labelInfo[0]);
        // The mnemonic and its focus target on the table are set only when the resource supplies
        // one.
        if(labelInfo.length == 2)
        {
        	label.setDisplayedMnemonic(labelInfo[1].charAt(0));
        	label.setLabelFor(m_drivesTable);
        }
        
        constraints.gridy++;
        m_contentPanel.add(label,constraints);
        
        constraints.gridy++;
        JScrollPane jscrlp = new JScrollPane(m_drivesTable,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The height is fixed at 200 pixels, and the width follows the page's preferred width.
        jscrlp.setPreferredSize(new Dimension(getPreferredSize().width,200));
        m_contentPanel.add(label,constraints);
        
        constraints.gridy++;
        m_contentPanel.add(jscrlp, constraints);
 
    }
	// ////////////////////////////////////////////////////////////////////////////
	public String getPageID() 
	{
		return "DGModificationPage";
	}

	// ////////////////////////////////////////////////////////////////////////////
	public String getTitle() 
	{
		return Resource.getString("RECONFIG_DG_MODIFICATION_PAGE_TITLE");
	}
	
	// //////////////////////////////////////////////////////////////////////////
	public void onNext()
	{
		// Stored before super.onNext so later pages find the checked drives, in table order.
		m_hmWizardData.put("SelectedPDHelpers", m_drivesTableModel.getSelectedPhysicalDrives());
				
		super.onNext();
	}
	
    // ////////////////////////////////////////////////////////////////////////////
    public void valueChanged(ListSelectionEvent e)
    {
    	System.out.println("DriveGroupModificationPage.valueChanged()");
    	// The highlighted rows are only read here. Next depends on the check boxes alone.
    	int selectedRows[] = m_drivesTable.getSelectedRows();
    	System.out.println("selectedRows1: " + selectedRows.length);
    	System.out.println("selectedRowCount: " + m_drivesTable.getSelectedRowCount());
    }  
    // ////////////////////////////////////////////////////////////////////////////
    public void tableChanged(TableModelEvent tme) 
    {
    	System.out.println("DriveGroupModificationPage.tableChanged()");
    	// Counts the checked boxes afresh on every model event. Example: in remove mode, two
    	// checked drives exceed the maximum of 1, so Next is disabled, and unchecking one enables
    	// it. Modes other than 1 and 2 reach neither branch and leave Next as it was.
    	int selectedRows = m_drivesTableModel.getSelectedRowCount();
    	System.out.println("selectedRows: " + selectedRows);
    	// Enable Next only when the number of checked drives is within the limits of the mode
    	if(m_iSelectedMode == 1)
        {
    		if(selectedRows >= m_bMinPDsToAdd && selectedRows <= m_bMaxPDsToAdd)
    		{
    			setNextButtonStatus(true);
    		}    		    		
    		else
    		{
    			setNextButtonStatus(false);
    		}    
        }
        else if(m_iSelectedMode == 2)
        {
        	if(selectedRows >= m_bMinPDsToRemove && selectedRows <= m_bMaxPDsToRemove)
    		{
        		setNextButtonStatus(true);
    		}
    		else
    		{
    			setNextButtonStatus(false);
    		}
        }
    }
    // ////////////////////////////////////////////////////////////////////////////
    class SelectableDrivesTableModel extends AbstractTableModel
	{
		/**
		 * One helper per row. m_selectedRows runs parallel to it, index for index, holding each
		 * row's check box.
		 */
		private PhysicalDriveHelper[] m_pdHelpers = null;
		private boolean[] m_selectedRows = null;
		
		// Constructor
		public SelectableDrivesTableModel(PhysicalDriveHelper[] pdHelpers)
		{
			m_pdHelpers = pdHelpers;
			// Sized once from the array, so every row starts unchecked. A null array throws
			// NullPointerException here.
			m_selectedRows = new boolean[pdHelpers.length];
		}
		// ////////////////////////////////////////////////////////////////////////////
		public int getColumnCount() 
		{
			return 5;
		}
		 // ////////////////////////////////////////////////////////////////////////////
		public int getRowCount()
		{
			return m_pdHelpers.length;
		}
		 // ////////////////////////////////////////////////////////////////////////////
		public Object getValueAt(int row, int col) 
		{
			Object dispText = null;  
			PhysicalDriveHelper pdHelper = m_pdHelpers[row];
			// Column 0 shows the check box state. Columns 1 to 3 take entries 0 to 2 of
			// getTextForTable, and column 4 the drive state.
			if(col == 0)
			{
				// This is a boolean indicating selected or not.
				dispText = new Boolean(m_selectedRows[row]);
			}
		        
			if(col == 1)
			{
				dispText = pdHelper.getTextForTable()[0];
			}      		
			else if(col == 2)
			{
				dispText = pdHelper.getTextForTable()[1];
			}      		
			else if(col == 3)
			{
				dispText = pdHelper.getTextForTable()[2];
			}
			else if(col == 4)
			{
				dispText = pdHelper.getState();
			}       		
			
			return dispText;
		}
		// //////////////////////////////////////////////////////////////////////////
		public Class<?> getColumnClass(int columnIndex)
		{
			if(columnIndex == 0)
			{
				// Declaring Boolean makes JTable render and edit column 0 as a check box.
				return Boolean.class;
			}
			return super.getColumnClass(columnIndex);
		}
		// //////////////////////////////////////////////////////////////////////////
		public String getColumnName(int column) 
		{
			// Column 0 and any index past 4 return null.
			String colName = null;
			if(column == 1)
			{
			   colName = Resource.getString("COL_NAME_AVAILABLE_DRIVES");
			}
			else if(column == 2)
			{
			   colName = Resource.getString("COL_NAME_TYPE");
			}
			else if(column == 3)
			{
			   colName = Resource.getString("COL_NAME_CAPACITY");
			}
			else if(column == 4)
			{
			   colName = Resource.getString("COL_NAME_STATUS");
			}
			
			return colName;
		}
		// //////////////////////////////////////////////////////////////////////////
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			// Only the check box column can be edited.
			if(columnIndex == 0)
			{
				return true;
			}
			else
			{
				return false;
			}			
		}
		// //////////////////////////////////////////////////////////////////////////
		// This method ensures that the cell value is set if proper component
		// has been specified. 
		public void setValueAt(Object value, int rowIndex, int columnIndex)
		{
			if(columnIndex == 0)
			{
			   // The value must be a Boolean, as JTable's check box editor supplies. Calls for
			   // other columns are ignored and fire no event.
			   m_selectedRows[rowIndex] = ((Boolean) value).booleanValue();
			   fireTableCellUpdated(rowIndex, columnIndex);
			}
		}		
		
		// //////////////////////////////////////////////////////////////////////////
		public int getSelectedRowCount() 
		{
			 int selectedCount = 0;
			 for(int iCnt=0; iCnt < m_selectedRows.length; iCnt++)
			 {
			 	if(m_selectedRows[iCnt])
			 	{
			 		selectedCount++; 
			 	}
			 }
			 
			 return selectedCount;
		}
		// //////////////////////////////////////////////////////////////////////////
		public PhysicalDriveHelper[] getSelectedPhysicalDrives()
		{
			// The count sizes the result exactly, so the second pass fills it without gaps while
			// keeping table order.
			int iSelectedPDCount = getSelectedRowCount();
			PhysicalDriveHelper[] selectedPDHelpers = new PhysicalDriveHelper[iSelectedPDCount];
			int iSelectedPDCntr = 0;
			
			for(int iCnt = 0; iCnt < m_selectedRows.length; iCnt++)
			{
				if(m_selectedRows[iCnt])
				{
					selectedPDHelpers[iSelectedPDCntr++] = m_pdHelpers[iCnt];
				}
			 }
			
			return selectedPDHelpers;
		}
	}
}

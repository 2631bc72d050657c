/*
 * Panel with a drive list field and an inner five-column table model backed by a list of physical
 * drive helpers, one row per list entry, showing each drive's table text and state.
 */
package GUI.venus.configuration.reconfiguration;

import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

// ///////////////////////////////////////////////////////////////////////////
public class DrivesSelectionPanel extends JPanel
{
	private List<PhysicalDriveHelper> m_listOfDrives = null;
	
	// /////////////////////////////////////////////////////////////////////////////
	class SelectableDrivesTableModel extends AbstractTableModel
	{
		private List<PhysicalDriveHelper> m_pdHelpers = null;
	
		// Constructor
		public SelectableDrivesTableModel(List<PhysicalDriveHelper> pdHelpers)
		{
			m_pdHelpers = pdHelpers;
		}
		// /////////////////////////////////////////////////////////////////////////////
		public int getColumnCount() 
		{
			return 5;
		}
		 // /////////////////////////////////////////////////////////////////////////////
		public int getRowCount()
		{
			// A null list passed to the constructor makes this throw NullPointerException.
			return m_pdHelpers.size();
		}
		 // /////////////////////////////////////////////////////////////////////////////
		public Object getValueAt(int row, int col) 
		{
			Object dispText = null;  
			// Rows map to list positions. Column 0, though typed Boolean, gets null here. Columns
			// 1 to 3 take entries 0 to 2 of getTextForTable, and column 4 the state.
			PhysicalDriveHelper pdHelper = m_pdHelpers.get(row);
			
			{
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
			}
			return dispText;
		}
		// //////////////////////////////////////////////////////////////////////////
		public Class<?> getColumnClass(int columnIndex)
		{
			if(columnIndex == 0)
			{
				return Boolean.class;
			}
			return super.getColumnClass(columnIndex);
		}
		// //////////////////////////////////////////////////////////////////////////
		public String getColumnName(int column) 
		{
			// Column 0 and indices beyond 4 get null names.
			String colName = null;
			if(column == 1)
			{
			   colName = Resource.getString("", "Available Drives");
			}
			else if(column == 2)
			{
			   colName = Resource.getString("", "Type");
			}
			else if(column == 3)
			{
			   colName = Resource.getString("", "Capacity");
			}
			else if(column == 4)
			{
			   colName = Resource.getString("", "Status");
			}
			
			return colName;
		}
	}
}

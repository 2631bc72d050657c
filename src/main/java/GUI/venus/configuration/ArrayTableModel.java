/*
 * Presents a list of free-capacity holes as a read-only table with three columns: drive group
 * label, RAID level and free capacity, one row per ArrayHoleData. DriveGroupSelectionPage builds
 * the list in simple mode and passes it in. A selected row is mapped back to its hole through
 * getArrayHoleDataForRow.
 */
package GUI.venus.configuration;

import SASKernel.ConfigurationHelpers.ArrayHoleData;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ArrayTableModel extends AbstractTableModel {
	
	/**
	 * Holds ArrayHoleData elements. The constructor replaces the initial empty list with the
	 * caller's own list, so the row count follows that list's size.
	 */
	public ArrayList  m_cmbItems = new ArrayList();
	
	public ArrayTableModel(ArrayList<ArrayHoleData> hmData){
		m_cmbItems = hmData;
	}
	
	public int getColumnCount() {
		return 3;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public int getRowCount() {
		return m_cmbItems.size(); 
	}

	public String getColumnName(int colIndex) {
		switch (colIndex) {
		case 0: 
			return Resource.getString("COL_NAME_DG","Drive group name");
		case 1: 
			return Resource.getString("COL_NAME_RL","RAID Level");
		case 2: 
			return Resource.getString("COL_NAME_FC","Capacity");
		default:
			return "";
		}
	}

	public Object getValueAt(int rowIndex, int colIndex) {
		switch (colIndex) {
		case 0: 
			// The label is "DG-", then the array reference, a localized free-capacity label and
			// the hole index; reference 3 and hole 1 give text starting "DG-3 : " and ending " 1".
			return "DG-"+ ((ArrayHoleData)m_cmbItems.get(rowIndex)).getArrayData().getSLArrayInfoT().
			getarray().getarrayRef() + " : "+ Resource.getString("", "Free capacity node") + " " + 
			((ArrayHoleData)m_cmbItems.get(rowIndex)).getFreeIndex();
		case 1:{
			byte bRaidLevel = ((ArrayHoleData)m_cmbItems.get(rowIndex)).getArrayData().getRAIDLevelInfo().getPRL();
			// The value 0x11 is shown as level 1; any other byte is printed in decimal, e.g. 5
			// gives "RAID 5".
			if(bRaidLevel == 0x11)
			{
				bRaidLevel = 01;
			}
			return "RAID "+bRaidLevel;
		}
		case 2: 
			return KernelConstants.getConvertedSize(((ArrayHoleData)m_cmbItems.get(rowIndex)).getRaidSpecificFreeSpaceInBlocks(1));
		default:
			return "";
		}
	}
	
	public ArrayHoleData getArrayHoleDataForRow(int rowIndex)
	{
		return (ArrayHoleData)m_cmbItems.get(rowIndex);
	}
}

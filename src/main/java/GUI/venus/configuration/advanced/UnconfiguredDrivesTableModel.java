/*
 * Presents a list of unconfigured physical drives as a read-only, three-column Swing table model:
 * the drive helper itself, a type string, and the raw size as a Long. The drive list is held as
 * given and swapped by updateModel, which fires a full data change. A separate list of row indexes
 * to show as disabled is kept here only so the cell renderer can read it from the model.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class UnconfiguredDrivesTableModel extends AbstractTableModel
{
	private ArrayList<PhysicalDriveHelper> m_unconfiguredGudPdHelpersList = null;

    /**
     * Row indexes the renderer greys out; null means no row is disabled.
     */
    private ArrayList<Integer> m_rowNumbers = null;
	
	public UnconfiguredDrivesTableModel(ArrayList<PhysicalDriveHelper> unconfiguredGudPdHelpersList)
	{
		m_unconfiguredGudPdHelpersList = unconfiguredGudPdHelpersList;
	}
	
	public void updateModel(ArrayList<PhysicalDriveHelper> unconfiguredGudPdHelpersList)
	{
		m_unconfiguredGudPdHelpersList = unconfiguredGudPdHelpersList;
		// Tells listening tables that every row may have changed, so counts and cells are read
		// again from the new list.
		fireTableDataChanged();
	}
	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() 
	{
		return 3;
	}
	
	public int getRowCount() 
	{
		
		// The list must be set; a null list throws here.
		return m_unconfiguredGudPdHelpersList.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		PhysicalDriveHelper currentPdHelper = m_unconfiguredGudPdHelpersList.get(rowIndex);
		SASPhysicalDrive physicalDrive = (SASPhysicalDrive) currentPdHelper.getDeviceObject();
		MR_PD_INFO mrPDInfo = physicalDrive.getInformation();
		Object value = null;
		// Column 0 returns the helper itself so the renderer can take its text and icon.
		if( columnIndex == 0 )
		{
  			value = currentPdHelper;
		}
		else if( columnIndex == 1 )
		{
			// A media type of 1 gets the SSD label with the drive type in brackets, for example
			// "SSD (SATA)" when the drive type is SATA.
			if(mrPDInfo.getmediatype() == 1)
			{
                StringBuffer ssdText = new StringBuffer(Resource.getString("SSD_TEXT","SSD"));
                ssdText.append(" (");
                ssdText.append(currentPdHelper.getPDDriveType());
                ssdText.append(")");

				value = ssdText.toString();
			}
			else
			{
		   		value =  currentPdHelper.getPDDriveType();
			}
		}
		else
		{
	   		// Raw size is returned as a number; the renderer turns it into readable text.
	   		value = new Long(mrPDInfo.getrawSize());
		}
		return value ;
	}
	
	public boolean isCellEditable(int rowIndex, int colIndex)
	{
		return false;
	}
	
	
	public String getColumnName(int columnIndex)
	{
		// Any column index outside 0 to 2 gets an empty header.
		String retValue = "";
		switch(columnIndex ) 
		{
 			case 0:
  	  			retValue =  Resource.getString("", "Drive");
  	  			break;
  	  	case 1:
	        retValue = Resource.getString("", "Type");
          break;
			case 2:
		        retValue = Resource.getString("", "Capacity");
  	  			break;
 		}
		return retValue;
	}

	public Class<?> getColumnClass(int columnIndex)
	{
		// The classes match what getValueAt returns for each column, and the renderer casts to
		// them.
		if( columnIndex == 0 ) 
		{
			return PhysicalDriveHelper.class;
		}
    	else if( columnIndex == 1 ) 
		{
			return String.class;
		}
		else if( columnIndex == 2 ) 
		{
			return Long.class;
		}
		else
		{
			return super.getColumnClass(columnIndex);
		}
	}

    /**
     * Only stores the list; it does not fire a table change.
     */
    public void setDisableRows(ArrayList<Integer> rowNumbers)
    {
        m_rowNumbers = rowNumbers;
    }

    public ArrayList<Integer> getDisableRows()
    {
        return m_rowNumbers;
    }
}

/*
 * Shows the physical drives of the logical drive's first array in a read-only table and offers the
 * RAID transitions from RAIDTransitionUnitGenerator in a combo box. The constructor builds the
 * table model, then buildPanel stacks the instruction, table and combo box in one column.
 * SelectRaidLevelPage reads the choice through getSelectedRTU, which returns null when the
 * generator produced no transitions.
 */
package GUI.venus.configuration.reconfiguration;

import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class SelectRAIDLevelPanel extends JPanel {

	private JTable 						m_dgDrivesTable = null;
	private DgDrivesTableModel 			m_dgDrivesTableModel = null;
	private JComboBox 					m_selectRAIDCombobox = null;
	private LogicalDriveHelper			m_ldHelpr = null;
	public SelectRAIDLevelPanel(LogicalDriveHelper ldHelpr) {
		m_ldHelpr = ldHelpr;
		//No need to iterate over arrays. Only one parent array.i.e. Current DG.
		ArrayHelper[] dgHelpers = m_ldHelpr.getArrays();
		// Only index 0 is read, so getArrays() must return at least one element; the model keeps a
		// reference to that drive array.
		m_dgDrivesTableModel = new DgDrivesTableModel(dgHelpers[0].getPhysicalDrives());
		buildPanel();
	}

	public void buildPanel() {
		JLabel instructionLabel;
		GridBagConstraints cns;
		JScrollPane drivesScrollPane;

		instructionLabel = null;
		
		setLayout(new GridBagLayout());
		cns = new GridBagConstraints();
		cns.gridx = 0;
		cns.gridy = 0;
		cns.fill = GridBagConstraints.NONE;
		cns.anchor = GridBagConstraints.WEST;
		cns.insets = new Insets(10, 10, 0, 10);
		instructionLabel = new JLabel(Resource.getString("RECONFIG_RAID_SELECTION_INSTRUCTION"));
		add(instructionLabel, cns);

		m_dgDrivesTable = new JTable(m_dgDrivesTableModel);
		// A disabled table blocks selection and editing, so it only displays the drives.
		m_dgDrivesTable.setEnabled(false);
		// Each section moves one row down. Because cns is reused, fill and insets are set again
		// for every row.
		cns.gridy++;
		cns.fill = GridBagConstraints.BOTH;
		cns.insets = new Insets(0, 10, 0, 10);
		drivesScrollPane = new JScrollPane(m_dgDrivesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// keep the drives table at a fixed height
		drivesScrollPane.setPreferredSize(new Dimension((int) getPreferredSize().width, 100));
		add(drivesScrollPane, cns);

		cns.gridy++;
		cns.fill = GridBagConstraints.NONE;
		cns.insets = new Insets(0, 10, 100, 10);
		
		RAIDTransitionUnitGenerator rtuGen = new RAIDTransitionUnitGenerator(m_ldHelpr);
		// With a zero-length argument, toArray allocates a RAIDTransitionUnit[] sized to the list.
		// JComboBox then preselects the first element, or nothing if the list is empty.
		RAIDTransitionUnit[] rtus = rtuGen.getListofRTU().toArray(new RAIDTransitionUnit[0]);
		m_selectRAIDCombobox = new JComboBox(rtus);
		add(m_selectRAIDCombobox, cns);

	}

	public RAIDTransitionUnit getSelectedRTU() {
		return (RAIDTransitionUnit)m_selectRAIDCombobox.getSelectedItem();
	}
	private class DgDrivesTableModel extends AbstractTableModel {
        
        private PhysicalDriveHelper[] m_phyDriveHelpers;
        
	    public DgDrivesTableModel(PhysicalDriveHelper[] phyDriveHelpers) {
	            
	             m_phyDriveHelpers =phyDriveHelpers;
	}
		
		public int getColumnCount() {
			return 4;
		}

		public int getRowCount() {
			return m_phyDriveHelpers.length;
		}

		/**
		 * Columns 0 to 2 are the first three strings of getTextForTable, which is called once per
		 * cell; column 3 is the drive state. Any other index gives null.
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {
			String value = null;
			if (columnIndex == 0) {
				value = m_phyDriveHelpers[rowIndex].getTextForTable()[0];
			} else if (columnIndex == 1) {
				value = m_phyDriveHelpers[rowIndex].getTextForTable()[1];
			}
			else if (columnIndex == 2){
				value = m_phyDriveHelpers[rowIndex].getTextForTable()[2];
			}else if (columnIndex == 3){
				value = m_phyDriveHelpers[rowIndex].getState();
			}
			return value;
		}
		
		/**
		 * These headers match the four columns of getValueAt; an out-of-range index gives null.
		 */
		public String getColumnName(int columnIndex) {
			String columnName = null;
			if (columnIndex == 0) {
				columnName = "Drive";
			} else if (columnIndex == 1) {
				columnName = "Type";
			}
			else if(columnIndex == 2){
				columnName = "Capacity";
			}else if(columnIndex == 3){
				columnName = "Status";
			}
			return columnName;
		}
	}
	
}

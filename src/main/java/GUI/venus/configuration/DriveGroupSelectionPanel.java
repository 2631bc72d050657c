/*
 * Offers two radio options for the wizard page that owns it: the free capacity of an existing
 * drive group, shown as a table row, or unconfigured drives. A constructor only makes the table
 * and the grouped buttons. The page sets m_unconfigPds and then calls buildPanel, which lays
 * everything out and picks the default option. initData swaps the table's model, and the selection
 * getters cast the model back, so each getter must match the mode whose model is in place. The
 * page learns of option and row changes through the two listener methods.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.DGHoleTableModel;
import GUI.venus.configuration.advanced.SpanHole;

import SASKernel.ConfigurationHelpers.ArrayHoleData;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Lets the user put the new virtual drive in the free capacity of an existing drive group (a row
 * of the table) or on unconfigured drives. The table shows an ArrayTableModel in simple mode and
 * a DGHoleTableModel in advanced mode.
 */
public class DriveGroupSelectionPanel extends JPanel {

	/** Set by the page when there are unconfigured drives: enables the second option. */
	public boolean m_unconfigPds = false;

	private JTable m_tblDriveGroups = null;
	private JRadioButton m_rdBtnExisting = null;
	private JRadioButton m_rdBtnUnconfigured = null;

	public DriveGroupSelectionPanel(ArrayTableModel model) {
		this((TableModel) model);
	}

	public DriveGroupSelectionPanel(DGHoleTableModel model) {
		this((TableModel) model);
	}

	/**
	 * Both public constructors funnel here, and nothing is added to the panel until buildPanel
	 * runs.
	 */
	private DriveGroupSelectionPanel(TableModel model) {
		super(new BorderLayout(5, 5));
		m_tblDriveGroups = new JTable(model);
		m_tblDriveGroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_rdBtnExisting = new JRadioButton(Resource.getString("LABEL_USE_EXISTING_DG",
				"Use free capacity of an existing drive group"));
		m_rdBtnUnconfigured = new JRadioButton(Resource.getString("LABEL_USE_UNCONFIGURED_DRIVES",
				"Use unconfigured drives"));
		ButtonGroup btnGrp = new ButtonGroup();
		btnGrp.add(m_rdBtnExisting);
		btnGrp.add(m_rdBtnUnconfigured);
	}

	public void initData(ArrayTableModel model) {
		m_tblDriveGroups.setModel(model);
	}

	public void initData(DGHoleTableModel model) {
		m_tblDriveGroups.setModel(model);
	}

	/**
	 * Lays the panel out. The existing drive groups are chosen when the table has rows, the
	 * unconfigured drives otherwise when there are any.
	 */
	public void buildPanel() {
		// removeAll lets buildPanel run again after initData or a change of m_unconfigPds without
		// doubling the components.
		removeAll();
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(new JLabel(Resource.getString("LABEL_DG_SELECTION_HEADING",
				"Where do you want to create the virtual drive?")), BorderLayout.NORTH);
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.add(m_rdBtnExisting, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(m_tblDriveGroups);
		scrollPane.setPreferredSize(new Dimension(450, 150));
		tablePanel.add(scrollPane, BorderLayout.CENTER);
		add(tablePanel, BorderLayout.CENTER);
		JPanel optionPanel = new JPanel(new GridLayout(1, 1));
		optionPanel.add(m_rdBtnUnconfigured);
		add(optionPanel, BorderLayout.SOUTH);

		m_rdBtnUnconfigured.setEnabled(m_unconfigPds);
		// For example, no rows with unconfigured drives present selects the second option, while
		// no rows with none present still selects the first and leaves the second disabled.
		if (m_tblDriveGroups.getRowCount() == 0 && m_unconfigPds) {
			m_rdBtnUnconfigured.setSelected(true);
		} else {
			m_rdBtnExisting.setSelected(true);
		}
		// This is the only place the class sets the table's enabled state, and later switches
		// between the options are left to the listeners.
		m_tblDriveGroups.setEnabled(m_rdBtnExisting.isSelected());
	}

	/**
	 * Adds a listener to the existing drive group option; it is told the option's state at once.
	 */
	public void addItemListener(ItemListener listener) {
		m_rdBtnExisting.addItemListener(listener);
		// The made-up event lets the listener set up its state from the current option without
		// waiting for a click.
		listener.itemStateChanged(new ItemEvent(m_rdBtnExisting, ItemEvent.ITEM_STATE_CHANGED,
				m_rdBtnExisting, m_rdBtnExisting.isSelected() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	public void addListSelectionListener(ListSelectionListener listener) {
		m_tblDriveGroups.getSelectionModel().addListSelectionListener(listener);
	}

	public JTable getDriveGroupTable() {
		return m_tblDriveGroups;
	}

	/**
	 * @return 0 for the free capacity of an existing drive group, 1 for unconfigured drives
	 */
	public int getSelectionOption() {
		// Before buildPanel selects an option, neither button is selected and this returns 1.
		return m_rdBtnExisting.isSelected() ? 0 : 1;
	}

	/** The selected hole in simple mode. */
	public ArrayHoleData getSelectedDriveGroup() {
		// The cast needs an ArrayTableModel in place, and the row passed is the table's selected
		// row, which JTable gives as -1 when none is selected.
		return ((ArrayTableModel) m_tblDriveGroups.getModel())
				.getArrayHoleDataForRow(m_tblDriveGroups.getSelectedRow());
	}

	/** The selected hole in advanced mode. */
	public SpanHole getSelectedSpanHole() {
		// This is the advanced counterpart, and the model must be a DGHoleTableModel.
		return ((DGHoleTableModel) m_tblDriveGroups.getModel())
				.getSpanHoleForRow(m_tblDriveGroups.getSelectedRow());
	}
}

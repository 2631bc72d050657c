/*
 * Builds the simple-mode settings panel lazily on the first getContentPanel call. It reads
 * m_adapterHelper, so reinitialise must have taken it from the wizard data first. Every change to
 * the level box, the spinner or a check box reruns update. update recomputes the usable drives,
 * the offered levels, the spinner limit, the chosen drives and the maximum capacity into fields
 * that onNext reads later. onNext checks the typed capacity against that maximum and stores a
 * SimpleConfigParams in the shared wizard data; onBack removes it again.
 */
package GUI.venus.configuration.simple;

import GUI.venus.configuration.CreateVDWizardConstants;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import SASKernel.LibraryAPI.StoreLib.pdMixSupport_MR_CTRL_INFO;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The simple mode settings: the RAID level, the number of virtual drives, the capacity of each,
 * a hot spare, drive security and drive mixing. The page chooses the drives: each virtual drive
 * gets a drive group of its own with the fewest drives its RAID level takes, from the largest set
 * of unconfigured drives that may share a drive group, largest drives first (the hot spare the
 * largest of all). It stores a SimpleConfigParams under DRIVE_GROUP_DATA.
 */
public class VirtualDriveSettingsPage extends DefaultWizardPage implements ItemListener, ChangeListener {

	/**
	 * formatGB and onNext both use this factor, one to convert blocks to the GB text and the other
	 * back.
	 */
	private static final long BLOCKS_PER_GB = 2097152L;

	private AdapterHelper m_adapterHelper = null;
	private JPanel m_contentPanel = null;
	private JComboBox m_cmbRAIDLevel = null;
	private JSpinner m_spnNumVirtualDrives = null;
	private JTextField m_txtCapacity = null;
	private JLabel m_lblMaxCapacity = null;
	private JLabel m_lblDrivesUsed = null;
	private JCheckBox m_chkHotSpare = null;
	private JCheckBox m_chkDriveSecurity = null;
	private JCheckBox m_chkDriveMixing = null;
	/**
	 * Set in buildPanel from the controller flags and passed on to SimpleConfigParams whether or
	 * not the box is ticked.
	 */
	private boolean m_isDriveMixingAllowed = false;
	/**
	 * A re-entry guard for update: the Swing calls made inside update fire the same listeners that
	 * call it.
	 */
	private boolean m_isUpdating = false;

	// the drives the settings now choose
	private ArrayList<PhysicalDriveHelper> m_pdList = new ArrayList<PhysicalDriveHelper>();
	private PhysicalDriveHelper m_hotSpare = null;
	/**
	 * The largest capacity of each virtual drive, in blocks; 0 while no level can be offered,
	 * which makes every capacity fail onNext.
	 */
	private long m_lMaxCapacity = 0;

	protected void reinitialise() {
		m_adapterHelper = (AdapterHelper) m_hmWizardData.get(CreateVDWizardConstants.ADAPTER_HELPER);
	}

	public JPanel getContentPanel() {
		if (m_contentPanel == null) {
			buildPanel();
		}
		return m_contentPanel;
	}

	public String getPageID() {
		return CreateVDWizardConstants.SIMPLE_VD_SETTINGS_PAGE;
	}

	public String getTitle() {
		return Resource.getString("SIMPLE_VD_SETTINGS_TITLE", "Create Virtual Drive - Virtual Drive Settings");
	}

	private void buildPanel() {
		pdMixSupport_MR_CTRL_INFO mixSupport = m_adapterHelper.getAdapterInfo().getpdMixSupport_MR_CTRL_INFO();
		// Any one of the three controller flags being nonzero enables the mixing check box.
		m_isDriveMixingAllowed = mixSupport.getallowMixInLD() != 0 || mixSupport.getallowSSDMixInLD() != 0
				|| mixSupport.getallowMixSSDHDDInLD() != 0;

		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(5, 10, 5, 10);

		m_cmbRAIDLevel = new JComboBox();
		// The spinner starts with a maximum of 1; update raises the limit once the drives are
		// known.
		m_spnNumVirtualDrives = new JSpinner(new SpinnerNumberModel(1, 1, 1, 1));
		m_txtCapacity = new JTextField(10);
		m_lblMaxCapacity = new JLabel();
		m_lblDrivesUsed = new JLabel();
		m_chkHotSpare = new JCheckBox(Resource.getString("LABEL_ASSIGN_HOT_SPARE", "Assign a hot spare"));
		m_chkDriveSecurity = new JCheckBox(Resource.getString("LABEL_USE_DRIVE_SECURITY", "Use drive security"));
		m_chkDriveMixing = new JCheckBox(Resource.getString("LABEL_USE_DRIVE_MIXING", "Allow drive type mixing"));

		addRow(constraints, 0, Resource.getString("LABEL_RAID_LEVEL", "RAID level:"), m_cmbRAIDLevel);
		addRow(constraints, 1, Resource.getString("LABEL_NUM_VDS", "Number of virtual drives:"), m_spnNumVirtualDrives);
		JPanel capacityPanel = new JPanel();
		capacityPanel.add(m_txtCapacity);
		capacityPanel.add(m_lblMaxCapacity);
		addRow(constraints, 2, Resource.getString("LABEL_VD_CAPACITY", "Capacity of each virtual drive:"), capacityPanel);
		constraints.gridx = 0;
		constraints.gridwidth = 2;
		constraints.gridy = 3;
		// The optional boxes and the drive count each take the next row with gridy++, so the rows
		// stay contiguous when a box is left out.
		m_contentPanel.add(m_chkHotSpare, constraints);
		// Drive security only once the controller has a key; mixing only where the controller allows it.
		if (m_adapterHelper.isLockKeyAssigned()) {
			constraints.gridy++;
			m_contentPanel.add(m_chkDriveSecurity, constraints);
		}
		if (m_isDriveMixingAllowed) {
			constraints.gridy++;
			m_contentPanel.add(m_chkDriveMixing, constraints);
		}
		constraints.gridy++;
		m_contentPanel.add(m_lblDrivesUsed, constraints);

		// Listeners go on all boxes, including ones never added to the panel. Nothing selects
		// those, so getUsableDrives sees them as off.
		m_cmbRAIDLevel.addItemListener(this);
		m_chkHotSpare.addItemListener(this);
		m_chkDriveSecurity.addItemListener(this);
		m_chkDriveMixing.addItemListener(this);
		m_spnNumVirtualDrives.addChangeListener(this);
		// The first call fills the level box and the drive choice before the page is shown.
		update();
	}

	private void addRow(GridBagConstraints constraints, int row, String label, Component field) {
		constraints.gridy = row;
		constraints.gridx = 0;
		m_contentPanel.add(new JLabel(label), constraints);
		constraints.gridx = 1;
		m_contentPanel.add(field, constraints);
	}

	public void itemStateChanged(ItemEvent e) {
		update();
	}

	public void stateChanged(ChangeEvent e) {
		update();
	}

	/**
	 * Offers the RAID levels the drives allow, limits the virtual drives and the capacity to
	 * what they give, and chooses the drives.
	 */
	private void update() {
		// removeAllItems, addItem, setSelectedItem and the model's setMaximum and setValue all
		// fire events back into update. The flag makes those nested calls return at once.
		if (m_isUpdating) {
			return;
		}
		m_isUpdating = true;
		ArrayList<PhysicalDriveHelper> drives = getUsableDrives();

		// The choice is carried over by code because the items are rebuilt as new objects on every
		// call.
		RAIDLevelItem selected = (RAIDLevelItem) m_cmbRAIDLevel.getSelectedItem();
		m_cmbRAIDLevel.removeAllItems();
		// The second argument is the fewest drives one virtual drive of that level takes. The last
		// entry is RAID 10 with 4 drives or RAID 1E with 3, never both.
		RAIDLevelItem[] levels = { new RAIDLevelItem(SimpleConfigConstants.RAID_0, 1, "RAID 0"),
				new RAIDLevelItem(SimpleConfigConstants.RAID_1, 2, "RAID 1"),
				new RAIDLevelItem(SimpleConfigConstants.RAID_5, 3, "RAID 5"),
				new RAIDLevelItem(SimpleConfigConstants.RAID_6, 3, "RAID 6"),
				m_adapterHelper.treatRAID1EasRAID10() ? new RAIDLevelItem(SimpleConfigConstants.RAID_10, 4, "RAID 10")
						: new RAIDLevelItem(SimpleConfigConstants.RAID_1E, 3, "RAID 1E") };
		for (int i = 0; i < levels.length; i++) {
			// Adding to the emptied box selects the first item, so an earlier level still offered
			// is restored and otherwise RAID 0 is chosen. The selection stays null only when there
			// are no usable drives.
			if (drives.size() >= levels[i].m_iDrives) {
				m_cmbRAIDLevel.addItem(levels[i]);
				if (selected != null && selected.m_iCode == levels[i].m_iCode) {
					m_cmbRAIDLevel.setSelectedItem(levels[i]);
				}
			}
		}

		RAIDLevelItem level = (RAIDLevelItem) m_cmbRAIDLevel.getSelectedItem();
		m_pdList = new ArrayList<PhysicalDriveHelper>();
		m_hotSpare = null;
		m_lMaxCapacity = 0;
		if (level != null) {
			// A hot spare only for the redundant levels, and only with a drive to spare.
			m_chkHotSpare.setEnabled(level.m_iCode != SimpleConfigConstants.RAID_0
					&& drives.size() > level.m_iDrives);
			if (!m_chkHotSpare.isEnabled()) {
				m_chkHotSpare.setSelected(false);
			}
			// Index 0 is the largest usable drive, which becomes the hot spare when the box is
			// ticked.
			int firstDrive = m_chkHotSpare.isSelected() ? 1 : 0;
			// For example, 7 drives at RAID 5 (3 each) with a spare give (7 - 1) / 3 = 2 virtual
			// drives. The result is never below 1, because a spare is only enabled when there are
			// more drives than the level takes.
			int maxVirtualDrives = (drives.size() - firstDrive) / level.m_iDrives;
			SpinnerNumberModel model = (SpinnerNumberModel) m_spnNumVirtualDrives.getModel();
			model.setMaximum(Integer.valueOf(maxVirtualDrives));
			// Lowering the maximum does not move the current value, so it is clamped here.
			if (model.getNumber().intValue() > maxVirtualDrives) {
				model.setValue(Integer.valueOf(maxVirtualDrives));
			}
			if (firstDrive == 1) {
				m_hotSpare = drives.get(0);
			}
			// Continuing the example, 2 virtual drives of 3 take drives 1 to 6, and drive 0 is the
			// spare.
			m_pdList.addAll(drives.subList(firstDrive,
					firstDrive + model.getNumber().intValue() * level.m_iDrives));
			// smallest first, so that each drive group's first drive, which gives its size, is its smallest
			Collections.reverse(m_pdList);
			// The list is never empty here, since the spinner value is at least 1.
			long smallest = ((SASPhysicalDrive) m_pdList.get(0).getDeviceObject())
					.getInformation().getcoercedSize();
			// For example, with a smallest size of 1,000,000 blocks, RAID 5 on 3 drives gives
			// 2,000,000 and RAID 1E on 3 gives 1,500,000.
			m_lMaxCapacity = (long) (smallest * level.getDataDrives());
		}
		m_spnNumVirtualDrives.setEnabled(level != null);
		// Every update replaces a typed capacity with the new maximum.
		m_txtCapacity.setText(formatGB(m_lMaxCapacity));
		m_lblMaxCapacity.setText(MessageFormat.format(Resource.getString("LABEL_MAX_CAPACITY_GB",
				"GB (maximum: {0} GB)"), formatGB(m_lMaxCapacity)));
		// The count includes the hot spare, so 2 virtual drives of 3 drives plus a spare show 7.
		m_lblDrivesUsed.setText(MessageFormat.format(Resource.getString("LABEL_DRIVES_USED",
				"Drives used: {0}"), Integer.valueOf(m_pdList.size() + (m_hotSpare != null ? 1 : 0))));
		// Next is enabled only while a level is offered.
		setNextButtonStatus(level != null);
		m_isUpdating = false;
	}

	/**
	 * The largest set of unconfigured drives that may share a drive group (FDE capable ones for
	 * drive security), largest first
	 */
	private ArrayList<PhysicalDriveHelper> getUsableDrives() {
		// Each drive in turn serves as the reference, and every drive that fits with it, the
		// reference included, forms a candidate set. A later set replaces the kept one only when
		// strictly larger, so on a tie the first found wins. With null or no drives the result is
		// empty.
		PhysicalDriveHelper[] drives = m_adapterHelper.getUnconfiguredPhysicalDrives();
		ArrayList<PhysicalDriveHelper> usable = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; drives != null && i < drives.length; i++) {
			SASPhysicalDrive first = (SASPhysicalDrive) drives[i].getDeviceObject();
			ArrayList<PhysicalDriveHelper> fitting = new ArrayList<PhysicalDriveHelper>();
			for (int j = 0; j < drives.length; j++) {
				SASPhysicalDrive drive = (SASPhysicalDrive) drives[j].getDeviceObject();
				// With mixing ticked the adapter decides which drives may join the reference;
				// otherwise both drive type and media type must match.
				boolean fits = m_chkDriveMixing.isSelected() ? m_adapterHelper.isDriveMixAllowed(first, drive, false)
						: first.getDriveType() == drive.getDriveType() && first.getMediatype() == drive.getMediatype();
				if (fits && (!m_chkDriveSecurity.isSelected()
						|| drive.getInformation().getSecurity_MR_PD_INFO().getFDECapable())) {
					fitting.add(drives[j]);
				}
			}
			if (fitting.size() > usable.size()) {
				usable = fitting;
			}
		}
		// pd2 is compared before pd1, so the sort runs from the largest coerced size down.
		Collections.sort(usable, new Comparator<PhysicalDriveHelper>() {
			public int compare(PhysicalDriveHelper pd1, PhysicalDriveHelper pd2) {
				return Long.compare(((SASPhysicalDrive) pd2.getDeviceObject()).getInformation().getcoercedSize(),
						((SASPhysicalDrive) pd1.getDeviceObject()).getInformation().getcoercedSize());
			}
		});
		return usable;
	}

	// blocks as GB with two decimals, cut
	private static String formatGB(long blocks) {
		// The result is cut, not rounded: 3,145,728 blocks gives 314,572,800 / 2,097,152 = 150
		// hundredths, shown as "1.50".
		long hundredths = blocks * 100 / BLOCKS_PER_GB;
		return (hundredths / 100) + "." + (hundredths % 100 < 10 ? "0" : "") + (hundredths % 100);
	}

	/**
	 * Accepts a capacity above 0 and up to the maximum only
	 */
	public void onNext() {
		long capacity = 0;
		try {
			// For example, "1.50" becomes 3,145,728 blocks. Text that does not parse leaves
			// capacity at 0, which the check below rejects.
			capacity = (long) (Double.parseDouble(m_txtCapacity.getText().trim()) * BLOCKS_PER_GB);
		} catch (NumberFormatException e) {
		}
		// Because formatGB cuts down, the default text never parses above the maximum. A maximum
		// of 3,150,000 blocks shows "1.50", which reads back as 3,145,728.
		if (capacity <= 0 || capacity > m_lMaxCapacity) {
			JOptionPane.showMessageDialog(this, MessageFormat.format(Resource.getString("MSG_INVALID_VD_CAPACITY",
					"Enter a capacity above 0 and up to {0} GB."), formatGB(m_lMaxCapacity)), getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		RAIDLevelItem level = (RAIDLevelItem) m_cmbRAIDLevel.getSelectedItem();
		int raidLevel = level.m_iCode;
		// The RAID 1, 5 and 6 codes have a second code with a hot spare.
		if (m_hotSpare != null && (raidLevel == SimpleConfigConstants.RAID_1
				|| raidLevel == SimpleConfigConstants.RAID_5 || raidLevel == SimpleConfigConstants.RAID_6)) {
			// With a spare the code moves to the next one: 1 to 2, 3 to 4, 5 to 6. RAID 0, 1E and
			// 10 keep their code, and any spare travels only as the hot spare drive.
			raidLevel++;
		}
		m_hmWizardData.put(CreateVDWizardConstants.DRIVE_GROUP_DATA, new SimpleConfigParams(raidLevel,
				((Integer) m_spnNumVirtualDrives.getValue()).intValue(), capacity, m_pdList, m_hotSpare,
				(byte) (m_chkDriveSecurity.isSelected() ? 1 : 0), m_isDriveMixingAllowed, m_chkDriveMixing.isSelected()));
		super.onNext();
	}

	/**
	 * Going back drops the settings, so the summary does not take them for the free capacity of
	 * an existing drive group chosen instead
	 */
	public void onBack() {
		m_hmWizardData.remove(CreateVDWizardConstants.DRIVE_GROUP_DATA);
		super.onBack();
	}

	/**
	 * A RAID level in the combo box: its simple code (without hot spare) and the drives each
	 * virtual drive takes
	 */
	private static class RAIDLevelItem {
		int m_iCode;
		/**
		 * The number of drives each virtual drive of this level takes.
		 */
		int m_iDrives;
		String m_strText;

		RAIDLevelItem(int code, int drives, String text) {
			m_iCode = code;
			m_iDrives = drives;
			m_strText = text;
		}

		// the drives that hold data, as SimpleConfigEngine counts them
		float getDataDrives() {
			if (m_iCode == SimpleConfigConstants.RAID_0)
				return m_iDrives;
			if (m_iCode == SimpleConfigConstants.RAID_5)
				return m_iDrives - 1;
			if (m_iCode == SimpleConfigConstants.RAID_6)
				return m_iDrives - 2;
			return m_iDrives / 2.0f;
		}

		/**
		 * The combo box shows each item through toString.
		 */
		public String toString() {
			return m_strText;
		}
	}
}

/*
 * Asks whether the Create Virtual Drive wizard runs in simple or advanced mode and, on Next,
 * stores the mode and picks the trigger for the following page. Values come from and go to the
 * shared m_hmWizardData map. SIMPLE_ALLOWED is read in reinitialise, SELECTED_MODE is written in
 * onNext, and CAPACITY_NODE_LAUNCH and ADVANCE_CONFIG_ENGINE steer the trigger. The panel is built
 * lazily on the first getContentPanel call, so reinitialise must have run before then for the
 * simple option to be set up right.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.wizard.DefaultWizardPage;

import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The first page of the Create Virtual Drive wizard: simple or advanced mode. The trigger it goes
 * on with depends on how the wizard was launched. From the adapter: 0 to the drive group page when
 * an existing drive group has free capacity for the mode, otherwise 1 to the simple settings or 2
 * to the advanced drive group creation. From a free capacity node: 0 in simple mode (the summary
 * of that hole), 1 in advanced mode (the virtual drive creation on that hole).
 */
public class ModeSelectionPage extends DefaultWizardPage {

	private JPanel m_contentPanel = null;
	private JRadioButton m_rdBtnSimple = null;
	private JRadioButton m_rdBtnAdvanced = null;
	private boolean m_isSimpleAllowed = false;

	protected void reinitialise() {
		// Anything other than Boolean.TRUE counts as not allowed, including a missing key.
		m_isSimpleAllowed = Boolean.TRUE.equals(m_hmWizardData.get(CreateVDWizardConstants.SIMPLE_ALLOWED));
	}

	public JPanel getContentPanel() {
		if (m_contentPanel == null) {
			buildPanel();
		}
		return m_contentPanel;
	}

	private void buildPanel() {
		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 15, 0, 10);
		m_contentPanel.add(new JLabel(Resource.getString("LABEL_CREATE_VD_MODE_HEADING",
				"How do you want to create the virtual drive?")), constraints);

		m_rdBtnSimple = new JRadioButton(Resource.getString("LABEL_MODE_SIMPLE", "Simple"));
		m_rdBtnAdvanced = new JRadioButton(Resource.getString("LABEL_MODE_ADVANCED", "Advanced"));
		ButtonGroup btnGrp = new ButtonGroup();
		btnGrp.add(m_rdBtnSimple);
		btnGrp.add(m_rdBtnAdvanced);

		constraints.gridy = 1;
		constraints.insets = new Insets(10, 10, 0, 10);
		m_contentPanel.add(m_rdBtnSimple, constraints);
		constraints.gridy = 2;
		constraints.insets = new Insets(0, 30, 0, 10);
		m_contentPanel.add(new JLabel(Resource.getString("DESC_MODE_SIMPLE",
				"Choose the RAID level and the virtual drives; the drives are chosen for you.")), constraints);
		constraints.gridy = 3;
		constraints.insets = new Insets(10, 10, 0, 10);
		m_contentPanel.add(m_rdBtnAdvanced, constraints);
		constraints.gridy = 4;
		constraints.insets = new Insets(0, 30, 30, 10);
		m_contentPanel.add(new JLabel(Resource.getString("DESC_MODE_ADVANCED",
				"Choose the drives, the spans, the hot spares and every virtual drive setting.")), constraints);
		// Built once, so a return to this page keeps the earlier choice.
		m_rdBtnSimple.setEnabled(m_isSimpleAllowed);
		// When simple mode is not allowed its button is disabled and advanced is preselected, so
		// Next always has a mode to store.
		if (m_isSimpleAllowed) {
			m_rdBtnSimple.setSelected(true);
		} else {
			m_rdBtnAdvanced.setSelected(true);
		}
	}

	public void onNext() {
		boolean isSimple = m_rdBtnSimple.isSelected();
		m_hmWizardData.put(CreateVDWizardConstants.SELECTED_MODE,
				isSimple ? CreateVDWizardConstants.MODE_SIMPLE : CreateVDWizardConstants.MODE_ADVANCED);
		if (Boolean.TRUE.equals(m_hmWizardData.get(CreateVDWizardConstants.CAPACITY_NODE_LAUNCH))) {
			m_iTrigger = isSimple ? 0 : 1;
		} else {
			boolean hasFreeCapacity = false;
			// This branch is only reached for an adapter launch, and the engine must be in the
			// wizard data under ADVANCE_CONFIG_ENGINE.
			List driveGroups = ((AdvanceConfigEngine) m_hmWizardData
					.get(CreateVDWizardConstants.ADVANCE_CONFIG_ENGINE)).getExistingDriveGroups();
			// The loop does not stop at the first match; it only records whether any group
			// qualifies.
			for (int i = 0; i < driveGroups.size(); i++) {
				// Simple mode uses the free capacity of drive groups of one span only.
				if (!isSimple || ((DriveGroup) driveGroups.get(i)).getSpanDepth() == 1) {
					hasFreeCapacity = true;
				}
			}
			// For example, one existing group of span depth 2 gives trigger 0 in advanced mode,
			// but in simple mode it is skipped and the trigger is 1.
			m_iTrigger = hasFreeCapacity ? 0 : (isSimple ? 1 : 2);
		}
		// The mode and the trigger are stored before the base class's onNext runs.
		super.onNext();
	}

	public String getPageID() {
		return CreateVDWizardConstants.MODE_SELECTION_PAGE;
	}

	public String getTitle() {
		return Resource.getString("CREATE_VD_MODE_SELECTION_TITLE", "Create Virtual Drive - Mode Selection");
	}
}

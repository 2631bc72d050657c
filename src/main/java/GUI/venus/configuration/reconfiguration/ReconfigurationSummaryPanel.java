/*
 * Lays out a read-only reconfiguration summary: a heading, then, side by side, the current disk
 * group and virtual drive settings and the post-modification text supplied by the caller. The
 * constructor stores the helper, takes its first array and the text, then builds the whole layout
 * once. Every value is read into a label at build time, so later changes to the helper are not
 * reflected. The left column is a nested label/value grid; the right is a non-editable scrolling
 * text area.
 */
package GUI.venus.configuration.reconfiguration;

import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;

import SASKernel.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ReconfigurationSummaryPanel extends JPanel {

	private LogicalDriveHelper m_ldHelper = null;
	private ArrayHelper m_arrayHelper = null;
	private JTextArea m_taReconSummary = null;
	private String m_strReconSummary = null;
	public ReconfigurationSummaryPanel(LogicalDriveHelper ldHelper, String strReconSummary) {
		// ldHelper must be non-null and getArrays() must return at least one element, or
		// construction throws before any layout is built.
		m_ldHelper = ldHelper;
		//Recon Task has only one arrayObject. i.e Curent DG.
		m_arrayHelper = (m_ldHelper.getArrays())[0];
		m_strReconSummary = strReconSummary;
		buildPanel();
	}

	public void buildPanel() {
		setLayout(new GridBagLayout());
		GridBagConstraints cns = new GridBagConstraints();
		cns.anchor = GridBagConstraints.WEST;
		cns.gridx = 0;
		cns.gridy = 0;
		cns.fill = GridBagConstraints.VERTICAL;
		cns.insets = new Insets(10, 20, 10, 10);
		// The heading spans both columns. cns is reused for every later cell, so gridwidth is set
		// back to 1 right after.
		cns.gridwidth = 2;
		add(new JLabel(Resource.getString("LABEL_RECONFIG_PAGE_HEADING")), cns);

		cns.gridwidth = 1;
		cns.insets = new Insets(0, 20, 10, 10);
		cns.gridy = 1;
		add(new JLabel(Resource.getString("LABEL_RECONFIG_SUMMARY")), cns);

		cns.gridx = 0;
		cns.gridy = 2;
		add(new JLabel(Resource.getString("LABEL_CURRENT_SETTINGS")), cns);

		cns.gridx = 1;
		add(new JLabel(Resource.getString("LABEL_POST_MODI_SETTINGS")), cns);

		cns.gridx = 0;
		cns.gridy = 3;
		// This 100-pixel bottom inset also applies to the text area cell, because cns carries it
		// into column 1 of the same row.
		cns.insets = new Insets(0, 20, 100, 10);
		add(getCurrentSummaryPanel(), cns);

		cns.gridx = 1;
		// Six rows by fifty columns sets the preferred size; the scroll pane adds bars only when
		// the summary text is larger.
		m_taReconSummary = new JTextArea(m_strReconSummary, 6, 50);
		m_taReconSummary.setEditable(false);
		add(new JScrollPane(m_taReconSummary, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), cns);
	}

	private JPanel getCurrentSummaryPanel() {
		JPanel currentSummaryPanel = new JPanel(new GridBagLayout());
		GridBagConstraints cns = new GridBagConstraints();
		// Label/value pairs: column 0 holds the resource label and column 1 the value, with gridx
		// reset to 0 at each new row.
		cns.anchor = GridBagConstraints.EAST;
		cns.fill = GridBagConstraints.HORIZONTAL;
		cns.gridx = 0;
		cns.gridy = 0;
		cns.insets = new Insets(10, 0, 10, 10);
		currentSummaryPanel.add(new JLabel(Resource.getString("SUMMARY_TEXT_DG_NAME")), cns);
		cns.gridx = 1;
		 currentSummaryPanel.add(new JLabel(m_arrayHelper.toString()), cns);

		cns.gridx = 0;
		cns.gridy = 1;
		currentSummaryPanel.add(new JLabel(Resource.getString("SUMMARY_TEXT_RAID_LEVEL")), cns);
		cns.gridx = 1;
		currentSummaryPanel.add(new JLabel(m_arrayHelper.getRAIDLevel()), cns);

		cns.gridx = 0;
		cns.gridy = 2;
			currentSummaryPanel.add(new JLabel(Resource.getString("LABEL_RECONFIG_SUMMARY_VD_NAME")), cns);
			cns.gridx = 1;
			// The device object must be a SASLogicalDrive, or this cast throws ClassCastException.
			currentSummaryPanel.add(new JLabel(((SASLogicalDrive) m_ldHelper.getDeviceObject()).getName()), cns);
		

		cns.gridx = 0;
		cns.gridy = 3;
			currentSummaryPanel.add(new JLabel(Resource.getString("SUMMARY_TEXT_TOTAL_CAPACITY")), cns);
			cns.gridx = 1;
			currentSummaryPanel.add(new JLabel(KernelConstants.getConvertedSize(m_arrayHelper.getArraySize())), cns);

		cns.gridx = 0;
		cns.gridy = 4;
			currentSummaryPanel.add(new JLabel(Resource.getString("LABEL_RECONFIG_SUMMARY_NO_DRIVES")), cns);
			cns.gridx = 1;
			// The drive count is the length of the array's physical drive list, turned into text
			// by concatenating it with an empty string.
			currentSummaryPanel.add(new JLabel("" + m_arrayHelper.getPhysicalDrives().length), cns);
		
		return currentSummaryPanel;
	}

}

/*
 * Holds the wizard's configuration summary in a read-only, scrollable text area whose text the
 * page can replace through setSummaryText.
 */
package GUI.venus.configuration;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the summary of the configuration the wizard is about to create, read-only.
 */
public class ConfigurationSummaryPanel extends JPanel {

	private JTextArea m_txtSummary = null;

	public ConfigurationSummaryPanel(String summaryText) {
		super(new BorderLayout());
		m_txtSummary = new JTextArea(summaryText);
		m_txtSummary.setEditable(false);
		// Tabs in the summary line up every four columns.
		m_txtSummary.setTabSize(4);
		JScrollPane scrollPane = new JScrollPane(m_txtSummary);
		scrollPane.setPreferredSize(new Dimension(480, 300));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(scrollPane, BorderLayout.CENTER);
	}

	public void setSummaryText(String summaryText) {
		m_txtSummary.setText(summaryText);
		// Moving the caret to the start scrolls the view back to the top of the new text.
		m_txtSummary.setCaretPosition(0);
	}
}

package GUI.venus.wizard;

import GUI.VivaldiBaseDialog;

import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class is the default implementation of the wizard interface. It can be used 
 * as a base class for any of the wizard pages.
 */
public abstract class DefaultWizardPage extends VivaldiBaseDialog implements
		IWizardPage, ActionListener {

	protected String m_strDesc = null;
	protected HashMap m_hmWizardData = null;
	protected WizardController m_WizardController = null;
	protected boolean m_isFinishWizardPage = false;
	private boolean m_isStartWizardPage = false;
	protected int m_iTrigger = 0;
	protected String m_strHelpFileName = null;
	private JButton m_btnNext = null;
	private JButton m_btnBack = null;
	private JButton m_btnCancel = null;
	private JButton m_btnHelp = null;
	private boolean m_nextButtonState = true;
	private boolean m_isPageVisited = false;
	private JButton m_btnDefault = null;

	/**
	 * The particular implementation of this abstract method should return the 
	 * content panel for this wizard page
	 * @return the JPanel object
	 */
	abstract public JPanel getContentPanel();
	
	/**
	 * The particular implementation of this abstract method should return the 
	 * title for this wizard page
	 * @return the title for this wizard page
	 */
	abstract public String getTitle();
	
	/**
	 * The particular implementation of this abstract method should return the unique ID
	 * for this wizard page
	 * @return the wizard page's ID
	 */
	public abstract String getPageID();

	/**
	 * This method makes the particular wizard page to be viewed. The buttons and the
	 * content panel are built only on the first call.
	 */
	public void showWizardPage() {
		// The page is built only on the first call. Later calls re-show the same dialog, so a
		// later change to m_isFinishWizardPage or to the first-page flag does not change the
		// button labels or the Back button.
		if (!m_isPageVisited) {

			JPanel jpButtonPanel = null;
			setTitle(getTitle());
			jpButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			String strCancel = Resource.getString("", "Cancel");
			m_btnCancel = new JButton(strCancel);
			String arrBack[] = Resource.getResourceMnemonic(Resource.getString(
					"", "< (B)ack"));
			m_btnBack = new JButton(arrBack[0]);
			// A mnemonic is set only when the resource gives a second element, and only its first
			// character is used.
			if (arrBack.length == 2)
				m_btnBack.setMnemonic(arrBack[1].charAt(0));

			String[] arrHelp = Resource.getResourceMnemonic(Resource.getString(
					"", "(H)elp"));
			m_btnHelp = new JButton(arrHelp[0]);
			if (arrHelp.length == 2)
				m_btnHelp.setMnemonic(arrHelp[1].charAt(0));
			m_btnHelp.addActionListener(this);
			String arrNext[] = null;
			if (m_isFinishWizardPage) {
				arrNext = Resource.getResourceMnemonic(Resource.getString("",
						"(F)inish"));
			} else {
				arrNext = Resource.getResourceMnemonic(Resource.getString("",
						"(N)ext >"));
			}
			m_btnNext = new JButton(arrNext[0]);
			if (arrNext.length == 2)
				m_btnNext.setMnemonic(arrNext[1].charAt(0));
			// Applies any state stored by setNextButtonStatus before the button existed.
			m_btnNext.setEnabled(m_nextButtonState);
			this.getRootPane().setDefaultButton(m_btnNext);
			jpButtonPanel.add(m_btnCancel);
			m_btnCancel.addActionListener(this);
			// On the first page, Back is created but never added or listened to, so it can never
			// fire.
			if (!m_isStartWizardPage) {
				jpButtonPanel.add(m_btnBack);
				m_btnBack.addActionListener(this);
			}
			jpButtonPanel.add(m_btnNext);
			jpButtonPanel.add(m_btnHelp);
			m_btnNext.addActionListener(this);
			contentPane.add(getContentPanel(), BorderLayout.CENTER);
			contentPane.add(jpButtonPanel, BorderLayout.SOUTH);
			m_isPageVisited = true;
			setResizable(false);
			// Because the dialog is modal, setVisible(true) below blocks until this page is hidden
			// or disposed.
			setModal(true);
		}
		// This runs on every show, so a button passed to setDefaultButton takes effect the next
		// time the page is shown.
		if (m_btnDefault != null) {
			this.getRootPane().setDefaultButton(m_btnDefault);
		} else
			this.getRootPane().setDefaultButton(m_btnNext);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	/**
	 * Returns the description of the particular wizard page. Returns null as default
	 * @return the description string of the wizard page, null unless set
	 */
	public String getDescription() {
		return m_strDesc;
	}

	/**
	 * Returns the wizard data
	 * @return the data passed in the form of Hashmap
	 */
	public HashMap getwizardData() {
		return m_hmWizardData;
	}

	/**
	 * Initialises the particular wizard page with the wizard data. Saves the reference to 
	 * the WizardController implementation class and initialises the particular window
	 * @param wizardData the HashMap containing wizard data
	 */
	public void init(HashMap wizardData) {
		m_hmWizardData = wizardData;
		// The map must hold the controller under "WizardController". If it is missing, navigation
		// fails later when the controller is called.
		m_WizardController = (WizardController) m_hmWizardData
				.get("WizardController");
		// Runs after the data and controller are stored, so overrides can use both.
		reinitialise();
	}

	/**
	 * This is a method used to refresh the contents on a wizard page whenever needed. 
	 * This has empty implementation here
	 */
	protected void reinitialise() {
	}

	/**
	 * This method is called on clicking 'Back' 
	 */
	public void onBack() {
		// If navigation then fails, the failure is shown and this page again.
		this.dispose();
		try {
			m_WizardController.showPreviousPage();
		} catch (WizardNavigationException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage());
			showWizardPage();
		}
	}

	/**
	 * This method is called on clicking 'Next' 
	 */
	public void onNext() {
		if (!m_isFinishWizardPage) {
			try {
				// A trigger of -1 makes Next do nothing and leaves the page open. Any other value,
				// including the default 0, is passed to the controller.
				if (m_iTrigger != -1) {
					this.dispose();
					m_WizardController.showNextPage(m_iTrigger);
				}
			} catch (WizardNavigationException e) {
				// This page is disposed: the failure is shown and this page again.
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, e.getMessage());
				showWizardPage();
			}
		} else {
		    this.dispose();
			m_WizardController.cleanUp();
		}
	}

	/**
	 * This method is called on clicking 'Cancel' 
	 */
	public void onCancel() {
		// Only an explicit Yes cancels. No, or closing the prompt, keeps the page open.
		if (warningDialog()) {
			this.dispose();
			m_WizardController.cleanUp();
		}
	}

	/**
	 * This method cleans up the wizard page
	 */
	public void cleanUp() {

		this.dispose();
	}

	/**
	 * This method is called on clicking 'Help'
	 */
	public void onHelp() {
		HelpContext.executeHelpProcess(m_strHelpFileName);
	}

	/**
	 * This actionPerformed method from ActionListener interface is implemented here
	 * @param actionevent the event raised by one of the wizard buttons
	 */
	public void actionPerformed(ActionEvent actionevent) {
		if (actionevent.getSource().equals(m_btnBack))
			onBack();
		else if (actionevent.getSource().equals(m_btnNext))
			onNext();
		else if (actionevent.getSource().equals(m_btnCancel))
			onCancel();
		else if (actionevent.getSource().equals(m_btnHelp)) {
			onHelp();
		}
	}

	/**
	 * Controls the state of the next button on the wizard page
	 * @param status true to enable the next button
	 */
	public void setNextButtonStatus(boolean status) {
		m_nextButtonState = status;
		// Before the first show, the button does not exist yet, so only the state is kept.
		if (m_btnNext != null) {
			m_btnNext.setEnabled(m_nextButtonState);
		}
	}

	/**
	 * Sets the provided JButton as a default button in the Wizard page. Works only on the 
	 * particular screen and goes back to the original default button on changing the page
	 * @param button The button to be set as default
	 */
	public void setDefaultButton(JButton button) {
		m_btnDefault = button;
	}

	/**
	 * Sets the wizard page as the first one
	 * @param isFirstPage true if this is the first page, which has no 'Back' button
	 */
	public void setAsFirstPage(boolean isFirstPage) {
		m_isStartWizardPage = isFirstPage;
	}
	
	/**
	 * This method pops up a dialog box for confirmation on cancelling the wizard
	 * @return returns if the wizard page can be cancelled
	 */
	protected boolean warningDialog() {
		 int return_value = JOptionPane.showConfirmDialog(this,
				 Resource.getString("CONFIG_CANCEL_MSG"),
				 Resource.getString("CONFIG_CONFIRMATION_TITLE"),
				 JOptionPane.YES_NO_OPTION,
				 JOptionPane.QUESTION_MESSAGE);
		 // CLOSED_OPTION also falls through to false.
		 if (return_value == JOptionPane.YES_OPTION)
		 {
			 return true;
		 }
		 else
		 {
			 return false;
		 }
	 }


}

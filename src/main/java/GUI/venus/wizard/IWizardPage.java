package GUI.venus.wizard;

import java.util.HashMap;

/**
 * A page of a wizard as the WizardController drives it.
 */
public interface IWizardPage {

	/**
	 * Gives the page the wizard data; called each time before the page is shown
	 * @param wizardData the data shared by the pages, holding the controller under "WizardController"
	 */
	public void init(HashMap wizardData);

	/**
	 * Shows the page
	 */
	public void showWizardPage();

	/**
	 * Marks the page as the first one of the wizard (no 'Back' button)
	 * @param isFirstPage true for the first page
	 */
	public void setAsFirstPage(boolean isFirstPage);

	/**
	 * Releases the page at the end of the wizard
	 */
	public void cleanUp();
}

/*
 * Pages are resolved by key: getPage creates a missing page by reflection from its registered
 * class name and caches it in m_hmPages. showNextPage looks up the transition for the current key
 * and trigger, discards any cached instance of the target, records the current key on the history
 * stack and shows a new page. showPreviousPage pops that stack and shows the cached instance
 * again. Every show passes the same shared data map to init first. cleanUp disposes the pages
 * still cached.
 */
package GUI.venus.wizard;

import java.util.HashMap;
import java.util.Stack;

/**
 * Drives a wizard: its pages are registered by class name under a page key, and the page shown
 * next follows from the page shown now and the trigger it passes on. A page is created afresh each
 * time the wizard goes on to it (Back shows the page left, as it was); the pages share one HashMap
 * of wizard data.
 */
public class WizardController {

	/**
	 * One map for the whole run. Pages read and write their results here, and the controller puts
	 * itself in it under "WizardController".
	 */
	private HashMap m_hmWizardData = new HashMap();
	private HashMap<String, String> m_hmPageClasses = new HashMap<String, String>();
	/**
	 * At most one live page per key. A page replaced in showNextPage has already been cleaned up
	 * and removed.
	 */
	private HashMap<String, IWizardPage> m_hmPages = new HashMap<String, IWizardPage>();
	/**
	 * Keys join page and trigger, so page "A" with trigger 2 is stored as "A|2".
	 */
	private HashMap<String, String> m_hmTransitions = new HashMap<String, String>();
	/**
	 * The keys of the pages left going forward, most recent on top.
	 */
	private Stack<String> m_stHistory = new Stack<String>();
	private String m_strFirstPage = null;
	private String m_strCurrentPage = null;

	public WizardController() {
		m_hmWizardData.put("WizardController", this);
	}

	/**
	 * Returns the data shared by the pages of this wizard
	 * @return the wizard data, holding this controller under "WizardController"
	 */
	public HashMap getWizardData() {
		return m_hmWizardData;
	}

	/**
	 * Registers a page
	 * @param className the class of the page, created with its no-argument constructor
	 * @param pageKey the key the first page and the transitions name the page by
	 */
	public void addPage(String className, String pageKey) {
		m_hmPageClasses.put(pageKey, className);
	}

	/**
	 * Registers the page shown when a page goes on with a trigger
	 * @param fromPage the key of the page shown
	 * @param trigger the trigger that page passes on
	 * @param toPage the key of the page to show next
	 */
	public void addPageTransition(String fromPage, int trigger, String toPage) {
		m_hmTransitions.put(fromPage + "|" + trigger, toPage);
	}

	public void setFirstPage(String pageKey) {
		m_strFirstPage = pageKey;
	}

	/**
	 * Shows the first page
	 * @throws WizardNavigationException if the first page is not known
	 */
	public void launchWizard() throws WizardNavigationException {
		// With no first page set, the null key finds no class and getPage throws.
		showPage(m_strFirstPage, getPage(m_strFirstPage));
	}

	/**
	 * Shows the page the transition from the page shown with this trigger leads to
	 * @param trigger the trigger of the page shown
	 * @throws WizardNavigationException if no such transition or page is known
	 */
	public void showNextPage(int trigger) throws WizardNavigationException {
		String nextPage = m_hmTransitions.get(m_strCurrentPage + "|" + trigger);
		if (nextPage == null) {
			throw new WizardNavigationException("No page follows " + m_strCurrentPage
					+ " with trigger " + trigger);
		}
		// Afresh, as a page builds its dialog only on its first show; the page it replaces is disposed.
		IWizardPage old = m_hmPages.remove(nextPage);
		if (old != null) {
			old.cleanUp();
		}
		IWizardPage page = getPage(nextPage);
		// Pushed before the show, because a modal page shows the rest of the wizard from within.
		m_stHistory.push(m_strCurrentPage);
		showPage(nextPage, page);
	}

	/**
	 * Shows the page shown before the page shown now
	 * @throws WizardNavigationException on the first page
	 */
	public void showPreviousPage() throws WizardNavigationException {
		if (m_stHistory.isEmpty()) {
			throw new WizardNavigationException("No page before " + m_strCurrentPage);
		}
		String previousPage = m_stHistory.pop();
		// The cached instance is reused and not recreated, so the page keeps the state it had when
		// it was left.
		showPage(previousPage, m_hmPages.get(previousPage));
	}

	/**
	 * Disposes every page of this run
	 */
	public void cleanUp() {
		// Pages already replaced were cleaned up when they were removed, so each page is cleaned
		// up once here.
		for (IWizardPage page : m_hmPages.values()) {
			page.cleanUp();
		}
	}

	/**
	 * The page of this key, created when it has none
	 */
	private IWizardPage getPage(String pageKey) throws WizardNavigationException {
		IWizardPage page = m_hmPages.get(pageKey);
		if (page == null) {
			String className = m_hmPageClasses.get(pageKey);
			if (className == null) {
				throw new WizardNavigationException("Unknown wizard page " + pageKey);
			}
			try {
				// Any failure to load or construct the class, including a class that is not an
				// IWizardPage, becomes a WizardNavigationException.
				page = (IWizardPage) Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new WizardNavigationException("Cannot create wizard page " + className + ": " + e);
			}
			// Only the page under the first page key is marked as first.
			page.setAsFirstPage(pageKey.equals(m_strFirstPage));
			m_hmPages.put(pageKey, page);
		}
		return page;
	}

	/**
	 * Shows a page, given the wizard data again each time
	 */
	private void showPage(String pageKey, IWizardPage page) {
		m_strCurrentPage = pageKey;
		page.init(m_hmWizardData);
		page.showWizardPage();
	}
}

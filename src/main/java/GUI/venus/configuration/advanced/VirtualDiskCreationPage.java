/*
 * Wizard page that holds the advanced virtual drive creation panel. reinitialise pulls the adapter
 * helper and config engine from the shared wizard data map. getContentPanel builds the panel with
 * them once, so reinitialise must run first. Later reinitialise calls rebuild the panel's drive
 * groups when the wizard data reports a changed hole selection or modified drive groups. The panel
 * reports completion to stateChanged, which turns the Next button on or off, and cleanUp detaches
 * and drops the panel so a later call builds a new one.
 */
package GUI.venus.configuration.advanced;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VirtualDiskCreationPage  extends DefaultWizardPage
implements ChangeListener
{

  private VDCreationPanel m_vdCreationPanel = null;
  
  private AdapterHelper m_adapterHelper = null;
  
  private AdvanceConfigEngine m_engine = null;
  
	@Override
	protected void reinitialise() 
	{
    m_adapterHelper = (AdapterHelper) m_hmWizardData
                                    .get("AdapterHelper");

    m_engine = (AdvanceConfigEngine) m_hmWizardData
                        .get("AdvanceConfigEngine");

    // The drive-group refresh applies only to a panel that was already built; a new panel loads
    // its groups in getContentPanel.
    if(m_vdCreationPanel != null)
    {
      //Re-render the drive groups.
      if(m_hmWizardData.containsKey("SelectedSpanHole"))
      {
        boolean isHoleSelChanged = false; 
      
        if(m_hmWizardData.containsKey("HoleSelectionChanged"))
    		{
          isHoleSelChanged = ((Boolean) m_hmWizardData.get(
              "HoleSelectionChanged")).booleanValue();
    		}
      
        // With a span hole selected, drive groups are rebuilt only when the selection flag is
        // true, and that flag is left in the map.
        if(isHoleSelChanged)
        {
          m_vdCreationPanel.initDriveGroups();
        }
      }
      else if(m_hmWizardData.containsKey(
          "DGsModified"))
      {
        m_vdCreationPanel.initDriveGroups();
        // The flag is removed so that modified drive groups trigger one rebuild, not one on every
        // visit.
        m_hmWizardData.remove("DGsModified");
      }
    }
	}

	@Override
	public JPanel getContentPanel() 
	{
    if(m_vdCreationPanel ==  null)
		{
      m_vdCreationPanel = new VDCreationPanel(m_engine, m_adapterHelper);
      m_vdCreationPanel.addChangeListener(this);
      
      // Next follows the panel's completion, reported through stateChanged: a page made afresh
      // after Back finds the virtual drives already in the engine.
      m_vdCreationPanel.initDriveGroups();
      setDefaultButton(m_vdCreationPanel.getDefaultButton());
		}
		return m_vdCreationPanel;
	}

	@Override
	public String getPageID()
	{
		return "AdvanceVDCreationPage";
	}
  
	@Override
	public String getTitle() 
	{
		return Resource.getString("ADVANCED_VD_CREATION_TITLE");
	}
  
  /**
   *  (Overriden)
   */
  @Override
  public void stateChanged(ChangeEvent event)
  {
    // The panel sends its completion flag as the event source, so the source must be a Boolean.
    boolean isCompleted = ((Boolean)event.getSource()).booleanValue();
 		setNextButtonStatus(isCompleted);
 
  }
  
  /**
   * @see GUI.venus.wizard.DefaultWizardPage#cleanUp()
   */
  public void cleanUp()
  {
    if(m_vdCreationPanel != null)
    { 
      // The listener is removed before the panel is cleaned up and dropped, so the old panel
      // cannot change this page's Next button.
      m_vdCreationPanel.removeChangeListener(this);
      m_vdCreationPanel.cleanUp();
      m_vdCreationPanel = null;
    }
    super.cleanUp();
  }
}

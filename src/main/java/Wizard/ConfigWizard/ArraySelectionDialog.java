/*
 * Constructing it opens the Create Virtual Drive wizard at once, through the base class, on the
 * adapter held in GUIData.
 */
package Wizard.ConfigWizard;

import SASKernel.ConfigurationHelpers.BaseConfigEngine;

/**
 * The configuration wizard's array selection: opens the Create Virtual Drive wizard, whose pages
 * select the drives.
 */
public class ArraySelectionDialog extends BaseConfigWizardDialog
{
  public ArraySelectionDialog(BaseConfigEngine engine, int mode)
  {
    launchCreateVDWizard();
  }
}

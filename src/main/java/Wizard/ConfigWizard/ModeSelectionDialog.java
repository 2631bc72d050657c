/*
 * Constructing it runs launchCreateVDWizard, which opens the Create Virtual Drive wizard on
 * GUIData's adapter, so setAdapterHelper must be called first.
 */
package Wizard.ConfigWizard;

import SASKernel.ConfigurationHelpers.BaseConfigEngine;

/**
 * The configuration wizard's first step: opens the Create Virtual Drive wizard, whose first page
 * chooses the mode.
 */
public class ModeSelectionDialog extends BaseConfigWizardDialog
{
  public ModeSelectionDialog(BaseConfigEngine engine, int mode)
  {
    launchCreateVDWizard();
  }
}

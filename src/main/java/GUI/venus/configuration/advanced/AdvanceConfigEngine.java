package GUI.venus.configuration.advanced;

import GUI.*;
import GUI.PreservedCache.*;
import GUI.security.*;
import GUI.venus.configuration.*;
import GUI.venus.configuration.advanced.*;
import GUI.venus.configuration.reconfiguration.*;
import GUI.venus.configuration.simple.*;
import GUI.venus.wizard.*;
import GUIHelper.*;
import KernelExceptions.*;
import KernelServices.*;
import SASKernel.*;
import SASKernel.ConfigurationHelpers.*;
import SASKernel.ConfigurationHelpers.IRConfigHelper.*;
import SASKernel.LibraryAPI.StoreLib.*;
import SASKernel.Operations.*;
import SASKernel.SASAdapter.*;
import SASKernel.SASLogical.*;
import SASKernel.SASPhysical.*;
import Services.*;
import Topology.*;
import Utils.*;
import Wizard.ConfigWizard.*;
import Wizard.ForeignConfigWizard.*;
import Wizard.controllerSecurityWizard.*;

// SKELETON: generated placeholder, to be replaced by the real class
public class AdvanceConfigEngine 
{
  public AdvanceConfigEngine(AdapterHelper p0) { }
  public void addNewDriveGroup(DriveGroup p0) { }
  public boolean canCreateConfig() { return false; }
  public static AdapterHelper getAdapterHelper() { return null; }
  public java.util.ArrayList getArraysWithFreeSpaceRemaining() { return null; }
  public java.util.List getExistingDriveGroups() { return null; }
  public java.util.List getNewlyCreatedDriveGroups() { return null; }
  public java.util.List getPhysicalDrivesInPowerSaveMode() { return null; }
  public void removeDriveGroup(DriveGroup p0) { }
  public void returnLDTargetId(byte p0) { }
  public void writeConfiguration() throws VKOperationFailedException { }
}

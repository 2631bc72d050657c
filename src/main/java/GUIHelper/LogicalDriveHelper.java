package GUIHelper;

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
public class LogicalDriveHelper extends java.util.Observable
{
  public LogicalDriveHelper(SASLogicalDrive p0, AdapterHelper p1) { }
  public ArrayHelper[] getArrays() { return null; }
  public SASLogicalDrive getDeviceObject() { return null; }
  public AdapterHelper getParent() { return null; }
  public PhysicalDriveHelper[] getPDListInLd() { return null; }
  public String getText() { return null; }
  public boolean isOSDrive(SL_DRIVE_DISTRIBUTION_T p0) { return false; }
  public void issueOperation(OperationDetails p0) { }
  // CONTRACT: the operations offered for this virtual drive (OperationDetails), shown in the Operations menu
  public java.util.ArrayList getOperationList() { return new java.util.ArrayList(); }
}

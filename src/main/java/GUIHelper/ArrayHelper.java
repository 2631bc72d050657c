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
public class ArrayHelper 
{
  public ArrayHelper(SASArray p0, AdapterHelper p1) { }
  public long getArraySize() { return (long)0; }
  public PhysicalDriveHelper[] getDedicatedSpares() { return null; }
  public SASArray getDeviceObject() { return null; }
  public LogicalDriveHelper[] getLogicalDriveHelpers() { return null; }
  public AdapterHelper getParent() { return null; }
  public PhysicalDriveHelper[] getPhysicalDrives() { return null; }
  public String getRAIDLevel() { return null; }
  public int getSpanDepth() { return (int)0; }
  public boolean isArrayEncrypted() { return false; }
  public boolean isFDEEncrypted() { return false; }
  public boolean isRebuildInProgress() { return false; }
}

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
public class PhysicalDriveHelper extends java.util.Observable
{
  public PhysicalDriveHelper(SASPhysicalDrive p0, AdapterHelper p1) { }
  public SASPhysicalDrive getDeviceObject() { return null; }
  public EnclosureHelper getEnclosureHelper() { return null; }
  public int getEnclosureID() { return (int)0; }
  public static String getHotspareType(SASPhysicalDrive p0) { return null; }
  public String getIcon() { return null; }
  public MR_PD_INFO getInformation() { return null; }
  public String getPDDriveType() { return null; }
  public String getState() { return null; }
  public int getStatus() { return (int)0; }
  public String[] getTextForTable() { return null; }
  public boolean isFDECapable() { return false; }
}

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
public class ContainerNodeHelper 
{
  public AdapterHelper getAdapterHelper() { return null; }
  public ArrayHelper getArrayHelper() { return null; }
  public ArrayHoleData getArrayHoleData() { return null; }
  // CONTRACT: the free-capacity node of one hole of one drive group
  public ContainerNodeHelper(AdapterHelper adapter, ArrayHelper array, ArrayHoleData hole) { }
  public String getText() { return null; }
}

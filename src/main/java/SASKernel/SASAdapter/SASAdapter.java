package SASKernel.SASAdapter;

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
public class SASAdapter extends java.util.Observable implements ISASObject
{
  public MR_CTRL_LOCK_KEY_PARAMS createKey(OperationDetails p0, boolean p1) throws VKOperationFailedException { return null; }
  public void destroyLockKey() { }
  public void fireConfigOperation(OperationDetails p0) throws VKOperationFailedException { }
  public void fireOperation(OperationDetails p0) throws VKOperationFailedException { }
  public int getAdapterType() { return (int)0; }
  public SASBatteryBackUp getBBUObject() { return null; }
  public MR_CTRL_PROP getCtrlProperties(OperationDetails p0) { return null; }
  public MR_MFC_MFG getFRUProperties() { return null; }
  public MR_CTRL_INFO getInformation() { return null; }
  public String getKeyIDForDevice(boolean p0, int p1) { return null; }
  public int getMaxPortCount() { return (int)0; }
  public MR_MFC_DEFAULTS getMFCDefaults() { return null; }
  public MR_SAS_MUX_LIST getMuxSettings() { return null; }
  public PciInformation getPciInformation() { return null; }
  public int getPortCount() { return (int)0; }
  public java.util.ArrayList getSASObjectsArrayList(short p0) { return null; }
  public byte getSMARTMode() throws VKOperationFailedException { return (byte)0; }
  public SL_TOPOLOGY_GENERIC_NODE getTopologyHeadNode() { return null; }
  public boolean isKernelOperationAllowed(int p0) { return false; }
  public boolean isMRApiBkwdIncompatible() { return false; }
  public boolean isMRApiFWDIncompatible() { return false; }
  public boolean isMRApiIncompatible() { return false; }
  public boolean isOperationAllowed(int p0) { return false; }
  public SASServer parent() { return null; }
  public void rekeyController(String p0, String p1, String p2, String p3) { }
  public void setMaxPortCount(int p0) { }
  public void setPowerState(MR_PD_DEVICEID_LIST p0) throws VKOperationFailedException { }
  public String suggestPassPhrase() { return null; }
}

package SASKernel.SASPhysical;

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
public class SASPhysicalDrive 
{
  public Address getAddress() { return null; }
  public short getDeviceId() { return (short)0; }
  public byte getDriveType() { return (byte)0; }
  public MR_PD_INFO getInformation() { return null; }
  public byte getMediatype() { return (byte)0; }
  public SL_PARTITION_INFO_T getPartitionInfo(int p0) { return null; }
  public short getSeqNum() { return (short)0; }
  public int getState() { return (int)0; }
}

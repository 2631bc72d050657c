package GUI.venus.configuration;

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
public class DriveGroupSelectionPanel extends javax.swing.JPanel
{
  public boolean m_unconfigPds;
  public DriveGroupSelectionPanel(DGHoleTableModel p0) { }
  public DriveGroupSelectionPanel(ArrayTableModel p0) { }
  public void addItemListener(java.awt.event.ItemListener p0) { }
  public void addListSelectionListener(javax.swing.event.ListSelectionListener p0) { }
  public void buildPanel() { }
  public javax.swing.JTable getDriveGroupTable() { return null; }
  public ArrayHoleData getSelectedDriveGroup() { return null; }
  public SpanHole getSelectedSpanHole() { return null; }
  public int getSelectionOption() { return (int)0; }
  public void initData(DGHoleTableModel p0) { }
  public void initData(ArrayTableModel p0) { }
}

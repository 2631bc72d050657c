/*
 * Runs the Scan For Foreign Configuration flow by calling fireConfigOperation on the adapter's
 * SASAdapter with an OperationDetails that carries an opcode. The scan's result parameter is read
 * as a count. The next opcode's result is read as an MR_CONFIG_DATA, which describe turns into the
 * panel of a three-button dialog. Import first spins up sleeping foreign drives and then imports;
 * Clear needs a further yes/no confirmation. An operation that fails at any step stops the flow
 * and shows its error.
 */
package Wizard.ForeignConfigWizard;

import GUI.DrivesSpinUpProgressDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Scan For Foreign Configuration: asks the controller to scan (opcode 3). With none found it says
 * so; otherwise it shows the foreign drives and their configuration (opcode 4) and imports it
 * (opcode 5, after spinning up foreign drives in power save) or clears it (opcode 6).
 */
public class ForeignConfigActionListener implements ActionListener
{
  private AdapterHelper m_adapter;

  public ForeignConfigActionListener(AdapterHelper adapter)
  {
    m_adapter = adapter;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The helper's device object must be a SASAdapter, or this cast throws.
    SASAdapter sasAdapter = (SASAdapter) m_adapter.getDeviceObject();
    try
    {
      OperationDetails op = new OperationDetails(3, null);
      sasAdapter.fireConfigOperation(op);
      // fireConfigOperation hands back its result in the same OperationDetails, and getParam reads
      // it.
      if (((Integer) op.getParam()).intValue() == 0)
      {
        new CustomMsgBox(Resource.getString("NO_FOREIGN", "No Foreign Config"));
        return;
      }
      op = new OperationDetails(4, null);
      sasAdapter.fireConfigOperation(op);

      String importText = Resource.getString("BUTTON_IMPORT", "Import");
      String clearText = Resource.getString("BUTTON_CLEAR", "Clear");
      Object[] options = { importText, clearText, Resource.getString("BUTTON_CANCEL", "Cancel") };
      // The answer is the option's index: 0 for Import, 1 for Clear, 2 for Cancel; closing the
      // window gives -1, which, like Cancel, does nothing.
      int answer = JOptionPane.showOptionDialog(VivaldiStartupDialog.mainScreen,
          describe((MR_CONFIG_DATA) op.getParam()), Resource.getString("TITLE_FOREIGN_CONFIG",
              "Foreign Configuration"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
          options, importText);
      if (answer == 0)
      {
        // Foreign drives in power save are spun up first; the dialog returns once they are.
        PhysicalDriveHelper[] sleeping = m_adapter.getForeignPhysicalDrivesInPowerSaveMode();
        // With null, the spin-up is skipped and the import runs straight away.
        if (sleeping != null)
        {
          ArrayList drives = new ArrayList();
          for (int i = 0; i < sleeping.length; i++)
            drives.add(sleeping[i].getDeviceObject());
          new DrivesSpinUpProgressDialog(sasAdapter, drives);
        }
        sasAdapter.fireConfigOperation(new OperationDetails(5, null));
      }
      else if (answer == 1 && CustomMsgBox.confirm(Resource.getString("MSG_CLEAR_FOREIGN_CONFIG",
          "The foreign configuration will be cleared and its drives become unconfigured good.\n")
          + Resource.getString("MSG_CONFIRM", "Are you sure ?")))
      {
        sasAdapter.fireConfigOperation(new OperationDetails(6, null));
      }
    }
    catch (VKOperationFailedException ex)
    {
      // Steps already carried out, such as a finished scan, are not undone.
      CustomMsgBox.errorMsg(ex);
    }
  }

  /**
   * Two lists: the foreign drives, and the foreign drive groups with their virtual drives.
   */
  private JPanel describe(MR_CONFIG_DATA config)
  {
    Vector drives = new Vector();
    PhysicalDriveHelper[] pds = m_adapter.getPhysicalDrives();
    // Only drives whose status is 20 are listed, each by its helper text.
    for (int i = 0; i < pds.length; i++)
      if (pds[i].getStatus() == 20)
        drives.add(pds[i].getText());

    // Each drive group, followed by the virtual drives whose first span lies on it.
    Vector groups = new Vector();
    MR_ARRAY[] arrays = config.getarray();
    MR_LD_CONFIG[] lds = config.getld();
    // A virtual drive appears only under the group that holds its first span, even if later spans
    // lie on other groups.
    for (int i = 0; i < arrays.length; i++)
    {
      // Example line: "Drive Group: 0, 2 drives", where the count is the length of the group's
      // drive list.
      groups.add(Resource.getString("LABEL_DRIVE_GROUP", "Drive Group:") + " " + arrays[i].getarrayRef()
          + ", " + arrays[i].getpd().length + " " + Resource.getString("LABEL_DRIVES", "drives"));
      // A spanDepth above 1 appends "0" to the level, so PRL 1 over two spans reads "RAID 10".
      for (int l = 0; l < lds.length; l++)
        if (lds[l].getspan()[0].getarrayRef() == arrays[i].getarrayRef())
          groups.add("    " + Resource.getString("LABEL_VIRTUAL_DRIVE", "Virtual Drive:") + " "
              + (int) lds[l].getproperties().getldRef().gettargetId() + ", "
              + Resource.zeroTrim(lds[l].getproperties().getname()) + ", "
              + Resource.getString("RAID_TEXT", "RAID") + " " + lds[l].getparams().getPRL()
              + (lds[l].getparams().getspanDepth() > 1 ? "0" : ""));
    }

    // Two rows of equal height with 10 pixels between them: the drives on top and the
    // configuration below.
    JPanel panel = new JPanel(new GridLayout(2, 1, 0, 10));
    JScrollPane pane = new JScrollPane(new JList(drives));
    pane.setBorder(BorderFactory.createTitledBorder(Resource.getString("LABEL_FOREIGN_DRIVES",
        "Foreign drives")));
    panel.add(pane);
    pane = new JScrollPane(new JList(groups));
    pane.setBorder(BorderFactory.createTitledBorder(Resource.getString("LABEL_FOREIGN_CONFIG",
        "Foreign configuration")));
    panel.add(pane);
    return panel;
  }
}

/*
 * Lists the virtual drives whose cache the controller preserves and lets the user discard them one
 * at a time, in a modal dialog over the main window. The constructor reads the list through
 * refresh before anything is laid out. Each Discard Cache press runs discardSelected, which asks
 * for confirmation, sends the discard for the selected row's target id and calls refresh again.
 * m_targetIds and the list rows share one order, so a row index picks its target id.
 */
package GUI.PreservedCache;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lists the virtual drives whose cache the controller preserves (opcode 29) and discards the
 * chosen one's (opcode 30). The dialog closes once no preserved cache is left.
 */
@SuppressWarnings("serial")
public class ManagePreservedCacheDialog extends JDialog
{
  private AdapterHelper m_adapter;
  private JList m_list = new JList();
  private ArrayList m_targetIds;

  public ManagePreservedCacheDialog(AdapterHelper adapter)
  {
    super(VivaldiStartupDialog.mainScreen, Resource.getString("MENU_MANAGE_PRESERVED_CACHE",
        "Manage Preserved Cache"), true);
    m_adapter = adapter;
    // When nothing is preserved or the read fails, the constructor returns here and the dialog is
    // never laid out or shown.
    if (!refresh())
      return;

    m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JButton discard = new JButton(Resource.getString("BUTTON_DISCARD_CACHE", "Discard Cache"));
    discard.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        discardSelected();
      }
    });
    GUIUtils.showDialog(this, new JLabel(Resource.getString("LABEL_PRESERVED_CACHE",
        "The controller preserves the cache of these virtual drives:")), new JScrollPane(m_list),
        discard, GUIUtils.closeButton(this, Resource.getString("BUTTON_CLOSE", "Close")));
  }

  /**
   * Reads the target ids with preserved cache into the list; false when there are none left or
   * the controller cannot tell.
   */
  private boolean refresh()
  {
    OperationDetails op = new OperationDetails(29, null);
    try
    {
      ((SASAdapter) m_adapter.getDeviceObject()).fireOperation(op);
    }
    catch (VKOperationFailedException e)
    {
      CustomMsgBox.errorMsg(e);
      return false;
    }
    // The operation carries no input, and its result, the list of target ids, is read back from
    // the same OperationDetails after fireOperation returns.
    m_targetIds = (ArrayList) op.getParam();
    Vector texts = new Vector();
    for (int i = 0; i < m_targetIds.size(); i++)
      texts.add(Resource.getString("LABEL_VIRTUAL_DRIVE", "Virtual Drive:") + " " + m_targetIds.get(i));
    m_list.setListData(texts);
    m_list.setSelectedIndex(0);
    // An empty result clears the list and returns false, which makes the constructor skip the
    // dialog and discardSelected close it.
    return m_targetIds.size() > 0;
  }

  private void discardSelected()
  {
    int index = m_list.getSelectedIndex();
    if (index < 0)
      return;
    if (!CustomMsgBox.confirm(Resource.getString("MSG_DISCARD_CACHE",
        "The preserved cache of the virtual drive will be discarded and its data lost.\n")
        + Resource.getString("MSG_CONFIRM", "Are you sure ?")))
      return;
    try
    {
      ((SASAdapter) m_adapter.getDeviceObject()).fireOperation(new OperationDetails(30,
          m_targetIds.get(index)));
    }
    catch (VKOperationFailedException e)
    {
      CustomMsgBox.errorMsg(e);
    }
    // The list is read again even when the discard failed, so it shows what the controller now
    // reports; with no preserved cache left the dialog closes.
    if (!refresh())
      dispose();
  }
}

/*
 * Shows a modal dialog, owned by the main window, that names the controller and lists the secured
 * drive groups in a two-column, read-only table built from the caller's string entries.
 */
package GUI.security;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Tells why drive security cannot be disabled: the secured drive groups, one row each. Every entry
 * ("Drive Group: 3,RAID 5") is split at its comma into the two cells of its row.
 */
@SuppressWarnings("serial")
public class DisableEncryptionErrorDialog extends JDialog
{
  public DisableEncryptionErrorDialog(AdapterHelper adapter, Vector securedArrays)
  {
    super(VivaldiStartupDialog.mainScreen, Resource.getString("TITLE_CONFIRM_DISABLE_DRIVE_SECURITY",
        "Disable Drive Security"), true);

    Vector rows = new Vector();
    for (int i = 0; i < securedArrays.size(); i++)
    {
      String entry = (String) securedArrays.get(i);
      // Only the first comma splits, so "A,B,C" gives "A" and "B,C"; an entry with no comma fills
      // the first cell whole and leaves the second empty.
      int comma = entry.indexOf(',');
      Vector row = new Vector();
      row.add(comma < 0 ? entry : entry.substring(0, comma));
      row.add(comma < 0 ? "" : entry.substring(comma + 1));
      rows.add(row);
    }
    Vector columns = new Vector();
    columns.add(Resource.getString("LABEL_DRIVE_GROUP", "Drive Group:"));
    columns.add(Resource.getString("LABEL_RAID_LEVEL", "RAID Level"));
    // Cells are read-only because the table only reports the groups.
    JTable table = new JTable(rows, columns)
    {
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    };
    JScrollPane scroll = new JScrollPane(table);
    // A fixed preferred size keeps a long list scrolling inside the dialog instead of growing it.
    scroll.setPreferredSize(new Dimension(360, 120));

    // The label uses HTML so the controller line and the message sit on two lines.
    GUIUtils.showDialog(this, new JLabel("<html>" + Resource.getString("LABEL_CONTROLLER", "Controller:")
        + " " + adapter.getText() + "<br>" + Resource.getString("MSG_DISABLE_SECURITY_SECURED_DGS",
            "Drive security cannot be disabled while these drive groups are secured:") + "</html>"),
        scroll, GUIUtils.closeButton(this, Resource.getString("BUTTON_OK", "OK")));
  }
}

/*
 * Adapts a list of SpanHole objects to a three-column, read-only table. Each row names the hole's
 * drive group and free capacity node, shows the group's RAID level and gives the hole's size at
 * that level in a readable unit. Callers map a selected row back to its hole through
 * getSpanHoleForRow.
 */
package GUI.venus.configuration.advanced;

import Services.KernelConstants;

import Utils.Resource;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model with one row per SpanHole of the existing drive groups: drive group and
 * free capacity node, RAID level, and the capacity the hole gives at that level.
 */
public class DGHoleTableModel extends AbstractTableModel
{
  private List m_spanHoles = null;

  public DGHoleTableModel(List spanHoles)
  {
    m_spanHoles = spanHoles;
  }

  public int getColumnCount()
  {
    return 3;
  }

  public int getRowCount()
  {
    return m_spanHoles.size();
  }

  public boolean isCellEditable(int row, int column)
  {
    return false;
  }

  public String getColumnName(int colIndex)
  {
    switch(colIndex)
    {
      case 0:
        return Resource.getString("COL_NAME_DG", "Drive group name");
      case 1:
        return Resource.getString("COL_NAME_RL", "RAID Level");
      default:
        return Resource.getString("COL_NAME_FC", "Capacity");
    }
  }

  public Object getValueAt(int rowIndex, int colIndex)
  {
    SpanHole hole = getSpanHoleForRow(rowIndex);
    switch(colIndex)
    {
      case 0:
        // For example, a hole with span id 2 and free capacity index 0 reads "DG-2 : Free capacity
        // node 0", with the resource text in place of the default.
        return "DG-" + hole.getSpan().getSpanId() + " : " + Resource.getString("", "Free capacity node")
          + " " + hole.getFreeCapacityIndex();
      case 1:
        return hole.getSpan().getDriveGroup().getRaidLevelString();
      default:
        return KernelConstants.getConvertedSize(hole.getSizePerRaidLevel());
    }
  }

  public SpanHole getSpanHoleForRow(int rowIndex)
  {
    return (SpanHole)m_spanHoles.get(rowIndex);
  }
}

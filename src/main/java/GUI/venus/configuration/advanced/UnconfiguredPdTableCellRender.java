/*
 * Renders cells of the unconfigured drives table, reading the disabled-row list from the table's
 * UnconfiguredDrivesTableModel. Column 0 shows the drive's table text and icon, and column 2 shows
 * the Long size in readable units. Rows in the disabled list are drawn disabled, and when selected
 * they get a white background with no focus border.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

import Services.KernelConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer for the unconfigured drives table.
 * 
 */
public class UnconfiguredPdTableCellRender extends DefaultTableCellRenderer 
{

    /**
     * (overridden)
     */
    public Component getTableCellRendererComponent(JTable table, 
      Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        JLabel label = (JLabel)super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);

        // The table's model must be an UnconfiguredDrivesTableModel, or this cast throws.
        UnconfiguredDrivesTableModel model = (UnconfiguredDrivesTableModel)table.getModel();

        ArrayList<Integer> disablePDRows = model.getDisableRows();

        if(column == 0)
        {
            PhysicalDriveHelper helper = (PhysicalDriveHelper)value;
            label.setText(helper.getTextForTable()[0]);
            // The icon path from the helper is loaded as a system class-path resource on every
            // paint.
            label.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().
                getImage(ClassLoader.getSystemResource(helper.getIcon()))));
        }
        else if(column == 1)
        {
            // The same label serves every cell, so the icon set for column 0 must be cleared here
            // and for column 2.
            label.setIcon(null);
        }
        else if(column == 2)
        {
            label.setText(KernelConstants.getConvertedSize((Long)value));
            label.setIcon(null);
        }

        if(disablePDRows != null && disablePDRows.contains(row))
        {
            if(isSelected)
            {
                // A selected disabled row is drawn as if unselected.
                label.setBorder(noFocusBorder);
                label.setBackground(Color.white);
            }
            label.setEnabled(false);
        }
        else
        {
            // Re-enabling is needed because the reused label may still be disabled from an earlier
            // row.
            label.setEnabled(true);
        }

        return label;
    }
}

/*
 * Builds a two-column, read-only property table from a list of PropertyInfo entries, filling row i
 * from entry i.
 */
package GUI;

import GUIHelper.PropertyInfo;

import Utils.Resource;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A read-only table of properties: the name of each PropertyInfo and its value, in rows rows (the
 * rows past the list stay empty). A row with only a name is a section header.
 */
public class PropertyViewPanel extends JPanel
{
  public PropertyViewPanel( ArrayList properties, int rows )
  {
    super( new BorderLayout() );
    // The model is created with rows empty rows up front, so rows must be at least
    // properties.size(), or setValueAt throws for the entries past it.
    DefaultTableModel model = new DefaultTableModel( new Object[] {
        Resource.getString( "PROPERTY_COLUMN_TEXT", "Property" ),
        Resource.getString( "VALUE_COLUMN_TEXT", "Value" ) }, rows )
    {
      public boolean isCellEditable( int row, int column )
      {
        return false;
      }
    };
    for ( int index = 0; index < properties.size(); index++ )
    {
      PropertyInfo info = (PropertyInfo)properties.get( index );
      model.setValueAt( info.name, index, 0 );
      model.setValueAt( info.value, index, 1 );
    }
    JTable table = new JTable( model );
    table.getTableHeader().setReorderingAllowed( false );
    // The table is not inside a scroll pane, so its header does not appear by itself and is added
    // to the panel by hand above it.
    add( table.getTableHeader(), BorderLayout.NORTH );
    add( table, BorderLayout.CENTER );
  }
}

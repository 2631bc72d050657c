/*
 * Builds the main window from a ServerObjectHelper: two trees of its adapters, one by hardware and
 * one by drive groups, beside a detail area. Selecting a node in the visible tree, or switching
 * tabs, runs showSelection. showSelection records the node in m_node and places a detail component
 * for it. fillMenu reads that node whenever the Operations menu opens. reboot replaces both tree
 * models and reselects a row, and m_rebuilding keeps the selection events of the rebuild away from
 * showSelection.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.ContainerNodeHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.PortHelper;
import GUIHelper.ServerObjectHelper;

import SASKernel.ConfigurationHelpers.ArrayData;
import SASKernel.ConfigurationHelpers.ArrayHoleData;
import SASKernel.Operations.OperationDetails;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The main window: a physical and a logical tree of the server's adapters, the detail of the node
 * selected in the tree shown, and an Operations menu rebuilt for that node.
 */
public class MainFrame extends JFrame
{
  public static boolean fullAccess = true;
  /**
   * The screen size is read once, when the class loads, and it sizes both the window and the split
   * divider.
   */
  public static Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();

  private ServerObjectHelper  m_server;
  private JTree               m_physicalTree = new JTree();
  private JTree               m_logicalTree = new JTree();
  private JTabbedPane         m_treeTabs = new JTabbedPane();
  private JPanel              m_detailArea = new JPanel( new BorderLayout() );
  private JMenu               m_operationsMenu;
  /**
   * Only adapter nodes get a DetailPanel here; for any other node it stays null, and fillMenu
   * casts it only when m_node is an AdapterHelper.
   */
  private DetailPanel         m_detailPanel = null;
  /**
   * The user object of the selected node, or null when nothing is selected; fillMenu chooses the
   * menu's items from its class.
   */
  private Object              m_node = null;
  /**
   * The row index of the last selection in whichever tree was shown; it is kept when the selection
   * clears.
   */
  private int                 m_lastPosition = 0;
  /**
   * True while reboot swaps and expands the models, so the selection events fired meanwhile are
   * ignored.
   */
  private boolean             m_rebuilding = false;

  public MainFrame( ServerObjectHelper server )
  {
    super( VivaldiStartupDialog.FRAME_TITLE );
    m_server = server;
    // The first entry of the result is the menu text; when there are two entries, the first
    // character of the second is the mnemonic.
    String[] menuText = Resource.getResourceMnemonic( Resource.getString( "MENU_OPERATIONS_TEXT", "(O)perations" ) );
    m_operationsMenu = new JMenu( menuText[0] );
    if ( menuText.length == 2 )
      m_operationsMenu.setMnemonic( menuText[1].charAt(0) );
    // Filled again each time it opens, so it follows what operations changed since.
    m_operationsMenu.addMenuListener( new MenuListener()
    {
      public void menuSelected( MenuEvent e )
      {
        fillMenu();
      }
      public void menuDeselected( MenuEvent e )
      {
      }
      public void menuCanceled( MenuEvent e )
      {
      }
    } );
    JMenuBar menuBar = new JMenuBar();
    menuBar.add( m_operationsMenu );
    setJMenuBar( menuBar );

    // One listener serves both trees. showSelection always reads the tree of the selected tab, so
    // an event from the hidden tree just redisplays the shown one.
    TreeSelectionListener selection = new TreeSelectionListener()
    {
      public void valueChanged( TreeSelectionEvent e )
      {
        showSelection();
      }
    };
    m_physicalTree.addTreeSelectionListener( selection );
    m_logicalTree.addTreeSelectionListener( selection );
    m_treeTabs.addTab( Resource.getString( "TAB_PHYSICAL_TEXT", "Physical" ), new JScrollPane( m_physicalTree ) );
    m_treeTabs.addTab( Resource.getString( "TAB_LOGICAL_TEXT", "Logical" ), new JScrollPane( m_logicalTree ) );
    // Each tree keeps its own selection, so switching tabs shows the selection of the newly shown
    // tree.
    m_treeTabs.addChangeListener( new ChangeListener()
    {
      public void stateChanged( ChangeEvent e )
      {
        showSelection();
      }
    } );
    JSplitPane split = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, m_treeTabs, m_detailArea );
    // The tree side gets a quarter of the screen width and the window three quarters of each
    // dimension; a 1920 by 1080 screen gives a 480-pixel divider and a 1440 by 810 window.
    split.setDividerLocation( SCREEN_SIZE.width / 4 );
    getContentPane().add( split, BorderLayout.CENTER );
    // Row 1 is the first adapter.
    reboot( 1 );
    setSize( SCREEN_SIZE.width * 3 / 4, SCREEN_SIZE.height * 3 / 4 );
    setLocationRelativeTo( null );
  }

  public void busy()
  {
    setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
  }

  public void ready()
  {
    setCursor( Cursor.getDefaultCursor() );
  }

  public JTree getPhysicalTree(){return m_physicalTree;}
  public JTree getLogicalTree(){return m_logicalTree;}

  // The row of the node last selected in the tree shown.
  public int getLastScreenPosition(){return m_lastPosition;}

  /**
   * Rebuilds both trees from the helpers, all rows expanded, and selects the row at position of
   * the tree shown again (the first row when there are fewer rows now).
   */
  public void reboot( int position )
  {
    // The flag is set before the models are replaced and cleared after expanding, so those changes
    // do not rebuild the detail; the final setSelectionRow then goes through showSelection as
    // usual.
    m_rebuilding = true;
    m_physicalTree.setModel( new DefaultTreeModel( buildPhysicalTree() ) );
    m_logicalTree.setModel( new DefaultTreeModel( buildLogicalTree() ) );
    expandAll( m_physicalTree );
    expandAll( m_logicalTree );
    m_rebuilding = false;
    JTree tree = getShownTree();
    // With position 7 and only 5 rows, row 0, the server root, is selected.
    tree.setSelectionRow( position < tree.getRowCount() ? position : 0 );
  }

  private JTree getShownTree()
  {
    // Tab index 1 is the logical tree, which was added second; any other index gives the physical
    // tree.
    return m_treeTabs.getSelectedIndex() == 1 ? m_logicalTree : m_physicalTree;
  }

  private static void expandAll( JTree tree )
  {
    // getRowCount grows as rows expand, so the loop also reaches the children of rows it has just
    // opened and ends with every node open.
    for ( int row = 0; row < tree.getRowCount(); row++ )
      tree.expandRow( row );
  }

  private static DefaultMutableTreeNode add( DefaultMutableTreeNode parent, Object child )
  {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode( child );
    parent.add( node );
    return node;
  }

  // Arrays may be null (no devices of a kind); each element becomes a leaf.
  private static void addAll( DefaultMutableTreeNode parent, Object[] children )
  {
    // A null array adds nothing.
    for ( int index = 0; children != null && index < children.length; index++ )
      add( parent, children[index] );
  }

  // Server, adapters, their ports with the enclosures (and their drives), drives, CD-ROMs and tapes
  // on each port, the BBU and the CD-ROMs and tapes on no port.
  private DefaultMutableTreeNode buildPhysicalTree()
  {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode( m_server );
    AdapterHelper adapters[] = m_server.getAdapters();
    for ( int a = 0; a < adapters.length; a++ )
    {
      AdapterHelper adapter = adapters[a];
      DefaultMutableTreeNode adapterNode = add( root, adapter );
      PortHelper ports[] = adapter.getPorts();
      for ( int p = 0; p < ports.length; p++ )
      {
        int port = ports[p].getPortNumber();
        DefaultMutableTreeNode portNode = add( adapterNode, ports[p] );
        EnclosureHelper encs[] = adapter.getEnclosures( port );
        for ( int e = 0; encs != null && e < encs.length; e++ )
        {
          DefaultMutableTreeNode encNode = add( portNode, encs[e] );
          // An enclosure's drives are found by scanning all the adapter's physical drives and
          // comparing enclosure helpers by identity, so each enclosure walks the whole list.
          PhysicalDriveHelper pds[] = adapter.getPhysicalDrives();
          for ( int d = 0; d < pds.length; d++ )
            if ( pds[d].getEnclosureHelper() == encs[e] )
              add( encNode, pds[d] );
        }
        // The drives, CD-ROMs and tapes the adapter lists for this port number hang directly under
        // the port, after its enclosures.
        addAll( portNode, adapter.getPhysicalDrives( port ) );
        addAll( portNode, adapter.getCDROMs( port ) );
        addAll( portNode, adapter.getTapes( port ) );
      }
      // The BBU and the ghost CD-ROMs and tapes hang under the adapter, after all its ports.
      if ( adapter.getBBU() != null )
        add( adapterNode, adapter.getBBU() );
      addAll( adapterNode, adapter.getGhostCDROMs() );
      addAll( adapterNode, adapter.getGhostTapes() );
    }
    return root;
  }

  // Server, adapters, their drive groups with the virtual drives and one node per free hole.
  private DefaultMutableTreeNode buildLogicalTree()
  {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode( m_server );
    AdapterHelper adapters[] = m_server.getAdapters();
    for ( int a = 0; a < adapters.length; a++ )
    {
      AdapterHelper adapter = adapters[a];
      DefaultMutableTreeNode adapterNode = add( root, adapter );
      // The list starts empty, so a failure of the config engine still shows the arrays, only
      // without free-space nodes.
      ArrayList freeArrays = new ArrayList();
      try
      {
        freeArrays = adapter.getConfigEngine().getArraysWithFreeSpaceRemaining();
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
      ArrayHelper arrays[] = adapter.getArrays();
      for ( int i = 0; arrays != null && i < arrays.length; i++ )
      {
        DefaultMutableTreeNode arrayNode = add( adapterNode, arrays[i] );
        addAll( arrayNode, arrays[i].getLogicalDriveHelpers() );
        for ( int f = 0; f < freeArrays.size(); f++ )
        {
          ArrayData data = (ArrayData)freeArrays.get( f );
          // Free space belongs to the array with the same arrayRef; entries for other arrays are
          // skipped.
          if ( data.getSLArrayInfoT().getarray().getarrayRef() != arrays[i].getDeviceObject().getArrayRef() )
            continue;
          // One ContainerNodeHelper per free hole, numbered from 0 to freeCount minus one, after
          // the virtual drives; a freeCount of 2 adds holes 0 and 1.
          for ( short hole = 0; hole < data.getSLArrayInfoT().getfreeCount(); hole++ )
            add( arrayNode, new ContainerNodeHelper( adapter, arrays[i], new ArrayHoleData( data, hole ) ) );
        }
      }
    }
    return root;
  }

  // Shows the detail of the node selected in the tree shown; the Operations menu follows it when it opens.
  private void showSelection()
  {
    if ( m_rebuilding )
      return;
    // The previous panel is told it is closing before its reference is dropped, so it can detach
    // from its helper.
    if ( m_detailPanel != null )
      m_detailPanel.canClose();
    m_detailPanel = null;
    m_node = null;
    // The area is emptied first, so it stays blank when nothing is selected.
    m_detailArea.removeAll();
    JTree tree = getShownTree();
    TreePath path = tree.getSelectionPath();
    if ( path != null )
    {
      m_lastPosition = tree.getRowForPath( path );
      m_node = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
      m_detailArea.add( getDetail( m_node ), BorderLayout.CENTER );
    }
    m_detailArea.revalidate();
    m_detailArea.repaint();
  }

  private Component getDetail( Object node )
  {
    // Only adapter nodes set m_detailPanel. Enclosures get a scrolled graphical view, and every
    // other node gets a top-aligned label of its toString.
    if ( node instanceof AdapterHelper )
    {
      m_detailPanel = new AdapterDetailPanel( (AdapterHelper)node, this );
      return m_detailPanel;
    }
    if ( node instanceof EnclosureHelper )
      return new JScrollPane( new EnclosureGraphicalView( (EnclosureHelper)node ) );
    JLabel text = new JLabel( node.toString() );
    text.setVerticalAlignment( JLabel.TOP );
    return text;
  }

  // The operations of the selected node: an adapter's, a free capacity's Create Virtual Drive, a
  // virtual drive's.
  private void fillMenu()
  {
    // The menu is cleared each time, so no item from the previous node remains; a node of any
    // other type leaves the menu empty.
    m_operationsMenu.removeAll();
    if ( m_node instanceof AdapterHelper )
      ((AdapterDetailPanel)m_detailPanel).populateOperationMenu( m_operationsMenu );
    else if ( m_node instanceof ContainerNodeHelper )
    {
      // No item is added when getCreateVDMenuItem returns null.
      JMenuItem item = new CapacityNode( (ContainerNodeHelper)m_node ).getCreateVDMenuItem();
      if ( item != null )
        m_operationsMenu.add( item );
    }
    else if ( m_node instanceof LogicalDriveHelper )
    {
      // Final so the listeners below can use it; each item issues its own OperationDetails on this
      // drive.
      final LogicalDriveHelper drive = (LogicalDriveHelper)m_node;
      ArrayList operations = drive.getOperationList();
      for ( int index = 0; index < operations.size(); index++ )
      {
        final OperationDetails operation = (OperationDetails)operations.get( index );
        JMenuItem item = new JMenuItem( operation.getText() );
        item.setToolTipText( operation.getDescription() );
        // Disabled operations still appear, greyed out.
        item.setEnabled( !operation.isDisabled() );
        if ( operation.getMnemonics() != 0 )
          item.setMnemonic( operation.getMnemonics() );
        item.addActionListener( new ActionListener()
        {
          public void actionPerformed( ActionEvent e )
          {
            drive.issueOperation( operation );
          }
        } );
        m_operationsMenu.add( item );
      }
    }
  }
}

package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is used for showing the tree panel containing Drive groups
 * and Virtual Drives nodes.
 */
public class DGVDTreePanel extends JPanel
{
    private JTree                   m_driveGroupTree    = null;
    private DefaultTreeModel        m_dgTreeModel       = null;
    private DefaultMutableTreeNode  m_dgRootNode        = null;

    private Object                  m_rootNodeUserObj   = null;
    private List<DriveGroup>        m_driveGroups       = null;


    public DGVDTreePanel(Object rootNodeObj, List<DriveGroup> dgList)
    {

        m_rootNodeUserObj = rootNodeObj;
        m_driveGroups = dgList;
        m_dgRootNode = new DefaultMutableTreeNode(m_rootNodeUserObj);

        for(byte i=0; i<m_driveGroups.size(); i++)
        {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode((DriveGroup)m_driveGroups.get(i));
            // Plain add() without events is enough here because no JTree exists yet; VD nodes are
            // added only by initData().
            m_dgRootNode.add(node);
        }

        m_dgTreeModel = new DefaultTreeModel(m_dgRootNode);
        m_driveGroupTree = new JTree(m_dgTreeModel);
        m_driveGroupTree.setEditable(false);
        m_driveGroupTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_driveGroupTree.setShowsRootHandles(true);
        m_driveGroupTree.setRootVisible(true);
        m_driveGroupTree.setCellRenderer(new DriveGroupTreeCellRenderer());

        // set selection on first DG node
        DefaultMutableTreeNode firstNode = (DefaultMutableTreeNode)m_dgRootNode.getChildAt(0);
        // The list must hold at least one drive group, or getChildAt(0) throws
        // ArrayIndexOutOfBoundsException. Listeners can only be added after construction, so none
        // sees this first selection.
        m_driveGroupTree.setSelectionPath(new TreePath(firstNode.getPath()));

        JScrollPane treeScrollPanel = new JScrollPane(m_driveGroupTree);
        // Sized once from the tree at this point, which holds only the root and DG rows.
        treeScrollPanel.setPreferredSize(m_driveGroupTree.getPreferredSize());

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1f;
        gbc.weighty = 1f;

        add(treeScrollPanel, gbc);
    }//End of constructor

    /**
     * Populates the tree model with the given DG list.
     * @param list List<DriveGroup>
     */
    public void initData(List<DriveGroup> list)
    {
        m_driveGroups = list;
        // Nodes are removed and added through the model so it fires events and the visible tree
        // stays in step. Clearing first keeps a repeat call from duplicating nodes.
        clearChildNodes(m_dgRootNode);

        for(byte i=0; i<m_driveGroups.size(); i++)
        {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(m_driveGroups.get(i));
            m_dgTreeModel.insertNodeInto(node, m_dgRootNode, m_dgRootNode.getChildCount());
        }

        for(int i=0; i<m_dgRootNode.getChildCount(); i++)
        {
            DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode)m_dgRootNode.getChildAt(i);
            // Every child of the root is expected to hold a DriveGroup.
            DriveGroup dg = (DriveGroup)((DefaultMutableTreeNode)dgNode).getUserObject();

            List<VirtualDrive> vdList = dg.getVirtualDrives();

            if(vdList!=null && !vdList.isEmpty())
            {
                for(int j=0; j<vdList.size(); j++)
                {
                    VirtualDrive vd = (VirtualDrive)vdList.get(j);
                    // Each call moves the selection to that DG node, so listeners fire and
                    // selection ends on the last DG that has VDs.
                    addVirtualDrive(dgNode, vd);
                }
            }//End of if
        }//End of for
    }//End of initData.

    /**
     * selects the root Node of the tree
     */
    public void selectRootNode()
    {
        m_driveGroupTree.setSelectionPath(new TreePath(m_dgRootNode.getPath()));
    }

    /**
     * selects the first DriveGroup node of the tree
     */
    public void selectFirstDGNode()
    {
        // Throws ArrayIndexOutOfBoundsException when the root has no DG children.
        DefaultMutableTreeNode firstNode = (DefaultMutableTreeNode)m_dgRootNode.getChildAt(0);
        m_driveGroupTree.setSelectionPath(new TreePath(firstNode.getPath()));
    }

    /**
     * deletes the currently selected node
     */
    public void removeCurrentlySelectedVirtualDrive()
    {
        TreePath currSelPath = m_driveGroupTree.getSelectionPath();

        if (currSelPath != null)
        {
            DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)currSelPath.getLastPathComponent();
            MutableTreeNode parentNode = (MutableTreeNode)lastNode.getParent();

            if(parentNode != null)
            {
                // Any selected node except the root is removed, including a DG node with its VDs.
                // Selection then moves to the parent so it never stays on a detached node.
                m_dgTreeModel.removeNodeFromParent(lastNode);
                m_driveGroupTree.setSelectionPath(currSelPath.getParentPath());
                m_dgTreeModel.nodeChanged(parentNode);
            }
        }//End of if
     }//End of removeCurrentlySelectedVirtualDrive.

    /**
     * Updates the currently selected Virtual Drive in the drive group tree.
     */
    public void updateCurrentlySelectedVirtualDrive()
    {
        TreePath currSelPath = m_driveGroupTree.getSelectionPath();

        if (currSelPath != null)
        {
            DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)currSelPath.getLastPathComponent();
            m_dgTreeModel.nodeChanged(lastNode); // update VD node
            m_dgTreeModel.nodeChanged(lastNode.getParent()); // update DG node of the VD
            // Labels come from toString(), and a DG label shows available capacity, so both nodes
            // are redrawn before selection moves up to the parent.
            m_driveGroupTree.setSelectionPath(currSelPath.getParentPath()); // need to set selection again on DG
        }//End of if
    }//End of updateCurrentlySelectedVirtualDrive.

    public void addVirtualDrive(DefaultMutableTreeNode parentNode, Object userObj)
    {
        DefaultMutableTreeNode vdChildNode = new DefaultMutableTreeNode(userObj);
        m_dgTreeModel.insertNodeInto(vdChildNode, parentNode, parentNode.getChildCount());

        //Make sure the user can see the lovely new node.
        m_driveGroupTree.scrollPathToVisible(new TreePath(vdChildNode.getPath()));

        //select the parent DriveGroup node
        m_driveGroupTree.setSelectionPath(new TreePath(parentNode.getPath()));
    }//End of addVirtualDrive.

    /**
     * Adds a TreeSelectionListener to listen the events on m_driveGroupTree
     * @param l TreeSelectionListener
     */
    public void addTreeSelectionListener(TreeSelectionListener l)
    {
        m_driveGroupTree.addTreeSelectionListener(l);
    }

    /**
     * Removes the TreeSelectionListener attached to the m_driveGroupTree.
     * @param l TreeSelectionListener
     */
    public void removeTreeSelectionListener(TreeSelectionListener l)
    {
        m_driveGroupTree.removeTreeSelectionListener(l);
    }

    public JTree getDriveGroupTree()
    {
        return m_driveGroupTree;
    }//End of getDriveGroupTree.


    public void clearChildNodes(DefaultMutableTreeNode parentNode)
    {
        int childCount = parentNode.getChildCount();
        while(childCount>0)
        {
            // Always takes child 0 and re-reads the count, since each removal shifts the rest
            // down. Grandchildren are removed first, each with its own event.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)parentNode.getChildAt(0);
            clearChildNodes(node);
            m_dgTreeModel.removeNodeFromParent(node);

            childCount = parentNode.getChildCount();
        }
    }


    /**
     * A cell renderer class for the drive group tree.
     */
    class DriveGroupTreeCellRenderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                      boolean selected,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row,
                                                      boolean hasFocus)
        {

            // DefaultTreeCellRenderer returns itself, a JLabel, so the cast holds.
            JLabel l = (JLabel)super.getTreeCellRendererComponent(tree, value,
                                                                  selected,
                                                                  expanded,
                                                                  leaf,
                                                                  row,
                                                                  hasFocus);

            Object obj = ((DefaultMutableTreeNode)value).getUserObject();

            // AdapterHelper is checked first. Other user objects keep the default icon set by
            // super.
            if(obj instanceof AdapterHelper)
            {
                AdapterHelper ah = (AdapterHelper)obj;
                l.setIcon(ah.getImageIcon());
            }//End of if

            else if(obj instanceof DriveGroup)
            {
                String arrayImgPath = Resource.getString("ARRAY_IMAGE", "array.png");
                // The image path comes from a resource key with a default, and is loaded through
                // the system class loader on every paint of the node.
                l.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(arrayImgPath))));
            }//End of else-if

            else if(obj instanceof VirtualDrive)
            {
                String vdImgPath = Resource.getString("VOLUME_IMAGE", "volume.png");
                l.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(vdImgPath))));
            }//End of else-if

            return l;

        }//End of method getTreeCellRendererComponent
    }//End of class DriveGroupTreeCellRenderer
}//End of class DGVDTreePanel

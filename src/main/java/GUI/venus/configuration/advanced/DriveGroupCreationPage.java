/*
 * Lets the user build new drive groups from the adapter's unconfigured drives and keeps them in
 * the engine taken from the wizard data. The drives being added sit in m_newSpans until Accept
 * validates them against the chosen RAID level, turns them into a DriveGroup with spans and hands
 * it to the engine. Every change ends in refresh, which rebuilds the tree from the engine plus the
 * pending spans. It also recomputes the free-drive table, leaving out every drive already used,
 * and disables the rows that may not mix with the first pending drive. reinitialise must run
 * before the panel is built, because refresh needs the adapter helper and the engine.
 */
package GUI.venus.configuration.advanced;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Advanced mode, first step: drive groups built from unconfigured drives. The user picks a RAID
 * level, adds drives to a span (more spans for RAID 10, 50 and 60), accepts the drive group and
 * may give it dedicated hot spares. Next is enabled once a drive group is accepted.
 */
public class DriveGroupCreationPage extends DefaultWizardPage
{
  /**
   * RAID_TEXT, RAID_PRL and MIN_DRIVES_PER_SPAN are parallel arrays indexed by the RAID combo
   * box's selected index; FIRST_SPANNED marks where the multi-span levels start.
   */
  private static final String[] RAID_TEXT = {"RAID 0", "RAID 1", "RAID 5", "RAID 6", "RAID 10", "RAID 50", "RAID 60"};
  // Primary RAID level of each entry; the spanned entries are the last three.
  private static final byte[] RAID_PRL = {0, 1, 5, 6, 1, 5, 6};
  private static final int[] MIN_DRIVES_PER_SPAN = {1, 2, 3, 3, 2, 3, 3};
  private static final int FIRST_SPANNED = 4;

  private AdapterHelper                m_adapterHelper = null;
  private AdvanceConfigEngine          m_engine = null;
  private JPanel                       m_panel = null;
  private JComboBox                    m_cmbRaidLevel = null;
  private JTable                       m_tblDrives = null;
  private UnconfiguredDrivesTableModel m_drivesModel = null;
  private ArrayList<PhysicalDriveHelper> m_freeDrives = new ArrayList<PhysicalDriveHelper>();
  private JTree                        m_dgTree = null;
  private JButton                      m_btnAddSpan = null;
  // The spans of the drive group being built, the last one receiving drives.
  private List<List<PhysicalDriveHelper>> m_newSpans = new ArrayList<List<PhysicalDriveHelper>>();

  protected void reinitialise()
  {
    m_adapterHelper = (AdapterHelper)m_hmWizardData.get("AdapterHelper");
    m_engine = (AdvanceConfigEngine)m_hmWizardData.get("AdvanceConfigEngine");
    // refresh touches the widgets, so it only runs once getContentPanel has built them; on first
    // display getContentPanel refreshes instead.
    if(m_panel != null)
    {
      refresh(null);
    }
    // Next stays enabled only while the engine holds at least one newly accepted drive group.
    setNextButtonStatus(!m_engine.getNewlyCreatedDriveGroups().isEmpty());
  }

  public JPanel getContentPanel()
  {
    if(m_panel == null)
    {
      m_cmbRaidLevel = new JComboBox(RAID_TEXT);
      m_cmbRaidLevel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Changing the RAID level throws away the drive group being built, since its drives were
          // chosen for the previous level.
          m_newSpans.clear();
          refresh(null);
        }
      });
      JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
      top.add(new JLabel(Resource.getString("", "RAID Level") + ":"));
      top.add(m_cmbRaidLevel);

      // The model starts on the empty list; refresh replaces m_freeDrives and passes the new list
      // to updateModel, so table row i always maps to m_freeDrives.get(i).
      m_drivesModel = new UnconfiguredDrivesTableModel(m_freeDrives);
      m_tblDrives = new JTable(m_drivesModel);
      m_tblDrives.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      UnconfiguredPdTableCellRender renderer = new UnconfiguredPdTableCellRender();
      for(int i = 0; i < m_drivesModel.getColumnCount(); i++)
      {
        m_tblDrives.getColumnModel().getColumn(i).setCellRenderer(renderer);
      }
      m_tblDrives.getColumnModel().getColumn(0).setPreferredWidth(200);
      JScrollPane drivesPane = new JScrollPane(m_tblDrives);
      drivesPane.setPreferredSize(new Dimension(420, 300));

      m_dgTree = new JTree(new DefaultMutableTreeNode());
      JScrollPane treePane = new JScrollPane(m_dgTree);
      treePane.setPreferredSize(new Dimension(330, 300));

      JPanel buttons = new JPanel(new GridLayout(0, 1, 4, 4));
      buttons.add(button(Resource.getString("", "Add to Span"), new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          addSelectedDrives();
        }
      }));
      m_btnAddSpan = button(Resource.getString("", "Add Span"), new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          m_newSpans.add(new ArrayList<PhysicalDriveHelper>());
          refresh(null);
        }
      });
      buttons.add(m_btnAddSpan);
      buttons.add(button(Resource.getString("", "Accept Drive Group"), new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          acceptDriveGroup();
        }
      }));
      buttons.add(button(Resource.getString("", "Add Hot Spare"), new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          addHotSpare();
        }
      }));
      buttons.add(button(Resource.getString("", "Reclaim"), new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          reclaim();
        }
      }));
      JPanel buttonColumn = new JPanel(new BorderLayout());
      buttonColumn.add(buttons, BorderLayout.NORTH);

      m_panel = new JPanel(new BorderLayout(8, 8));
      m_panel.add(top, BorderLayout.NORTH);
      m_panel.add(drivesPane, BorderLayout.WEST);
      m_panel.add(buttonColumn, BorderLayout.CENTER);
      m_panel.add(treePane, BorderLayout.EAST);
      refresh(null);
    }
    return m_panel;
  }

  public String getPageID()
  {
    return "AdvanceDGCreationPage";
  }

  public String getTitle()
  {
    return Resource.getString("ADVANCED_DG_CREATION_TITLE", "Create Drive Group");
  }

  public void onNext()
  {
    m_iTrigger = 0;
    super.onNext();
  }

  private static JButton button(String text, ActionListener l)
  {
    JButton b = new JButton(text);
    b.addActionListener(l);
    return b;
  }

  /**
   * Adds the selected rows that are not disabled to the last span; a drive that may not mix with
   * the first drive of the drive group is left out.
   */
  private void addSelectedDrives()
  {
    int[] rows = m_tblDrives.getSelectedRows();
    ArrayList<Integer> disabled = m_drivesModel.getDisableRows();
    // The first Add to Span creates the first span, so the user need not press Add Span for a
    // single-span level.
    if(m_newSpans.isEmpty())
    {
      m_newSpans.add(new ArrayList<PhysicalDriveHelper>());
    }
    List<PhysicalDriveHelper> span = m_newSpans.get(m_newSpans.size() - 1);
    for(int i = 0; i < rows.length; i++)
    {
      PhysicalDriveHelper pd = m_freeDrives.get(rows[i]);
      // The first drive is fetched on every pass, so when the group was empty, the drives after
      // the first one added are checked against it.
      PhysicalDriveHelper first = getFirstNewDrive();
      // The disabled rows were computed in the last refresh against the first pending drive; the
      // explicit mix check also covers a group that was empty at that time.
      if(disabled.contains(Integer.valueOf(rows[i])) || (first != null
          && !m_adapterHelper.isDriveMixAllowed(first.getDeviceObject(), pd.getDeviceObject(), false)))
      {
        continue;
      }
      span.add(pd);
    }
    refresh(null);
  }

  private void acceptDriveGroup()
  {
    // The selected index picks the entry in the parallel arrays; for example, index 5 is RAID 50,
    // with primary level 5 and at least 3 drives per span.
    int level = m_cmbRaidLevel.getSelectedIndex();
    List<List<PhysicalDriveHelper>> spans = new ArrayList<List<PhysicalDriveHelper>>();
    // Empty spans are dropped, such as one just added with Add Span and left unfilled.
    for(int i = 0; i < m_newSpans.size(); i++)
    {
      if(!m_newSpans.get(i).isEmpty())
      {
        spans.add(m_newSpans.get(i));
      }
    }

    String error = null;
    // For example, RAID 50 with only one filled span, or any level with no drives at all, fails
    // here.
    if(spans.isEmpty() || (level >= FIRST_SPANNED && spans.size() < 2))
    {
      error = RAID_TEXT[level] + ": " + Resource.getString("MSG_DG_SPANS_NEEDED",
        (level >= FIRST_SPANNED) ? "add drives to two or more spans." : "add drives to the span.");
    }
    for(int i = 0; error == null && i < spans.size(); i++)
    {
      int n = spans.get(i).size();
      // Each span is compared with the first one, so spans of 3, 3 and 4 drives fail on the third.
      if(n != spans.get(0).size())
      {
        error = Resource.getString("MSG_DG_SPANS_UNEVEN", "Every span needs the same number of drives.");
      }
      else if(n < MIN_DRIVES_PER_SPAN[level] || (RAID_PRL[level] == 1 && n != 2))
      {
        error = RAID_TEXT[level] + ": " + Resource.getString("MSG_DG_DRIVES_PER_SPAN", "drives in each span") + ": "
          + ((RAID_PRL[level] == 1) ? "2" : MIN_DRIVES_PER_SPAN[level] + " " + Resource.getString("", "or more")) + ".";
      }
    }
    if(error != null)
    {
      JOptionPane.showMessageDialog(this, error, getTitle(), JOptionPane.ERROR_MESSAGE);
      return;
    }

    // The group only records the primary level; a spanned level is told apart by having more than
    // one span.
    DriveGroup dg = new DriveGroup(RAID_PRL[level]);
    for(int i = 0; i < spans.size(); i++)
    {
      Span span = new Span(dg, spans.get(i));
      // Each span takes an array reference from the engine, and reclaim gives it back.
      span.setSpanId(m_engine.getArrayRef());
      dg.addSpan(span);
    }
    // The drive group id is the first span's id, which the summary also uses as the group's
    // number.
    dg.setDriveGroupId(dg.getSpans().get(0).getSpanId());
    dg.setAsCompleted(true);
    m_engine.addNewDriveGroup(dg);
    // Other pages can read this wizard-data flag to learn that the set of drive groups changed.
    m_hmWizardData.put("DGsModified", Boolean.TRUE);
    m_newSpans.clear();
    // Selecting the new group lets Add Hot Spare target it right away.
    refresh(dg);
    setNextButtonStatus(true);
  }

  private void addHotSpare()
  {
    DriveGroup dg = getSelectedDriveGroup();
    // Only the first selected row is used, so one spare is added per click.
    int row = m_tblDrives.getSelectedRow();
    if(dg == null || row < 0)
    {
      JOptionPane.showMessageDialog(this, Resource.getString("MSG_SELECT_SPARE_AND_DG",
        "Select an unconfigured drive and an accepted drive group."), getTitle(), JOptionPane.ERROR_MESSAGE);
      return;
    }
    // refresh counts hot spare drives as used, so this drive leaves the free table.
    dg.addDedicatedHotspare(new DedicatedHotSpare(m_freeDrives.get(row)));
    refresh(dg);
  }

  /**
   * Removes the selected accepted drive group (its array references and target ids go back to the
   * engine), or else the drive group being built.
   */
  private void reclaim()
  {
    DriveGroup dg = getSelectedDriveGroup();
    // No group is found when nothing is selected, or when the root or a node of the pending group
    // is selected, because those nodes hold strings; in that case the pending spans are discarded.
    if(dg == null)
    {
      m_newSpans.clear();
    }
    else
    {
      m_engine.removeDriveGroup(dg);
      for(int i = 0; i < dg.getSpans().size(); i++)
      {
        m_engine.returnArrayRef(dg.getSpans().get(i).getSpanId());
      }
      m_hmWizardData.put("DGsModified", Boolean.TRUE);
    }
    refresh(null);
    // Removing the last accepted group disables Next again.
    setNextButtonStatus(!m_engine.getNewlyCreatedDriveGroups().isEmpty());
  }

  /**
   * Returns the first drive of the first non-empty pending span, or null while nothing is pending;
   * every mix check compares against it.
   */
  private PhysicalDriveHelper getFirstNewDrive()
  {
    for(int i = 0; i < m_newSpans.size(); i++)
    {
      if(!m_newSpans.get(i).isEmpty())
      {
        return m_newSpans.get(i).get(0);
      }
    }
    return null;
  }

  /**
   * Walks the path from the root down, so a span, drive or hot spare node under an accepted group
   * also yields that group.
   */
  private DriveGroup getSelectedDriveGroup()
  {
    TreePath path = m_dgTree.getSelectionPath();
    for(int i = 0; path != null && i < path.getPathCount(); i++)
    {
      Object obj = ((DefaultMutableTreeNode)path.getPathComponent(i)).getUserObject();
      if(obj instanceof DriveGroup)
      {
        return (DriveGroup)obj;
      }
    }
    return null;
  }

  /**
   * Lists the unconfigured drives no drive group of this run uses (rows that may not mix with the
   * drive group being built are disabled) and rebuilds the tree, selecting selDG.
   */
  private void refresh(DriveGroup selDG)
  {
    List newDGs = m_engine.getNewlyCreatedDriveGroups();
    List<PhysicalDriveHelper> used = new ArrayList<PhysicalDriveHelper>();
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(Resource.getString("", "Drive Groups"));
    DefaultMutableTreeNode selNode = null;
    for(int i = 0; i < newDGs.size(); i++)
    {
      DriveGroup dg = (DriveGroup)newDGs.get(i);
      DefaultMutableTreeNode dgNode = new DefaultMutableTreeNode(dg);
      root.add(dgNode);
      // Compares by identity, so only the very DriveGroup object just accepted is reselected.
      if(dg == selDG)
      {
        selNode = dgNode;
      }
      for(int j = 0; j < dg.getSpans().size(); j++)
      {
        Span span = dg.getSpans().get(j);
        addSpanNode(dgNode, span.getText(), span.getPhysicalDrivesList());
        used.addAll(span.getPhysicalDrivesList());
      }
      for(int j = 0; dg.getDHSPList() != null && j < dg.getDHSPList().size(); j++)
      {
        dgNode.add(new DefaultMutableTreeNode(dg.getDHSPList().get(j)));
        used.add(dg.getDHSPList().get(j).getPhysicalDriveHelper());
      }
    }
    if(!m_newSpans.isEmpty())
    {
      DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(Resource.getString("", "New drive group") + ": "
        + RAID_TEXT[m_cmbRaidLevel.getSelectedIndex()]);
      root.add(newNode);
      for(int i = 0; i < m_newSpans.size(); i++)
      {
        // Pending spans are labelled from 0, in the order they were added.
        addSpanNode(newNode, Resource.getString("", "Span") + " " + i, m_newSpans.get(i));
        used.addAll(m_newSpans.get(i));
      }
    }
    // A new model loses all expansion, so the rows are expanded again; getRowCount grows as rows
    // open, which lets the loop reach the nested drive nodes.
    m_dgTree.setModel(new DefaultTreeModel(root));
    for(int i = 0; i < m_dgTree.getRowCount(); i++)
    {
      m_dgTree.expandRow(i);
    }
    if(selNode != null)
    {
      m_dgTree.setSelectionPath(new TreePath(selNode.getPath()));
    }

    // A new list rather than a cleared one: the model receives this list, and rows are indexed
    // against it.
    m_freeDrives = new ArrayList<PhysicalDriveHelper>();
    PhysicalDriveHelper[] unconfigured = m_adapterHelper.getUnconfiguredPhysicalDrives();
    for(int i = 0; unconfigured != null && i < unconfigured.length; i++)
    {
      if(!used.contains(unconfigured[i]))
      {
        m_freeDrives.add(unconfigured[i]);
      }
    }
    ArrayList<Integer> disabled = new ArrayList<Integer>();
    PhysicalDriveHelper first = getFirstNewDrive();
    // Without a pending drive, no row is disabled.
    for(int i = 0; first != null && i < m_freeDrives.size(); i++)
    {
      if(!m_adapterHelper.isDriveMixAllowed(first.getDeviceObject(), m_freeDrives.get(i).getDeviceObject(), false))
      {
        disabled.add(Integer.valueOf(i));
      }
    }
    m_drivesModel.setDisableRows(disabled);
    m_drivesModel.updateModel(m_freeDrives);

    int last = m_newSpans.size() - 1;
    // Add Span is enabled only for the spanned levels, and only once the last span has a drive, so
    // two empty spans never pile up.
    m_btnAddSpan.setEnabled(m_cmbRaidLevel.getSelectedIndex() >= FIRST_SPANNED && last >= 0
      && !m_newSpans.get(last).isEmpty());
  }

  private static void addSpanNode(DefaultMutableTreeNode parent, String text, List<PhysicalDriveHelper> drives)
  {
    DefaultMutableTreeNode spanNode = new DefaultMutableTreeNode(text);
    parent.add(spanNode);
    for(int i = 0; i < drives.size(); i++)
    {
      spanNode.add(new DefaultMutableTreeNode(drives.get(i)));
    }
  }
}

/*
 * Edits the new virtual drives of the engine's drive groups. A DGVDTreePanel shows the groups and
 * drives, and its selection drives showSelection, which fills the form and enables the buttons.
 * Create, Update and Delete change the DriveGroup and the tree together and take or return target
 * ids through the engine. Create, Delete and initDriveGroups then recompute the completion state
 * for the listeners. cleanUp detaches the tree listener and drops all change listeners.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;

import SASKernel.SASAdapter.SASAdapter;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Advanced mode, second step: the engine's drive groups with their new virtual drives in a tree,
 * and the settings of the selected one. Create adds a virtual drive to the selected drive group,
 * Update changes the selected virtual drive, Delete removes it. After each change the listeners
 * get a ChangeEvent whose source is a Boolean: true when there is a virtual drive and every new
 * drive group has one.
 */
public class VDCreationPanel extends JPanel
{
  /**
   * The index of each unit is used as the exponent in getSizeInBlocks, and the entries must match
   * the unit text that getConvertedSize produces.
   */
  private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

  private AdvanceConfigEngine   m_engine = null;
  private DGVDTreePanel         m_treePanel = null;
  private TreeSelectionListener m_treeListener = null;
  private List<ChangeListener>  m_listeners = new ArrayList<ChangeListener>();
  private JPanel                m_formPanel = null;
  private JTextField            m_txtName = new JTextField(16);
  private JTextField            m_txtSize = new JTextField(8);
  private JComboBox             m_cmbUnit = new JComboBox(UNITS);
  private JLabel                m_lblSizeRange = new JLabel();
  private JComboBox             m_cmbStripe = null;
  private JComboBox             m_cmbRead = null;
  private JComboBox             m_cmbWrite = null;
  private JComboBox             m_cmbIO = null;
  private JComboBox             m_cmbAccess = null;
  private JComboBox             m_cmbDiskCache = null;
  private JComboBox             m_cmbInit = null;
  private JButton               m_btnCreate = null;
  private JButton               m_btnUpdate = null;
  private JButton               m_btnDelete = null;

  public VDCreationPanel(AdvanceConfigEngine engine, AdapterHelper adapterHelper)
  {
    m_engine = engine;
    SASAdapter adapter = (SASAdapter)adapterHelper.getDeviceObject();

    // Stripe sizes from 8 KB up to the controller's largest; its default is preselected.
    int maxStripe = adapter.getInformation().getstripeSizeOptions_MR_CTRL_INFO().getmax();
    // If reading the controller defaults throws, the largest stripe size is preselected instead.
    int defStripe = maxStripe;
    try
    {
      defStripe = adapter.getMFCDefaults().getstripeSize();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    List<Byte> stripes = new ArrayList<Byte>();
    // Math.min keeps at least one entry when the maximum code is below 4; for example, a maximum
    // of 7 gives codes 4, 5, 6 and 7.
    for(int code = Math.min(4, maxStripe); code <= maxStripe; code++)
    {
      stripes.add(Byte.valueOf((byte)code));
    }
    VDSettingsPanelRenderers r = new VDSettingsPanelRenderers();
    m_cmbStripe = combo(stripes.toArray(new Byte[0]), r.new StripeSizeRenderer());
    // A default code that is not in the list leaves the first entry selected.
    m_cmbStripe.setSelectedItem(Byte.valueOf((byte)defStripe));
    // The first code in each array is the initial choice; the renderers turn the codes into the
    // displayed words.
    m_cmbRead = combo(new Byte[] {0, 4, 12}, r.new LDReadPolicyRenderer());
    m_cmbWrite = combo(new Byte[] {1, 0, 17}, r.new LDWritePolicyRenderer());
    m_cmbIO = combo(new Byte[] {0, 96}, r.new LDIOPolicyRenderer());
    m_cmbAccess = combo(new Byte[] {0, 2, 3}, r.new LDAccessPolicyRenderer());
    m_cmbDiskCache = combo(new Byte[] {0, 1, 2}, r.new PDCachePolicyRenderer());
    m_cmbInit = combo(new Byte[] {0, 1, 2}, r.new InitStateRenderer());

    // The fields keep their width and the range sits below the size, so a longer range text does
    // not squeeze them on the page, which is packed once.
    m_txtName.setMinimumSize(m_txtName.getPreferredSize());
    m_txtSize.setMinimumSize(m_txtSize.getPreferredSize());
    JPanel sizeFields = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    sizeFields.add(m_txtSize);
    sizeFields.add(m_cmbUnit);
    JPanel sizePanel = new JPanel(new BorderLayout());
    sizePanel.add(sizeFields, BorderLayout.NORTH);
    sizePanel.add(m_lblSizeRange, BorderLayout.SOUTH);

    m_formPanel = new JPanel(new GridBagLayout());
    addRow(0, "Virtual drive name", m_txtName);
    addRow(1, "Capacity", sizePanel);
    addRow(2, "Stripe size", m_cmbStripe);
    addRow(3, "Read policy", m_cmbRead);
    addRow(4, "Write policy", m_cmbWrite);
    addRow(5, "I/O policy", m_cmbIO);
    addRow(6, "Access policy", m_cmbAccess);
    addRow(7, "Disk cache policy", m_cmbDiskCache);
    addRow(8, "Initialization", m_cmbInit);

    m_btnCreate = new JButton(Resource.getString("", "Create"));
    m_btnCreate.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        createVirtualDrive();
      }
    });
    m_btnUpdate = new JButton(Resource.getString("", "Update"));
    m_btnUpdate.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        updateVirtualDrive();
      }
    });
    m_btnDelete = new JButton(Resource.getString("", "Delete"));
    m_btnDelete.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        deleteVirtualDrive();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_btnCreate);
    buttons.add(m_btnUpdate);
    buttons.add(m_btnDelete);

    JPanel right = new JPanel(new BorderLayout());
    right.add(m_formPanel, BorderLayout.NORTH);
    right.add(buttons, BorderLayout.SOUTH);

    m_treePanel = new DGVDTreePanel(adapterHelper, m_engine.getDriveGroups());
    m_treePanel.setPreferredSize(new Dimension(330, 330));
    // The listener is kept in a field so that cleanUp can remove the same instance.
    m_treeListener = new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        showSelection();
      }
    };
    m_treePanel.addTreeSelectionListener(m_treeListener);

    setLayout(new BorderLayout(8, 8));
    add(m_treePanel, BorderLayout.WEST);
    add(right, BorderLayout.CENTER);
  }

  public JButton getDefaultButton()
  {
    return m_btnCreate;
  }

  /**
   * Shows the engine's drive groups again with their virtual drives, the first one selected.
   */
  public void initDriveGroups()
  {
    m_treePanel.initData(m_engine.getDriveGroups());
    if(!m_engine.getDriveGroups().isEmpty())
    {
      m_treePanel.selectFirstDGNode();
    }
    // Listeners get the state once the tree is loaded, even before anything is edited.
    fireStateChanged();
  }

  public void addChangeListener(ChangeListener l)
  {
    m_listeners.add(l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    m_listeners.remove(l);
  }

  public void cleanUp()
  {
    m_treePanel.removeTreeSelectionListener(m_treeListener);
    m_listeners.clear();
  }

  private static JComboBox combo(Byte[] items, DefaultListCellRenderer renderer)
  {
    JComboBox cmb = new JComboBox(items);
    cmb.setRenderer(renderer);
    return cmb;
  }

  private void addRow(int row, String label, JComponent field)
  {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridy = row;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(3, 4, 3, 4);
    m_formPanel.add(new JLabel(Resource.getString("", label) + ":"), gbc);
    gbc.gridx = 1;
    m_formPanel.add(field, gbc);
  }

  /**
   * Returns the user object of the last selected tree node, or null when nothing is selected.
   */
  private Object getSelectedObject()
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_treePanel.getDriveGroupTree().getLastSelectedPathComponent();
    return (node == null) ? null : node.getUserObject();
  }

  /**
   * A drive group shows empty settings for a new virtual drive of its free capacity; a virtual
   * drive shows its own.
   */
  private void showSelection()
  {
    Object obj = getSelectedObject();
    boolean isVD = obj instanceof VirtualDrive;
    boolean isDG = obj instanceof DriveGroup;

    if(isVD)
    {
      VirtualDrive vd = (VirtualDrive)obj;
      m_txtName.setText(vd.getName());
      setSize(vd.getSize());
      // The upper bound adds the drive's own size to the group's free space, since resizing may
      // reuse it; for example, 1000 free blocks and a 500-block drive allow up to 1500.
      setSizeRange(vd.getDriveGroup().getCapacity().getMinSizeInBlocks(), vd.getDriveGroup().getFreeSizeInBlocks() + vd.getSize());
      m_cmbStripe.setSelectedItem(Byte.valueOf(vd.getStripeSize()));
      m_cmbRead.setSelectedItem(Byte.valueOf(vd.getReadPolicy()));
      m_cmbWrite.setSelectedItem(Byte.valueOf(vd.getWritePolicy()));
      m_cmbIO.setSelectedItem(Byte.valueOf(vd.getIOPolicy()));
      m_cmbAccess.setSelectedItem(Byte.valueOf(vd.getAccessPolicy()));
      m_cmbDiskCache.setSelectedItem(Byte.valueOf(vd.getDiskCachePolicy()));
      m_cmbInit.setSelectedItem(Byte.valueOf(vd.getInitState()));
    }
    else if(isDG)
    {
      Capacity cap = ((DriveGroup)obj).getCapacity();
      m_txtName.setText("");
      // A selected group only resets the name and size, preset to the largest allowed; the policy
      // boxes keep their last values.
      setSize(cap.getMaxSizeInBlocks());
      setSizeRange(cap.getMinSizeInBlocks(), cap.getMaxSizeInBlocks());
    }
    // Create needs a selected group that can take another virtual drive and still has free blocks.
    m_btnCreate.setEnabled(isDG && ((DriveGroup)obj).canAddVD() && ((DriveGroup)obj).getFreeSizeInBlocks() > 0);
    m_btnUpdate.setEnabled(isVD);
    m_btnDelete.setEnabled(isVD);
  }

  private void setSize(long blocks)
  {
    // getConvertedSize gives "<number> <unit>", e.g. "136.73 GB".
    String[] text = KernelConstants.getConvertedSize(blocks).split(" ");
    m_txtSize.setText(text[0]);
    m_cmbUnit.setSelectedItem(text[1]);
  }

  private void setSizeRange(long min, long max)
  {
    m_lblSizeRange.setText("(" + KernelConstants.getConvertedSize(min) + " - " + KernelConstants.getConvertedSize(max) + ")");
  }

  /**
   * The typed size in blocks, or -1 when it is not a number.
   */
  private long getSizeInBlocks()
  {
    try
    {
      // The multiplier is 2 shifted by 10 bits per unit step: 2 for KB, 2048 for MB and 2097152
      // for GB, so "1.5" GB gives 3145728 blocks; the fraction of a block is cut off.
      return (long)(Double.parseDouble(m_txtSize.getText().trim()) * (2L << (10 * m_cmbUnit.getSelectedIndex())));
    }
    catch(NumberFormatException e)
    {
      // Returning -1 lets isInputValid reject a non-number through its size <= 0 test.
      return -1;
    }
  }

  /**
   * True when a name is typed and the size lies within min and max; otherwise says why.
   */
  private boolean isInputValid(long min, long max)
  {
    String error = null;
    long size = getSizeInBlocks();
    if(m_txtName.getText().trim().length() == 0)
    {
      error = Resource.getString("MSG_VD_NAME_EMPTY", "Enter a name for the virtual drive.");
    }
    else if(size <= 0 || size < min || size > max)
    {
      error = Resource.getString("MSG_VD_SIZE_RANGE", "Enter a capacity from") + " " + KernelConstants.getConvertedSize(min)
        + " " + Resource.getString("", "to") + " " + KernelConstants.getConvertedSize(max) + ".";
    }
    if(error != null)
    {
      JOptionPane.showMessageDialog(this, error, Resource.getString("", "Virtual drive"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  private void applyPolicies(VirtualDrive vd)
  {
    vd.setName(m_txtName.getText().trim());
    vd.setReadPolicy(((Byte)m_cmbRead.getSelectedItem()).byteValue());
    vd.setWritePolicy(((Byte)m_cmbWrite.getSelectedItem()).byteValue());
    vd.setIOPolicy(((Byte)m_cmbIO.getSelectedItem()).byteValue());
    vd.setAccessPolicy(((Byte)m_cmbAccess.getSelectedItem()).byteValue());
    vd.setDiskCachePolicy(((Byte)m_cmbDiskCache.getSelectedItem()).byteValue());
    vd.setInitState(((Byte)m_cmbInit.getSelectedItem()).byteValue());
  }

  private void createVirtualDrive()
  {
    // Create is enabled only while a drive group is selected, so the selection is a DriveGroup
    // here.
    DriveGroup dg = (DriveGroup)getSelectedObject();
    Capacity cap = dg.getCapacity();
    if(!isInputValid(cap.getMinSizeInBlocks(), cap.getMaxSizeInBlocks()))
    {
      return;
    }
    // The target id comes from the engine; deleteVirtualDrive returns it.
    VirtualDrive vd = new VirtualDrive(dg, m_engine.getLDTargetId(), getSizeInBlocks(), m_txtName.getText().trim(),
      ((Byte)m_cmbStripe.getSelectedItem()).byteValue());
    applyPolicies(vd);
    dg.addVirtualDrive(vd);
    // The new drive goes under the selected group's node.
    m_treePanel.addVirtualDrive((DefaultMutableTreeNode)m_treePanel.getDriveGroupTree().getLastSelectedPathComponent(), vd);
    // The drive group stays selected, so no selection event resets the settings.
    showSelection();
    fireStateChanged();
  }

  private void updateVirtualDrive()
  {
    VirtualDrive vd = (VirtualDrive)getSelectedObject();
    DriveGroup dg = vd.getDriveGroup();
    long oldSize = vd.getSize();
    // As in showSelection, the drive's old size counts as available, so keeping or shrinking its
    // size always passes the upper bound.
    if(!isInputValid(dg.getCapacity().getMinSizeInBlocks(), dg.getFreeSizeInBlocks() + oldSize))
    {
      return;
    }
    applyPolicies(vd);
    // Only Update sets the stripe size afterwards; Create passes it to the constructor instead.
    vd.setStripeSize(((Byte)m_cmbStripe.getSelectedItem()).byteValue());
    vd.setSize(getSizeInBlocks());
    // The group receives the old size together with the updated drive.
    dg.updateVirtualDrive(vd, oldSize);
    // No state event follows: an update never changes whether a group has a virtual drive.
    m_treePanel.updateCurrentlySelectedVirtualDrive();
  }

  private void deleteVirtualDrive()
  {
    VirtualDrive vd = (VirtualDrive)getSelectedObject();
    vd.getDriveGroup().removeVirtualDrive(vd);
    // The target id goes back to the engine, which may hand it out again.
    m_engine.returnLDTargetId(vd.getTargetId());
    m_treePanel.removeCurrentlySelectedVirtualDrive();
    fireStateChanged();
  }

  /**
   * Groups whose getArrayHelpers is non-null count as complete without a virtual drive, while the
   * others need at least one. For example, two such groups with a drive only in the first give
   * false, even though hasVD is true.
   */
  private void fireStateChanged()
  {
    boolean hasVD = false;
    boolean isCompleted = true;
    List<DriveGroup> dgs = m_engine.getDriveGroups();
    for(int i = 0; i < dgs.size(); i++)
    {
      boolean dgHasVD = dgs.get(i).getVirtualDrives() != null && !dgs.get(i).getVirtualDrives().isEmpty();
      hasVD = hasVD || dgHasVD;
      if(dgs.get(i).getArrayHelpers() == null && !dgHasVD)
      {
        isCompleted = false;
      }
    }
    ChangeEvent event = new ChangeEvent(Boolean.valueOf(hasVD && isCompleted));
    for(int i = 0; i < m_listeners.size(); i++)
    {
      m_listeners.get(i).stateChanged(event);
    }
  }
}

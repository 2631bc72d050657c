/*
 * A modal dialog that either enables drive security or changes the security key; which one is
 * chosen once, from isLockKeyAssigned, when the dialog is built. The constructor lays out the rows
 * with addRow, prefills the key identifier from the adapter and shows the dialog through
 * GUIUtils.showDialog, so it blocks until the dialog closes. OK runs apply, which checks the two
 * typed keys and then creates a key or rekeys through the adapter. Only a success closes the
 * dialog.
 */
package Wizard.controllerSecurityWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Drive security settings of a controller. Without a lock key it enables security: a security
 * key identifier and a security key typed twice (Suggest takes the controller's suggestion). With a
 * key it changes it: the current key, then the new identifier and the new key typed twice.
 */
@SuppressWarnings("serial")
public class SecurityWizardIntroPage extends JDialog
{
  private AdapterHelper m_adapter;
  private boolean m_change;
  /**
   * Built in both modes, but added to the dialog and read only when m_change is true.
   */
  private JPasswordField m_currentKey = new JPasswordField(24);
  private JTextField m_keyId = new JTextField(24);
  private JPasswordField m_key = new JPasswordField(24);
  private JPasswordField m_confirmKey = new JPasswordField(24);

  public SecurityWizardIntroPage(AdapterHelper adapter, Object unused)
  {
    super(VivaldiStartupDialog.mainScreen, Resource.getString("TITLE_DRIVE_SECURITY",
        "Drive Security"), true);
    m_adapter = adapter;
    m_change = adapter.isLockKeyAssigned();
    m_keyId.setText(adapter.getKeyIDForController(true));

    JPanel fields = new JPanel(new GridBagLayout());
    // Rows are numbered as they are added, so without the current-key row the identifier row is
    // row 0.
    int row = 0;
    if (m_change)
      addRow(fields, row++, Resource.getString("LABEL_CURRENT_SECURITY_KEY", "Current security key:"),
          m_currentKey, null);
    addRow(fields, row++, m_change ? Resource.getString("LABEL_NEW_SECURITY_KEY_ID",
        "New security key identifier:") : Resource.getString("LABEL_SECURITY_KEY_ID",
        "Security key identifier:"), m_keyId, null);
    JButton suggest = new JButton(Resource.getString("BUTTON_SUGGEST", "Suggest"));
    suggest.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The suggestion is shown in clear, so the user can write it down.
        String key = m_adapter.getControllerGeneratedPassPhrase();
        m_key.setText(key);
        m_confirmKey.setText(key);
        // An echo char of 0 shows the text; it is never reset, so anything typed afterwards also
        // stays visible.
        m_key.setEchoChar((char) 0);
        m_confirmKey.setEchoChar((char) 0);
      }
    });
    addRow(fields, row++, m_change ? Resource.getString("LABEL_NEW_SECURITY_KEY", "New security key:")
        : Resource.getString("LABEL_SECURITY_KEY", "Security key:"), m_key, suggest);
    addRow(fields, row++, Resource.getString("LABEL_CONFIRM_SECURITY_KEY", "Confirm security key:"),
        m_confirmKey, null);

    JLabel text = new JLabel("<html>" + Resource.getString("LABEL_CONTROLLER", "Controller:") + " "
        + adapter.getText() + "<br><br>" + (m_change ? Resource.getString("MSG_CHANGE_SECURITY",
        "Enter the current security key, then the new key identifier and security key.")
        : Resource.getString("MSG_ENABLE_SECURITY", "Drive security locks secured drive groups with a "
            + "security key.<br>Keep the key: it is needed to change the security settings.")) + "</html>");
    JButton ok = new JButton(Resource.getString("BUTTON_OK", "OK"));
    ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        apply();
      }
    });
    // Cancel only disposes the dialog and leaves the adapter unchanged.
    GUIUtils.showDialog(this, text, fields, ok,
        GUIUtils.closeButton(this, Resource.getString("BUTTON_CANCEL", "Cancel")));
  }

  private void addRow(JPanel panel, int row, String label, JComponent field, JComponent extra)
  {
    // One constraints object serves every cell of a row; gridx stays RELATIVE, so the label, the
    // field and the optional extra fill columns from left to right.
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row;
    c.insets = new Insets(4, 4, 4, 4);
    c.anchor = GridBagConstraints.WEST;
    panel.add(new JLabel(label), c);
    panel.add(field, c);
    if (extra != null)
      panel.add(extra, c);
  }

  /**
   * Creates or changes the key; the dialog stays open when the two keys differ or the controller
   * refuses (a wrong current key).
   */
  private void apply()
  {
    String key = new String(m_key.getPassword());
    // An empty key is rejected with the same message as keys that differ.
    if (key.length() == 0 || !key.equals(new String(m_confirmKey.getPassword())))
    {
      new CustomMsgBox(Resource.getString("MSG_SECURITY_KEYS_DIFFER",
          "The security key and its confirmation differ. Type the same key twice."));
      return;
    }
    if (m_change)
    {
      try
      {
        // A refused rekey throws VKOperationFailedException; its message is shown and apply
        // returns before dispose, so the typed values stay for another try.
        m_adapter.fireRekeyOperation(new String(m_currentKey.getPassword()), key, null,
            m_keyId.getText());
      }
      catch (VKOperationFailedException e)
      {
        CustomMsgBox.errorMsg(e);
        return;
      }
    }
    else if (m_adapter.fireCreateKeyOperation(m_keyId.getText(), key, null) == null)
    {
      // fireCreateKeyOperation reports failure by returning null, not by throwing.
      new CustomMsgBox(Resource.getString("MSG_ENABLE_SECURITY_FAILED", "Enabling drive security failed."));
      return;
    }
    // Reached only after a successful create or rekey.
    dispose();
  }
}

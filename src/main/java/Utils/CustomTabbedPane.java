package Utils;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the detail panels.
 */
public class CustomTabbedPane extends JTabbedPane
{
}

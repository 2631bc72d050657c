/*
 * Builds a plain-text summary from the engine's drive groups, skipping any group that has no
 * virtual drives. Each group line is followed by its spans and their drives, then its hot spares,
 * then its virtual drives, each with one indented line per setting. Setting values go through the
 * same list cell renderers the settings combo boxes use, so the summary shows the same words as
 * those boxes.
 */
package GUI.venus.configuration.advanced;

import Services.KernelConstants;

import Utils.Resource;

import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * The summary text of an advanced run: each drive group that gets virtual drives with its RAID
 * level, spans, drives and hot spares, then each of its virtual drives with its size, stripe size
 * and policies (named as the settings page names them).
 */
public class AdvanceConfigSummaryGenerator
{
  /**
   * One list, never displayed, is shared by every renderer call, because the renderer method needs
   * a JList argument.
   */
  private static final JList LIST = new JList();

  private AdvanceConfigEngine m_engine = null;

  public AdvanceConfigSummaryGenerator(AdvanceConfigEngine engine)
  {
    m_engine = engine;
  }

  public String getConfigSummaryText()
  {
    // The renderers are inner classes, so one enclosing instance serves all of them.
    VDSettingsPanelRenderers r = new VDSettingsPanelRenderers();
    StringBuffer text = new StringBuffer();
    List<DriveGroup> dgs = m_engine.getDriveGroups();

    for(int i = 0; i < dgs.size(); i++)
    {
      DriveGroup dg = dgs.get(i);
      List<VirtualDrive> vds = dg.getVirtualDrives();
      if(vds == null || vds.isEmpty())
      {
        continue;
      }
      // The group is numbered by its first span's id; for groups accepted on the creation page,
      // this is also the drive group id.
      text.append(Resource.getString("", "Drive Group")).append(" ").append(dg.getSpans().get(0).getSpanId()).append(": ").append(dg.getRaidLevelString()).append("\n");
      for(int j = 0; j < dg.getSpans().size(); j++)
      {
        Span span = dg.getSpans().get(j);
        // Spans, hot spares and virtual drives are indented four spaces under their group; drives
        // and settings are indented eight.
        text.append("    ").append(span.getText()).append("\n");
        for(int k = 0; k < span.getNumberOfDrives(); k++)
        {
          text.append("        ").append(span.getPhysicalDrivesList().get(k).getText()).append("\n");
        }
      }
      // The hot spare list may be null, hence the check in the loop condition; each entry is
      // appended through its toString.
      for(int j = 0; dg.getDHSPList() != null && j < dg.getDHSPList().size(); j++)
      {
        text.append("    ").append(dg.getDHSPList().get(j)).append("\n");
      }
      for(int j = 0; j < vds.size(); j++)
      {
        VirtualDrive vd = vds.get(j);
        text.append("    ").append(Resource.getString("", "Virtual drive")).append(" ").append(vd.getTargetId());
        text.append(": ").append(vd.getName()).append(", ").append(KernelConstants.getConvertedSize(vd.getSize())).append("\n");
        setting(text, "Stripe size", r.new StripeSizeRenderer(), vd.getStripeSize());
        setting(text, "Read policy", r.new LDReadPolicyRenderer(), vd.getReadPolicy());
        setting(text, "Write policy", r.new LDWritePolicyRenderer(), vd.getWritePolicy());
        setting(text, "I/O policy", r.new LDIOPolicyRenderer(), vd.getIOPolicy());
        setting(text, "Access policy", r.new LDAccessPolicyRenderer(), vd.getAccessPolicy());
        setting(text, "Disk cache policy", r.new PDCachePolicyRenderer(), vd.getDiskCachePolicy());
        setting(text, "Initialization", r.new InitStateRenderer(), vd.getInitState());
      }
    }
    return text.toString();
  }

  // A line with the setting's name and the text a combo box renderer of the settings page shows for this code.
  private static void setting(StringBuffer text, String name, DefaultListCellRenderer renderer, byte code)
  {
    text.append("        ").append(Resource.getString("", name)).append(": ");
    // Index -1, not selected and no focus ask for the plain rendering of the code, and the
    // resulting label's text is taken.
    text.append(((JLabel)renderer.getListCellRendererComponent(LIST, Byte.valueOf(code), -1, false, false)).getText()).append("\n");
  }
}

/*
 * Writes the controller's present configuration to a properties file the user picks, and adds a
 * configuration from such a file back to the controller. saveConfig collects the arrays,
 * logical-drive configs and spare records through getConfiguration and prints them with write.
 * loadConfig parses the file with Properties and turns it into an MR_CONFIG_DATA with read. It
 * then spins up the power-saving drives the file names and fires opcode 1 on the adapter. write
 * and read must stay in step: read needs every key write prints, with index suffixes from 0 to the
 * count minus one.
 */
package GUI;

import GUIHelper.AdapterHelper;
import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_PD_REF;
import SASKernel.LibraryAPI.StoreLib.MR_SPAN;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.LibraryAPI.StoreLib.pd_MR_ARRAY;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JFileChooser;

/**
 * Saves the controller's configuration (drive groups, virtual drives, hot spares) to a file and
 * adds one back. The file is a properties text of the MR_CONFIG_DATA: counts "arrays", "lds" and
 * "spares", then per entry its values separated by spaces, drives as deviceId:seqNum[:fwState] and
 * spans as arrayRef:startBlock:numBlocks (512-byte blocks).
 */
public class ConfigFileManager
{
  /**
   * The helper whose device object is the SASAdapter that both directions work on; the constructor
   * sets it once.
   */
  private AdapterHelper m_adapter;

  public ConfigFileManager(AdapterHelper adapter)
  {
    m_adapter = adapter;
  }

  /**
   * Asks for a file and writes the configuration to it. Cancelling the chooser is no failure.
   */
  public boolean saveConfig()
  {
    // A null file means the chooser was not approved, so nothing is written and the call still
    // counts as success.
    File file = chooseFile(true);
    if (file == null)
      return true;
    try
    {
      // The configuration is gathered before the PrintWriter creates the file, so a failing read
      // leaves the chosen file untouched.
      MR_CONFIG_DATA config = getConfiguration();
      // PrintWriter does not throw on write errors; they only show through checkError after close,
      // which decides the return value.
      PrintWriter out = new PrintWriter(file, "UTF-8");
      write(config, out);
      out.close();
      return !out.checkError();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Asks for a file and adds the configuration it holds (opcode 1). False when the file is no
   * configuration or the controller refuses it; cancelling the chooser is no failure.
   */
  public boolean loadConfig()
  {
    File file = chooseFile(false);
    if (file == null)
      return true;
    try
    {
      Properties p = new Properties();
      InputStream in = new FileInputStream(file);
      p.load(in);
      in.close();
      // A missing key or a malformed number throws out of read into the generic catch, so the call
      // returns false and nothing reaches the controller.
      MR_CONFIG_DATA config = read(p);
      SASAdapter sasAdapter = (SASAdapter) m_adapter.getDeviceObject();
      // The file's drives in power save are spun up first, as the wizard does.
      if (sasAdapter.getInformation().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig())
      {
        ArrayList pds = sasAdapter.getSASObjectsArrayList((short) 4096);
        ArrayList sleeping = new ArrayList();
        for (int i = 0; i < pds.size(); i++)
        {
          SASPhysicalDrive pd = (SASPhysicalDrive) pds.get(i);
          // A drive is collected only when it is in power state 1 or flagged disabled for removal,
          // and the file also places it in an array or as a spare.
          if ((pd.getInformation().getPowerState() == 1 || pd.getInformation().getdisabledForRemoval() == (char) 1)
              && names(config, pd.getDeviceId()))
            sleeping.add(pd);
        }
        // The spin-up dialog is built only when at least one such drive was found; it gets the
        // adapter and the list of those drives.
        if (sleeping.size() > 0)
          new DrivesSpinUpProgressDialog(sasAdapter, sleeping);
      }
      // The whole MR_CONFIG_DATA goes with opcode 1; a refusal by the controller arrives as
      // VKOperationFailedException and is shown in a message box.
      sasAdapter.fireConfigOperation(new OperationDetails(1, config));
      return true;
    }
    catch (VKOperationFailedException e)
    {
      CustomMsgBox.errorMsg(e);
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  private File chooseFile(boolean save)
  {
    // A fresh chooser is made on every call, so it does not remember the directory of the last
    // file chosen.
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(save ? Resource.getString("MENU_SAVE_CONFIG", "Save Configuration to file")
        : Resource.getString("MENU_ADD_CONFIG", "Add Configuration from file"));
    int answer = save ? chooser.showSaveDialog(VivaldiStartupDialog.mainScreen)
        : chooser.showOpenDialog(VivaldiStartupDialog.mainScreen);
    // Cancel, closing the dialog and an error answer all give null, which both callers treat as
    // nothing to do.
    return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }

  /**
   * The present configuration as the controller reports it: its arrays, the logical drives' configs
   * and the spare records of its hot spares.
   */
  private MR_CONFIG_DATA getConfiguration() throws Exception
  {
    SASAdapter sasAdapter = (SASAdapter) m_adapter.getDeviceObject();
    MR_CONFIG_DATA config = new MR_CONFIG_DATA();
    // The elements of the list fetched with 16384 are cast to SASArray, and their MR_ARRAY records
    // go into the config in list order.
    ArrayList list = sasAdapter.getSASObjectsArrayList((short) 16384);
    MR_ARRAY[] arrays = new MR_ARRAY[list.size()];
    for (int i = 0; i < arrays.length; i++)
      arrays[i] = ((SASArray) list.get(i)).getSLArrayInformation().getarray();
    config.setarray(arrays);

    // The list fetched with 8192 holds SASLogicalDrive objects, and each one contributes its
    // MR_LD_CONFIG.
    list = sasAdapter.getSASObjectsArrayList((short) 8192);
    MR_LD_CONFIG[] lds = new MR_LD_CONFIG[list.size()];
    for (int i = 0; i < lds.length; i++)
      lds[i] = ((SASLogicalDrive) list.get(i)).getInformation().getldConfig();
    config.setld(lds);

    list = sasAdapter.getSASObjectsArrayList((short) 4096);
    ArrayList spares = new ArrayList();
    for (int i = 0; i < list.size(); i++)
    {
      SASPhysicalDrive pd = (SASPhysicalDrive) list.get(i);
      // Only drives whose state is 2 contribute a spare record, so the spares array can be shorter
      // than the drive list, or empty.
      if (pd.getState() == 2)
        spares.add(pd.getInformation().getspare());
    }
    // toArray with a zero-length MR_SPARE array yields a typed MR_SPARE[], which the setspare call
    // needs.
    config.setspare((MR_SPARE[]) spares.toArray(new MR_SPARE[0]));
    return config;
  }

  private void write(MR_CONFIG_DATA config, PrintWriter out)
  {
    // A line starting with '#' is a comment to Properties.load, so this localized title never
    // reaches read.
    out.println("# " + Resource.getString("MENU_CONFIG_TEXT", "Configuration"));
    MR_ARRAY[] arrays = config.getarray();
    // For two arrays the file gets arrays=2 and the keys array.0.* and array.1.*; read sizes its
    // array from this count and expects every index below it.
    out.println("arrays=" + arrays.length);
    for (int i = 0; i < arrays.length; i++)
    {
      out.println("array." + i + ".ref=" + arrays[i].getarrayRef());
      out.println("array." + i + ".size=" + arrays[i].getsize());
      StringBuffer drives = new StringBuffer();
      for (int d = 0; d < arrays[i].getpd().length; d++)
      {
        pd_MR_ARRAY pd = arrays[i].getpd()[d];
        // Each drive becomes ' deviceId:seqNum:fwState', for example ' 12:3:0'. trim drops the
        // leading space of the first drive, and read rebuilds one pd_MR_ARRAY per three numbers.
        drives.append(" " + pd.getref().getdeviceId() + ":" + pd.getref().getseqNum() + ":" + pd.getfwState());
      }
      out.println("array." + i + ".drives=" + drives.toString().trim());
    }

    MR_LD_CONFIG[] lds = config.getld();
    out.println("lds=" + lds.length);
    for (int i = 0; i < lds.length; i++)
    {
      MR_LD_PARAMETERS pa = lds[i].getparams();
      MR_LD_PROPERTIES pr = lds[i].getproperties();
      // The char fields are cast to int so they print as numbers rather than characters; read
      // casts them back.
      out.println("ld." + i + ".targetId=" + (int) pr.getldRef().gettargetId());
      out.println("ld." + i + ".name=" + Resource.zeroTrim(pr.getname()));
      // Nine numbers in a fixed order. read takes them by position, v[0] to v[8], so the order
      // here and there must match.
      out.println("ld." + i + ".params=" + pa.getPRL() + " " + (int) pa.getRLQ() + " " + (int) pa.getSRL() + " "
          + (int) pa.getspanDepth() + " " + (int) pa.getstripeSize() + " " + (int) pa.getnumDrives() + " "
          + (int) pa.getstate() + " " + (int) pa.getinitState() + " " + pa.getEncryptionType());
      out.println("ld." + i + ".policies=" + (int) pr.getaccessPolicy() + " " + (int) pr.getdefaultCachePolicy()
          + " " + (int) pr.getdiskCachePolicy());
      StringBuffer spans = new StringBuffer();
      // Only the first spanDepth entries of the span array are written, each as
      // arrayRef:startBlock:numBlocks, for example '0:0:2097152'.
      for (int s = 0; s < pa.getspanDepth(); s++)
      {
        MR_SPAN span = lds[i].getspan()[s];
        spans.append(" " + span.getarrayRef() + ":" + span.getstartBlock() + ":" + span.getnumBlocks());
      }
      out.println("ld." + i + ".spans=" + spans.toString().trim());
    }

    MR_SPARE[] spares = config.getspare();
    out.println("spares=" + spares.length);
    for (int i = 0; i < spares.length; i++)
    {
      // The spare's drive is written without fwState, so it parses as two numbers, unlike the
      // drives of an array.
      out.println("spare." + i + ".drive=" + spares[i].getref().getdeviceId() + ":" + spares[i].getref().getseqNum());
      out.println("spare." + i + ".dedicated=" + (int) spares[i].getspareType_MR_SPARE1().getisDedicated());
      StringBuffer refs = new StringBuffer();
      // Only the first arrayCount references are written. With none, 'spare.i.arrays=' has nothing
      // after it, and values reads that as no numbers.
      for (int r = 0; r < spares[i].getarrayCount(); r++)
        refs.append(" " + spares[i].getarrayRef()[r]);
      out.println("spare." + i + ".arrays=" + refs.toString().trim());
    }
  }

  /**
   * Builds the MR_CONFIG_DATA of a saved file; a missing key or a value that is no number throws,
   * so a file that is no configuration is refused.
   */
  private MR_CONFIG_DATA read(Properties p)
  {
    MR_CONFIG_DATA config = new MR_CONFIG_DATA();
    // getProperty returns null for a missing count key, so trim throws NullPointerException and
    // the whole load is refused.
    MR_ARRAY[] arrays = new MR_ARRAY[Integer.parseInt(p.getProperty("arrays").trim())];
    for (int i = 0; i < arrays.length; i++)
    {
      long[] v = values(p, "array." + i + ".drives");
      // Three numbers make one drive: '12:3:0 13:3:0' gives six values and two drives. A trailing
      // group of fewer than three numbers is dropped by the integer division.
      pd_MR_ARRAY[] pds = new pd_MR_ARRAY[v.length / 3];
      for (int d = 0; d < pds.length; d++)
      {
        pds[d] = new pd_MR_ARRAY();
        pds[d].setref(new MR_PD_REF((short) v[3 * d], (short) v[3 * d + 1]));
        pds[d].setfwState((short) v[3 * d + 2]);
      }
      // The drive count is passed as the char of pds.length; ref and size are each the first
      // number of their key.
      arrays[i] = new MR_ARRAY((short) values(p, "array." + i + ".ref")[0], (char) pds.length, pds,
          values(p, "array." + i + ".size")[0]);
    }
    config.setarray(arrays);

    MR_LD_CONFIG[] lds = new MR_LD_CONFIG[Integer.parseInt(p.getProperty("lds").trim())];
    for (int i = 0; i < lds.length; i++)
    {
      // Params, properties and spans are fetched from the new MR_LD_CONFIG and then set through
      // those references.
      lds[i] = new MR_LD_CONFIG();
      MR_LD_PARAMETERS pa = lds[i].getparams();
      MR_LD_PROPERTIES pr = lds[i].getproperties();
      pr.getldRef().settargetId((char) values(p, "ld." + i + ".targetId")[0]);
      // A missing name key gives an empty name instead of an exception; getBytes encodes the text
      // in the platform's default charset.
      pr.setname(p.getProperty("ld." + i + ".name", "").getBytes());
      long[] v = values(p, "ld." + i + ".params");
      pa.setPRL((char) v[0]);
      pa.setRLQ((char) v[1]);
      pa.setSRL((char) v[2]);
      pa.setspanDepth((char) v[3]);
      pa.setstripeSize((char) v[4]);
      pa.setnumDrives((char) v[5]);
      pa.setstate((char) v[6]);
      pa.setinitState((char) v[7]);
      pa.setEncryptionType((byte) v[8]);
      v = values(p, "ld." + i + ".policies");
      pr.setaccessPolicy((char) v[0]);
      pr.setdefaultCachePolicy((char) v[1]);
      pr.setdiskCachePolicy((char) v[2]);
      v = values(p, "ld." + i + ".spans");
      // The number of spans comes from the count of numbers, not from the spanDepth just set; each
      // group of three fills the next entry of getspan().
      for (int s = 0; s < v.length / 3; s++)
      {
        MR_SPAN span = lds[i].getspan()[s];
        span.setarrayRef((short) v[3 * s]);
        span.setstartBlock(v[3 * s + 1]);
        span.setnumBlocks(v[3 * s + 2]);
      }
    }
    config.setld(lds);

    MR_SPARE[] spares = new MR_SPARE[Integer.parseInt(p.getProperty("spares").trim())];
    for (int i = 0; i < spares.length; i++)
    {
      long[] v = values(p, "spare." + i + ".drive");
      // Two numbers, deviceId then seqNum, in the order write printed them.
      spares[i] = new MR_SPARE(new MR_PD_REF((short) v[0], (short) v[1]));
      spares[i].getspareType_MR_SPARE1().setisDedicated((char) values(p, "spare." + i + ".dedicated")[0]);
      v = values(p, "spare." + i + ".arrays");
      // Every number of the arrays key becomes one reference, with the count passed as a byte; for
      // example '0 2' gives refs {0, 2} and a count of 2.
      short[] refs = new short[v.length];
      for (int r = 0; r < refs.length; r++)
        refs[r] = (short) v[r];
      spares[i].setarrayRef(refs, (byte) refs.length);
    }
    config.setspare(spares);
    return config;
  }

  // Whether the configuration puts this drive in a drive group or makes it a hot spare.
  private static boolean names(MR_CONFIG_DATA config, short deviceId)
  {
    // Drive-group members are checked first, then hot spares; only deviceId is compared, never
    // seqNum.
    for (int i = 0; i < config.getarray().length; i++)
      for (int d = 0; d < config.getarray()[i].getpd().length; d++)
        if (config.getarray()[i].getpd()[d].getref().getdeviceId() == deviceId)
          return true;
    for (int i = 0; i < config.getspare().length; i++)
      if (config.getspare()[i].getref().getdeviceId() == deviceId)
        return true;
    return false;
  }

  // The numbers of a value, separated by spaces or colons; none for an empty value.
  private static long[] values(Properties p, String key)
  {
    // A missing key throws here, through trim on null, and read relies on that to refuse
    // incomplete files.
    String text = p.getProperty(key).trim();
    if (text.length() == 0)
      return new long[0];
    // Runs of spaces and colons split alike, so '5:1:0  6:2:0' gives 5, 1, 0, 6, 2, 0; a part that
    // is not a number throws NumberFormatException.
    String[] parts = text.split("[ :]+");
    long[] v = new long[parts.length];
    for (int i = 0; i < parts.length; i++)
      v[i] = Long.parseLong(parts[i]);
    return v;
  }
}

/*
 * Shows one virtual drive in the GUI. It finds the drive's groups by filtering the parent
 * adapter's drive groups with spansArray, then collects those groups' drives. The OS-drive check
 * walks those drives against a drive map. The single operation offered carries opcode 12 and no
 * parameter. When issued without an MR_RECON, it builds and opens the four-page reconfiguration
 * wizard, which receives this helper. When issued with an MR_RECON, the operation goes straight to
 * the logical drive.
 */
package GUIHelper;

import GUI.venus.configuration.reconfiguration.DriveGroupModificationPage;
import GUI.venus.configuration.reconfiguration.ModeSelectionPage;
import GUI.venus.configuration.reconfiguration.ReconfigWizardConstants;
import GUI.venus.configuration.reconfiguration.ReconfigurationSummaryPage;
import GUI.venus.configuration.reconfiguration.SelectRaidLevelPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_RECON;
import SASKernel.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

/**
 * Wraps one SASLogicalDrive (a virtual drive) for the GUI. Its drive groups and drives are the
 * parent AdapterHelper's helpers; its one operation opens the reconfiguration wizard.
 */
public class LogicalDriveHelper extends Observable
{
  /**
   * The wrapped virtual drive. The wizard's pages reach it through this helper, which is placed in
   * the wizard data.
   */
  private SASLogicalDrive ldrive;
  /**
   * The adapter helper whose drive groups and drives this helper filters; it is never replaced
   * after construction.
   */
  private AdapterHelper   parent;

  public LogicalDriveHelper( SASLogicalDrive ldrive, AdapterHelper parent )
  {
    this.ldrive = ldrive;
    this.parent = parent;
  }

  public SASLogicalDrive getDeviceObject(){return ldrive;}
  public AdapterHelper getParent(){return parent;}

  // For example "Virtual Drive: 0, VD_0, RAID 5".
  public String getText()
  {
    String text = Resource.getString( "VIRTUAL_DRIVE_TEXT", "Virtual Drive" ) + ": " + ldrive.getID() + ", " + ldrive.getName();
    ArrayHelper arrays[] = getArrays();
    // Only the first drive group found gives the RAID level. A virtual drive with no matching
    // group gets no RAID part.
    if ( arrays.length > 0 )
      text += ", " + Resource.getString( "RAID_TEXT", "RAID" ) + " " + arrays[0].getRAIDLevel();
    return text;
  }

  public String toString(){return getText();}

  // The adapter's drive groups that hold a span of this virtual drive.
  public ArrayHelper[] getArrays()
  {
    // A null group list from the parent leaves the loop unentered, so the result is an empty
    // array, not null.
    ArrayHelper arrays[] = parent.getArrays();
    ArrayList list = new ArrayList();
    for ( int i = 0; arrays != null && i < arrays.length; i++ )
      if ( ldrive.spansArray( arrays[i].getDeviceObject().getArrayRef() ) )
        list.add( arrays[i] );
    // The groups keep the parent's order, which is why getText takes index 0 as the first group.
    return (ArrayHelper[])list.toArray( new ArrayHelper[list.size()] );
  }

  // The adapter's drive helpers of every drive group of this virtual drive.
  public PhysicalDriveHelper[] getPDListInLd()
  {
    ArrayHelper arrays[] = getArrays();
    ArrayList list = new ArrayList();
    // Drives are appended group by group in group order; no duplicates are removed.
    for ( int i = 0; i < arrays.length; i++ )
    {
      PhysicalDriveHelper pds[] = arrays[i].getPhysicalDrives();
      for ( int j = 0; j < pds.length; j++ )
        list.add( pds[j] );
    }
    return (PhysicalDriveHelper[])list.toArray( new PhysicalDriveHelper[list.size()] );
  }

  /**
   * True when one of this virtual drive's drives is in the OS drive map (opcode 21) with a boot
   * partition.
   */
  public boolean isOSDrive( SL_DRIVE_DISTRIBUTION_T driveMap )
  {
    // For each mapped OS device, every drive of this virtual drive is checked by device ID. A
    // match reads that drive's partition table for the mapped OS drive number. The first partition
    // with boot indicator 1 ends the search with true. A map with zero devices, or a virtual drive
    // with no drives, gives false.
    PhysicalDriveHelper pds[] = getPDListInLd();
    for ( int i = 0; i < driveMap.getmappedDevicesCount(); i++ )
    {
      for ( int j = 0; j < pds.length; j++ )
      {
        SASPhysicalDrive drive = (SASPhysicalDrive)pds[j].getDeviceObject();
        if ( driveMap.getmappedDriveInfo()[i].getdriveId() != drive.getDeviceId() )
          continue;
        SL_PARTITION_INFO_T partitions = drive.getPartitionInfo( driveMap.getmappedDriveInfo()[i].getosDriveNumber() );
        for ( int k = 0; k < partitions.getPartitionCount(); k++ )
          if ( partitions.getPartitionDetails()[k].getBootIndicator() == 1 )
            return true;
      }
    }
    return false;
  }

  // One operation: Modify Drive Group (opcode 12 without an MR_RECON opens the wizard).
  public ArrayList getOperationList()
  {
    ArrayList operationList = new ArrayList();
    // The localized label is split by the resource helper. Element 0 is the shown text, and a
    // second element, when present, supplies the mnemonic.
    String mnemonics[] = Resource.getResourceMnemonic(
        Resource.getString( "LD_OPERATION_1", "(M)odify Drive Group" ) );
    // The parameter is null, so issuing this operation unchanged takes the wizard path in
    // issueOperation.
    OperationDetails operation =
        new OperationDetails( 12, mnemonics[0],
          Resource.getString( "LD_OPERATION_1_DESC",
            "Changes the RAID level of the drive group, or adds or removes drives" ), null );
    // When the helper returns only one part, the operation keeps no mnemonic.
    if ( mnemonics.length == 2 )
      operation.setMnemonics( mnemonics[1].charAt(0) );
    operationList.add( operation );
    return operationList;
  }

  /**
   * With an MR_RECON param the reconstruction goes to the controller; otherwise the
   * reconfiguration wizard opens on this virtual drive.
   */
  public void issueOperation( OperationDetails operation )
  {
    // instanceof is false for a null parameter, so only a real MR_RECON goes to the controller.
    if ( operation.getParam() instanceof MR_RECON )
    {
      try
      {
        // A controller failure is shown in a message box. The return below runs either way, so
        // this path never opens the wizard.
        ldrive.fireOperation( operation );
      }
      catch ( VKOperationFailedException e )
      {
        CustomMsgBox.errorMsg( e );
      }
      return;
    }
    try
    {
      WizardController wizardController = new WizardController();
      HashMap wizardData = wizardController.getWizardData();
      // The wizard's pages find the virtual drive under this key, so the key must be set before
      // the wizard is launched.
      wizardData.put( ReconfigWizardConstants.LOGICAL_DRIVE_HELPER, this );
      wizardController.addPage( SelectRaidLevelPage.class.getName(), ReconfigWizardConstants.RAID_SELECTION_PAGE );
      wizardController.addPage( ModeSelectionPage.class.getName(), ReconfigWizardConstants.MODE_SELECTION_PAGE );
      wizardController.addPage( DriveGroupModificationPage.class.getName(), ReconfigWizardConstants.DG_MODIFICATION_PAGE );
      wizardController.addPage( ReconfigurationSummaryPage.class.getName(), ReconfigWizardConstants.RECONFIG_SUMMARY_PAGE );
      // Pages are registered first, then the first page and the transitions between them;
      // launching comes last.
      wizardController.setFirstPage( ReconfigWizardConstants.RAID_SELECTION_PAGE );
      // Trigger 2 of the first page is a level only "no change" reaches: straight to the summary.
      wizardController.addPageTransition( ReconfigWizardConstants.RAID_SELECTION_PAGE, 0, ReconfigWizardConstants.DG_MODIFICATION_PAGE );
      // Trigger 0 of the first page goes directly to drive editing, and trigger 1 asks for a mode
      // first.
      wizardController.addPageTransition( ReconfigWizardConstants.RAID_SELECTION_PAGE, 1, ReconfigWizardConstants.MODE_SELECTION_PAGE );
      wizardController.addPageTransition( ReconfigWizardConstants.RAID_SELECTION_PAGE, 2, ReconfigWizardConstants.RECONFIG_SUMMARY_PAGE );
      // From the mode page, trigger 0 continues to drive editing and trigger 1 skips to the
      // summary.
      wizardController.addPageTransition( ReconfigWizardConstants.MODE_SELECTION_PAGE, 0, ReconfigWizardConstants.DG_MODIFICATION_PAGE );
      wizardController.addPageTransition( ReconfigWizardConstants.MODE_SELECTION_PAGE, 1, ReconfigWizardConstants.RECONFIG_SUMMARY_PAGE );
      // Drive editing always leads to the summary, which has no outgoing transition.
      wizardController.addPageTransition( ReconfigWizardConstants.DG_MODIFICATION_PAGE, 0, ReconfigWizardConstants.RECONFIG_SUMMARY_PAGE );
      wizardController.launchWizard();
    }
    catch ( WizardNavigationException e )
    {
      // A navigation error is only printed; the user sees no message and no wizard.
      e.printStackTrace();
    }
  }
}

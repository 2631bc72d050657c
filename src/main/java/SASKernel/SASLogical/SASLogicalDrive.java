/*
 * Represents a logical drive by its target id. Each query reads the controller's configuration
 * again, picks the MR_LD_CONFIG with that id and pairs it with the controller's progress for that
 * id. The name, RAID parameters, span test and constituent drive list all go through
 * getInformation, so each of them makes a fresh read. Reconstruction requests are sent through the
 * adapter.
 */
package SASKernel.SASLogical;

import KernelExceptions.VKOperationFailedException;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.SimulatedController;
import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.LibraryAPI.StoreLib.MR_LD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.MR_RECON;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;

/**
 * A logical (virtual) drive of an adapter, known by its target id. Its configuration is read from
 * the controller at each call; the last one read stands if the drive is gone.
 */
public class SASLogicalDrive implements ISASObject
{
  private SASAdapter   m_adapter;
  private MR_LD_CONFIG m_config;
  /**
   * Set once at construction; it is the key for every later lookup.
   */
  private int          m_targetId;

  public SASLogicalDrive( SASAdapter adapter, MR_LD_CONFIG config )
  {
    m_adapter = adapter;
    m_config = config;
    m_targetId = config.getproperties().getldRef().gettargetId();
  }

  // The target id.
  public byte getID(){return (byte)m_targetId;}

  public MR_LD_INFO getInformation()
  {
    // A miss clears nothing, so m_config keeps the config it held before the call.
    MR_LD_CONFIG lds[] = m_adapter.getController().getConfig().getld();
    for ( int i = 0; i < lds.length; i++ )
      if ( lds[i].getproperties().getldRef().gettargetId() == m_targetId )
        m_config = lds[i];
    MR_LD_INFO info = new MR_LD_INFO();
    info.setldConfig( m_config );
    // Progress is fetched by target id even when no config matched.
    info.setprogInfo( m_adapter.getController().getLDProgress( m_targetId ) );
    return info;
  }

  public MR_LD_PARAMETERS getRAIDLevelInfo(){return getInformation().getldConfig().getparams();}

  // The name the drive was given, or "Virtual Drive <id>" when it has none.
  public String getName()
  {
    // The name is cut at the first NUL character; for example "Data" followed by NULs gives
    // "Data", and an all-NUL or all-blank name on target id 3 gives "Virtual Drive 3".
    String name = new String( getInformation().getldConfig().getproperties().getname() );
    if ( name.indexOf( 0 ) >= 0 )
      name = name.substring( 0, name.indexOf( 0 ) );
    return name.trim().length() > 0 ? name.trim() : "Virtual Drive " + getID();
  }

  // Whether one of the drive's spans lies on the array with this reference.
  public boolean spansArray( short arrayRef )
  {
    MR_LD_CONFIG config = getInformation().getldConfig();
    // Checks spanDepth spans, at least one even when spanDepth is 0, and never past the span
    // array: spanDepth 0 with 2 spans checks span 0 only, and spanDepth 4 with 2 spans checks
    // spans 0 and 1.
    for ( int i = 0; i < Math.max( 1, (int)config.getparams().getspanDepth() ) && i < config.getspan().length; i++ )
      if ( config.getspan()[i].getarrayRef() == arrayRef )
        return true;
    return false;
  }

  // The drives (SASPhysicalDrive) of the arrays the drive spans.
  public ArrayList getConstituentPDList()
  {
    ArrayList list = new ArrayList();
    MR_LD_CONFIG config = getInformation().getldConfig();
    SimulatedController controller = m_adapter.getController();
    // Same span bound as spansArray.
    for ( int i = 0; i < Math.max( 1, (int)config.getparams().getspanDepth() ) && i < config.getspan().length; i++ )
    {
      try
      {
        // Each span's array is read fresh, so drives come in span order and then in slot order.
        MR_ARRAY array = controller.getArrayInfo( config.getspan()[i].getarrayRef() ).getarray();
        // numDrives bounds the slot loop.
        for ( int j = 0; j < array.getnumDrives(); j++ )
          list.add( new SASPhysicalDrive( m_adapter, controller.getPDInfo( array.getpd()[j].getref().getdeviceId() ) ) );
      }
      catch ( VKOperationFailedException e )
      {
        // The array is gone: it adds no drives.
      }
    }
    return list;
  }

  // Opcode 12 with an MR_RECON: a reconstruction sent to the controller.
  public void fireOperation( OperationDetails op ) throws VKOperationFailedException
  {
    // Anything other than opcode 12 with an MR_RECON param, a null param included, is refused with
    // ERR_INVALID.
    if ( op.getOpcode() != 12 || !( op.getParam() instanceof MR_RECON ) )
      throw new VKOperationFailedException( SimulatedController.ERR_INVALID, "Unknown virtual drive operation " + op.getOpcode() + "." );
    m_adapter.reconstruct( (MR_RECON)op.getParam() );
  }
}

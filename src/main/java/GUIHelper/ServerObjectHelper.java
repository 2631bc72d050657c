/*
 * The root of the helper tree. The constructor builds one AdapterHelper per adapter the server
 * reports, in the server's order, and passes each this root as its parent. The array is fixed once
 * built, so adapters listed by the server afterwards get no helper. The node's label is the local
 * host name.
 */
package GUIHelper;

import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASServer;

import Utils.Resource;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Observable;

/**
 * The root of the helper tree: wraps the server and holds one AdapterHelper per adapter.
 */
public class ServerObjectHelper implements GUIHelperInterface
{
  private SASServer       server;
  private AdapterHelper   []adapterHelpers;

  public ServerObjectHelper( SASServer server )
  {
    this.server = server;
    ArrayList adapters = server.getAdapters();
    // The array is sized from the list taken once here; getAdapters returns this same array each
    // time.
    adapterHelpers = new AdapterHelper[adapters.size()];
    for ( int index = 0; index < adapterHelpers.length; index++ )
      adapterHelpers[index] = new AdapterHelper( (SASAdapter)adapters.get(index), this );
  }

  public SASServer getDeviceObject(){return server;}
  public AdapterHelper[] getAdapters(){return adapterHelpers;}

  // The server is the machine the program runs on, so the node shows its host name.
  public String getText()
  {
    try
    {
      // Any exception from the lookup, such as an unknown host, makes the label fall back to
      // "Server".
      return InetAddress.getLocalHost().getHostName();
    }
    catch ( Exception e )
    {
      return Resource.getString( "SERVER_TEXT", "Server" );
    }
  }

  public String toString(){return getText();}

  // The server itself raises no events; each AdapterHelper observes its own adapter.
  public void update( Observable o, Object notifyObject )
  {
  }
}

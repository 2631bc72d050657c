/*
 * Loads a SimulatedController from the given file and builds the server around it. The
 * controller's system type goes into ServerInformation, and the controller itself goes into the
 * server's only SASAdapter, which gets the server as its parent. getAdapters returns a new list on
 * each call, so callers cannot change the server's own list.
 */
package SASKernel;

import SASKernel.LibraryAPI.SimulatedController;
import SASKernel.SASAdapter.SASAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The server the program manages: the controllers (adapters) it finds. Its controller is the
 * simulated one loaded from a controller file.
 */
public class SASServer implements ISASObject
{
  private ArrayList<SASAdapter> m_adapters = new ArrayList<SASAdapter>();
  private ServerInformation     m_information;

  public SASServer( String controllerFile ) throws IOException
  {
    SimulatedController controller = new SimulatedController( controllerFile );
    m_information = new ServerInformation( controller.getSystemType() );
    m_adapters.add( new SASAdapter( controller, this ) );
  }

  public ServerInformation getInformation(){return m_information;}

  // The server's adapters (SASAdapter), in order.
  public ArrayList getAdapters(){return new ArrayList<SASAdapter>( m_adapters );}
}

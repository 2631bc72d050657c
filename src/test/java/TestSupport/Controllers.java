/*
 * Writes controller text supplied by a test to a temporary properties file and returns the first
 * adapter that SASServer builds from it.
 */
package TestSupport;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;

import SASKernel.SASServer;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the controller stand-in on a controller file written from a test.
 */
public final class Controllers
{
  private Controllers()
  {
  }

  /** The adapter of a controller file with this text. */
  public static AdapterHelper load( String text ) throws Exception
  {
    // A fresh file for each call, removed when the JVM exits, so tests never share or edit one
    // file.
    Path file = Files.createTempFile( "controller", ".properties" );
    file.toFile().deleteOnExit();
    Files.writeString( file, text );
    // getAdapters()[0] throws if the text yields no adapter.
    return new ServerObjectHelper( new SASServer( file.toString() ) ).getAdapters()[0];
  }
}

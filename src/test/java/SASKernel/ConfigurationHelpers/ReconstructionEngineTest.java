/*
 * Checks which RAID levels ReconstructionEngine.getAllowedRaidLevels offers when a drive group is
 * reconstructed, given a source level, the current and new drive counts, and a mode. Each test
 * method uses one mode value, and levels prints the result so that a whole list compares in one
 * assertion.
 */
package SASKernel.ConfigurationHelpers;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ReconstructionEngineTest
{
  private static String levels( int source, int current, int next, int mode )
  {
    // The empty list and the null are the same for every case; only the level, the counts and the
    // mode vary.
    return Arrays.toString( ReconstructionEngine.getAllowedRaidLevels( (byte)source, (short)current, (short)next,
        new ArrayList(), (byte)mode, null ) );
  }

  @Test
  public void addDrives()
  {
    // RAID 1 holds two drives only; RAID 6 on three drives would lose data drives of a RAID 0.
    assertEquals( "[0, 5]", levels( 0, 2, 3, 1 ) );
    assertEquals( "[0, 5, 6]", levels( 1, 2, 3, 1 ) );
    // Two drives staying two under mode 1 offers nothing.
    assertEquals( "[]", levels( 1, 2, 2, 1 ) );
  }

  @Test
  public void removeDrives()
  {
    assertEquals( "[0]", levels( 5, 3, 2, 2 ) );
    assertEquals( "[0, 5]", levels( 6, 4, 2, 2 ) );
    assertEquals( "[0]", levels( 1, 2, 1, 2 ) );
    // An unchanged count of three under mode 2 offers nothing.
    assertEquals( "[]", levels( 0, 3, 3, 2 ) );
  }

  @Test
  public void noChange()
  {
    assertEquals( "[0]", levels( 1, 2, 4, 3 ) );
    assertEquals( "[0, 5]", levels( 6, 3, 3, 3 ) );
    assertEquals( "[]", levels( 0, 3, 5, 3 ) );
  }
}

/*
 * Decides which target RAID levels a drive-group reconstruction may reach. It does this with three
 * index-aligned tables of levels, minimum drive counts and maximum drive counts, plus a list of
 * supported migrations. The mode sets the range of drive counts. Each level is then tested against
 * that range, the migration list and the rule that data capacity may not shrink. getDataDrives is
 * public and is also used to size free holes.
 */
package SASKernel.ConfigurationHelpers;

import SASKernel.SASLogical.SASLogicalDrive;

import java.util.ArrayList;

/**
 * Which RAID levels a reconstruction of a logical drive may reach: the level must hold the new
 * drive count, the controller must support the migration in the chosen mode, and the drive group
 * must keep at least the data drives it has.
 */
public class ReconstructionEngine
{
  /**
   * LEVELS[i], MIN_DRIVES[i] and MAX_DRIVES[i] describe the same level, so the three tables must
   * stay the same length and order.
   */
  private static final byte  LEVELS[]     = { 0, 1, 5, 6, 17 };
  private static final short MIN_DRIVES[] = { 1, 2, 3, 3, 3 };
  private static final short MAX_DRIVES[] = { 32, 2, 32, 32, 32 };

  // The migrations the controller supports, {source, target}; a level kept takes added drives. No
  // migration leaves or reaches RAID 1E (17).
  private static final byte MIGRATIONS[][] =
  {
    {0, 0}, {0, 1}, {0, 5}, {0, 6}, {1, 0}, {1, 5}, {1, 6}, {5, 0}, {5, 5}, {5, 6}, {6, 0}, {6, 5}, {6, 6}
  };

  /**
   * The target levels the mode allows. Adding drives may use any count up to newPDCount, removing
   * any count from newPDCount up to one less than now, no change keeps currentPDCount and changes
   * the level. The list and the logical drive are not read. Empty when no level is allowed.
   */
  public static byte[] getAllowedRaidLevels( byte sourceLevel, short currentPDCount, short newPDCount,
      ArrayList list, byte mode, SASLogicalDrive ld )
  {
    // Any mode other than 2 or 3 is treated as adding drives: at least one more than now, up to
    // newPDCount.
    int low = currentPDCount + 1;
    int high = newPDCount;
    // In removal mode, newPDCount is the lower bound. If it is not below currentPDCount, the range
    // is empty and no level passes.
    if ( mode == 2 )
    {
      low = newPDCount;
      high = currentPDCount - 1;
    }
    else if ( mode == 3 )
    {
      low = currentPDCount;
      high = currentPDCount;
    }
    ArrayList allowed = new ArrayList();
    for ( int i = 0; i < LEVELS.length; i++ )
    {
      // The data drives grow with the count, so the largest count the level takes decides.
      int count = Math.min( high, MAX_DRIVES[i] );
      // Example: RAID 5 with 3 drives, adding up to 5. RAID 0 passes with 5 ≥ 4 and 5 data drives
      // ≥ 2. RAID 1 fails because its 2-drive cap is below 4. RAID 5 passes with 4 data drives,
      // and RAID 6 with 3. RAID 1E has no migration, so the result is {0, 5, 6}.
      if ( isSupported( sourceLevel, LEVELS[i] ) && ( mode != 3 || LEVELS[i] != sourceLevel )
           && count >= Math.max( low, MIN_DRIVES[i] )
           && getDataDrives( LEVELS[i], count ) >= getDataDrives( sourceLevel, currentPDCount ) )
        allowed.add( Byte.valueOf( LEVELS[i] ) );
    }
    // The Byte list is copied into a primitive array in LEVELS order.
    byte levels[] = new byte[allowed.size()];
    for ( int i = 0; i < levels.length; i++ )
      levels[i] = ((Byte)allowed.get( i )).byteValue();
    return levels;
  }

  private static boolean isSupported( byte sourceLevel, byte targetLevel )
  {
    // The search is linear over the table; a pair not listed, including any involving 17, gives
    // false.
    for ( int i = 0; i < MIGRATIONS.length; i++ )
      if ( MIGRATIONS[i][0] == sourceLevel && MIGRATIONS[i][1] == targetLevel )
        return true;
    return false;
  }

  // The drives that hold data: all for RAID 0, half for RAID 1 and 1E, all but one or two for RAID 5 or 6.
  public static int getDataDrives( byte level, int count )
  {
    // Integer division rounds down, so 3 drives at RAID 1 give 1 data drive. Unknown levels count
    // every drive, as RAID 0 does.
    if ( level == 1 || level == 17 )
      return count / 2;
    if ( level == 5 )
      return count - 1;
    if ( level == 6 )
      return count - 2;
    return count;
  }
}

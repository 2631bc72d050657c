/*
 * Converts sizes counted in 512-byte blocks to display text, and sizes given in a unit to blocks.
 */
package Services;

/**
 * Size conversions. Sizes are counts of 512-byte blocks.
 */
public class KernelConstants
{
  private static final String[] SIZE_UNITS = { "KB", "MB", "GB", "TB" };

  /**
   * The size as text with two decimals in the largest unit (1024 based) that keeps it at least
   * 1: 286749488 blocks give "136.73 GB". The decimals are cut, not rounded up.
   */
  public static String getConvertedSize( long blocks )
  {
    int unit = 0;
    long blocksPerUnit = 2;   // one KB
    while ( unit < SIZE_UNITS.length - 1 && blocks >= blocksPerUnit * 1024 )
    {
      blocksPerUnit *= 1024;
      unit++;
    }
    // Traced for 286749488 blocks: the loop stops at GB with 2097152 blocks per unit, hundredths
    // is 13673 and fraction is 73, and a fraction below 10 such as 5 is padded to "05".
    long hundredths = blocks * 100 / blocksPerUnit;
    long fraction = hundredths % 100;
    return ( hundredths / 100 ) + "." + ( fraction < 10 ? "0" : "" ) + fraction + " " + SIZE_UNITS[unit];
  }

  /**
   * The size in blocks of a size given in a unit: 0 bytes, 1 KB, 2 MB, 3 GB.
   */
  public static long getSizeInBlocks( int size, int unit )
  {
    // The cast to long comes before the shift so that 2 GB (2 << 30) does not overflow int; 1 GB
    // gives 1073741824 / 512 = 2097152 blocks, and byte sizes below 512 round down to 0.
    return ( ( (long)size ) << ( 10 * unit ) ) / 512;
  }
}

/*
 * Reads and writes little-endian integers in byte arrays, low byte first.
 */
package Services;

/**
 * Conversions between the controller's little-endian byte layout and Java numbers.
 */
public class NetworkToJavaConverter
{
  /**
   * The int in the first four bytes.
   */
  public static int byteArrayToInt( byte[] bytes )
  {
    // Values of 2^31 and above come back negative after the cast to int.
    return (int)byteArrayToUnsignedInt( bytes, 0 );
  }

  /**
   * The unsigned 32-bit value in the four bytes at offset.
   */
  public static long byteArrayToUnsignedInt( byte[] bytes, int offset )
  {
    // Masking with 0xFFL stops negative bytes from sign-extending: {0x01, 0x02, 0, 0} gives 513,
    // and four 0xFF bytes give 4294967295, not -1.
    return ( bytes[offset] & 0xFFL ) | ( ( bytes[offset + 1] & 0xFFL ) << 8 )
        | ( ( bytes[offset + 2] & 0xFFL ) << 16 ) | ( ( bytes[offset + 3] & 0xFFL ) << 24 );
  }

  /**
   * Writes the int into the first four bytes.
   */
  public static void intToByteArray( int value, byte[] bytes )
  {
    for ( int i = 0; i < 4; i++ )
      bytes[i] = (byte)( value >> ( 8 * i ) );
  }

  public static long unsignedIntToLong( int value )
  {
    return value & 0xFFFFFFFFL;
  }

  /**
   * Writes the unsigned short into the two bytes at offset.
   */
  public static void unsignedShortTobyteArray( short value, byte[] bytes, int offset )
  {
    // The (byte) casts keep only the low eight bits: 0x1234 is stored as 0x34 at offset, then
    // 0x12.
    bytes[offset] = (byte)value;
    bytes[offset + 1] = (byte)( value >> 8 );
  }
}

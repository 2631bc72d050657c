/*
 * Looks up texts in a Properties table that is loaded once, on first use, from
 * Resources.properties; a text falls back to its key or to a given default. Images are found by
 * using the key's text as a class path file name. Also holds helpers for mnemonic markers and
 * zero-ended byte strings.
 */
package Utils;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * The program's user texts and images. Texts come from Resources.properties on the class path;
 * images are loaded from the class path root under the file name the text of their key gives.
 */
public class Resource
{
  private static final String RESOURCE_FILE = "Resources.properties";

  private static Properties m_strings = null;

  /**
   * Synchronized so that concurrent first calls load the file only once. A missing file leaves the
   * table empty. A failed load is not retried, because the table is already non-null.
   */
  private static synchronized Properties getStrings()
  {
    if ( m_strings == null )
    {
      m_strings = new Properties();
      try
      {
        InputStream in = Resource.class.getClassLoader().getResourceAsStream( RESOURCE_FILE );
        if ( in != null )
        {
          m_strings.load( in );
          in.close();
        }
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }
    return m_strings;
  }

  /**
   * The text of the key; the key itself when the string file has no entry for it.
   */
  public static String getString( String key )
  {
    return getStrings().getProperty( key, key );
  }

  /**
   * The text of the key, or the default when the string file has no entry for it.
   */
  public static String getString( String key, String defaultText )
  {
    return getStrings().getProperty( key, defaultText );
  }

  /**
   * Splits a text with a mnemonic marker, a single character in parentheses: "Po(w)er Settings"
   * gives {"Power Settings", "w"}. A text without a marker gives a one-element array.
   */
  public static String[] getResourceMnemonic( String text )
  {
    int index = text.indexOf( '(' );
    // The check index + 2 < length keeps charAt in range; a parenthesis that is not closed two
    // characters later, as in "(GB)", is skipped in favour of the next one.
    while ( index >= 0 && index + 2 < text.length() )
    {
      if ( text.charAt( index + 2 ) == ')' )
      {
        String mnemonic = text.substring( index + 1, index + 2 );
        return new String[] { text.substring( 0, index ) + mnemonic + text.substring( index + 3 ), mnemonic };
      }
      index = text.indexOf( '(', index + 1 );
    }
    return new String[] { text };
  }

  /**
   * A C string: the bytes up to the first zero, trimmed.
   */
  public static String zeroTrim( byte[] bytes )
  {
    int length = 0;
    // An array with no zero byte is taken whole.
    while ( length < bytes.length && bytes[length] != 0 )
      length++;
    // The bytes are decoded with the platform's default charset.
    return new String( bytes, 0, length ).trim();
  }

  /**
   * The image whose file name is the text of the key, from the class path root.
   */
  public static ImageIcon getImage( String key )
  {
    // A key with no entry is itself used as the file name.
    URL url = ClassLoader.getSystemResource( getString( key ) );
    if ( url == null )
      return null;
    return new ImageIcon( url );
  }
}

/*
 * A plain record with public fields and no accessors; callers fill it directly.
 */
package GUIHelper;

/**
 * One row of a property list: a name, its value and a description. A row with only a name is a
 * section header.
 */
public class PropertyInfo
{
  public String name;
  public String value;
  public String description;
}

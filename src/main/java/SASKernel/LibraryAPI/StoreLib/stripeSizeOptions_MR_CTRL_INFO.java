/*
 * Holds the controller's maximum stripe size option as a char.
 */
package SASKernel.LibraryAPI.StoreLib;


public class stripeSizeOptions_MR_CTRL_INFO 
{
  private char max;

  public char getmax() { return max; }
  public void setmax(char value) { max = value; }
}

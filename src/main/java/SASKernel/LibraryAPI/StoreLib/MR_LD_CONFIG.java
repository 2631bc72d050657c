/*
 * Groups a logical drive's parameters, properties and span table, all built at construction.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_LD_CONFIG 
{
  private MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
  private MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES();
  /**
   * The array has eight slots, which the initializer leaves null; the constructor fills each one
   * with a new MR_SPAN.
   */
  private MR_SPAN[] span = new MR_SPAN[8];

  public MR_LD_PARAMETERS getparams() { return params; }
  public MR_LD_PROPERTIES getproperties() { return properties; }
  public MR_SPAN[] getspan() { return span; }
  public void setspan(MR_SPAN[] value) { span = value; }
  public void setparams(MR_LD_PARAMETERS value) { params = value; }
  public void setproperties(MR_LD_PROPERTIES value) { properties = value; }
  public MR_LD_CONFIG()
  {
    // Field initializers run before this body, so span already has length 8 here; a later setspan
    // can replace it with any array, including one holding nulls.
    for (int i = 0; i < span.length; i++)
      span[i] = new MR_SPAN();
  }
}

/*
 * Declares an empty type with no fields or methods, so its instances carry no data.
 */
package SASKernel.LibraryAPI.StoreLib;


public class MR_CTRL_LOCK_KEY_PARAMS 
{

}

/*
 * A topology node type with no fields of its own beyond the children it inherits.
 */
package SASKernel.LibraryAPI.StoreLib;


public class SL_TOPOLOGY_HEAD_NODE_T extends SL_TOPOLOGY_GENERIC_NODE
{

}

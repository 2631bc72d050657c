package GUIHelper;

/**
 * Progress of a running operation. AdapterHelper.getProgressInfo() never has one to give, so the
 * class only names the result type.
 */
public class ProgressInfo
{
}

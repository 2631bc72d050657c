package GUIHelper;

import java.util.Observer;

/**
 * A node of the GUI's helper tree. AdapterHelper registers itself with its SASAdapter through this
 * interface, so it must be an Observer; it adds no member of its own.
 */
public interface GUIHelperInterface extends Observer
{
}

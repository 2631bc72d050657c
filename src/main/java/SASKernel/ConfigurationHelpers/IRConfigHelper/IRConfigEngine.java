/*
 * The engine for integrated RAID adapters; it currently inherits all of BaseConfigEngine's checks
 * unchanged.
 */
package SASKernel.ConfigurationHelpers.IRConfigHelper;

import SASKernel.ConfigurationHelpers.BaseConfigEngine;
import SASKernel.SASAdapter.SASAdapter;

/**
 * The configuration engine of the integrated RAID adapters (types 2 and 3).
 */
public class IRConfigEngine extends BaseConfigEngine
{
  public IRConfigEngine( SASAdapter adapter )
  {
    super( adapter );
  }
}

/*
 * The engine for non-integrated adapters; it adds nothing to BaseConfigEngine's checks.
 */
package SASKernel.ConfigurationHelpers;

import SASKernel.SASAdapter.SASAdapter;

/**
 * The configuration engine of the adapters that are not of the integrated RAID types (2 and 3).
 */
public class ConfigEngine extends BaseConfigEngine
{
  public ConfigEngine( SASAdapter adapter )
  {
    super( adapter );
  }
}

/*
 * Integer codes for the simple-mode RAID levels, kept in SimpleConfigParams. The settings page
 * adds one to the RAID 1, 5 or 6 code to get the hot spare variant.
 */
package GUI.venus.configuration.simple;

/**
 * The RAID level codes of simple configuration. Codes 1 to 6 come in pairs, the second of each
 * with a hot spare; a mirror on more than two drives is RAID 1E or, where the controller treats
 * RAID 1E as RAID 10, RAID 10.
 */
public class SimpleConfigConstants
{
	public static final int RAID_0 = 0;
	public static final int RAID_1 = 1;
	public static final int RAID_1_HOT_SPARE = 2;
	public static final int RAID_5 = 3;
	public static final int RAID_5_HOT_SPARE = 4;
	public static final int RAID_6 = 5;
	public static final int RAID_6_HOT_SPARE = 6;
	public static final int RAID_1E = 7;
	public static final int RAID_10 = 8;
}

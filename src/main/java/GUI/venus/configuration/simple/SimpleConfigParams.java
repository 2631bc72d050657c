/*
 * A value holder that VirtualDriveSettingsPage.onNext builds once the capacity is accepted and
 * stores in the wizard data under DRIVE_GROUP_DATA. Later pages read the choices back only through
 * its getters. Nothing here checks or changes the values after construction. The drive list is the
 * page's own list, kept as given.
 */
package GUI.venus.configuration.simple;

import GUIHelper.PhysicalDriveHelper;

import java.util.ArrayList;

/**
 * The choices of the simple virtual drive settings page: the RAID level code, the virtual
 * drives, the drives chosen for them, the hot spare, drive security and drive mixing.
 */
public class SimpleConfigParams
{
	private int m_iRAIDLevel;
	private int m_iNumVirtualDrives;
	private long m_lCapacity;
	/**
	 * The list object is kept, not copied. The page hands over its drives smallest first, with the
	 * virtual drive count times the drives each level takes.
	 */
	private ArrayList<PhysicalDriveHelper> m_pdList;
	/**
	 * Null when no spare was chosen; the page sets it only for a redundant level with a drive to
	 * spare.
	 */
	private PhysicalDriveHelper m_hotSpare;
	/**
	 * The page only ever passes 1 or 0 here.
	 */
	private byte m_bDriveSecurityMethod;
	private boolean m_isDriveMixingAllowed;
	/**
	 * Allowed comes from the controller's mix support flags; used is the user's check box.
	 */
	private boolean m_isDriveMixingUsed;

	/**
	 * @param raidLevel the RAID level code (SimpleConfigConstants)
	 * @param numVirtualDrives the number of virtual drives, each on drives of its own
	 * @param capacity the capacity of each virtual drive in blocks
	 * @param pdList the drives of all the virtual drives, the same number for each
	 * @param hotSpare the dedicated hot spare, or null
	 * @param driveSecurityMethod 0 none, 1 full disk encryption, 2 controller-based
	 */
	public SimpleConfigParams(int raidLevel, int numVirtualDrives, long capacity,
			ArrayList<PhysicalDriveHelper> pdList, PhysicalDriveHelper hotSpare, byte driveSecurityMethod,
			boolean isDriveMixingAllowed, boolean isDriveMixingUsed)
	{
		m_iRAIDLevel = raidLevel;
		m_iNumVirtualDrives = numVirtualDrives;
		m_lCapacity = capacity;
		m_pdList = pdList;
		m_hotSpare = hotSpare;
		m_bDriveSecurityMethod = driveSecurityMethod;
		m_isDriveMixingAllowed = isDriveMixingAllowed;
		m_isDriveMixingUsed = isDriveMixingUsed;
	}

	public int getRAIDLevel()
	{
		return m_iRAIDLevel;
	}

	public int getNumVirtualDrives()
	{
		return m_iNumVirtualDrives;
	}

	/**
	 * @return the capacity of each virtual drive in blocks
	 */
	public long getCapacity()
	{
		return m_lCapacity;
	}

	public ArrayList<PhysicalDriveHelper> getPDListForDriveGroup()
	{
		return m_pdList;
	}

	public PhysicalDriveHelper getHotSpare()
	{
		return m_hotSpare;
	}

	public byte getDriveSecurityMethod()
	{
		return m_bDriveSecurityMethod;
	}

	/**
	 * Any value other than 1 or 2, including 0, reads as no encryption.
	 */
	public String getDriveSecurityDescription()
	{
		if (m_bDriveSecurityMethod == 1)
			return "Full disk encryption (FDE)";
		if (m_bDriveSecurityMethod == 2)
			return "Controller-based encryption";
		return "No encryption";
	}

	public boolean isDriveMixingAllowed()
	{
		return m_isDriveMixingAllowed;
	}

	public boolean isDriveMixingUsed()
	{
		return m_isDriveMixingUsed;
	}
}

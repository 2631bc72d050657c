/*
 * Holds the settings of one virtual drive being configured inside a drive group, and turns them
 * into the storage library's logical drive structures. The size is never stored as given: the
 * constructor, setSize and setStripeSize all pass it through computeVDSize. That method clamps it
 * to the group's free space plus the current size, then rounds it down to whole stripe rows for
 * the group's RAID level, drive count and span depth. getMRLDConfig joins
 * getVirtualDriveParameters and getVirualDriveProperties, then fills one span per supplied array.
 * All size and parameter work reads the shared drive group, which must have at least one span.
 */
package GUI.venus.configuration.advanced;

import SASKernel.LibraryAPI.StoreLib.MR_ARRAY;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_SPAN;
import SASKernel.SASAdapter.SASAdapter;

import Services.KernelConstants;

import java.util.List;

// /////////////////////////////////////////////////////////////////////////////
// This class represents the Virtual Drive (contains a virtual disk across one 
// or more spans).
// /////////////////////////////////////////////////////////////////////////////
public class VirtualDrive 
{
	/**
	 * Supplies the free size, RAID level, spans, span depth, adapter helper and encryption method.
	 * computeVDSize dereferences it, so it must be non-null before any size is set.
	 */
	private DriveGroup 			m_dg 			= null;
	/**
	 * Usable size in blocks, as snapped by computeVDSize. It is also added to the group's free
	 * size to form the ceiling when resizing, so it must hold the current size before the next
	 * computeVDSize call.
	 */
	private long 				m_lSize 		= 0;
	private byte 	 			m_bTargetId 	= 0;
	private String 				m_strName 		= null;
	private byte 				m_bInitState 	= 0;
	/**
	 * Kept as the exponent, not a block count, and passed to the storage library unchanged by
	 * getVirtualDriveParameters.
	 */
	private byte 				m_bStripeSize	= 0;
	/**
	 * The read, write and IO policies are ORed into one cache policy byte by
	 * getVirualDriveProperties, so each one's bits merge with the others'.
	 */
	private byte 				m_bReadPolicy	= 0;
	private byte 				m_bWritePolicy	= 0;
	private byte 				m_bIOPolicy 	= 0;
	private byte 				m_bAccessPolicy = 0;
	private byte 				m_bDiskCachePolicy = 0;

	// Constructors
	// /////////////////////////////////////////////////////////////////////////////

	public VirtualDrive(DriveGroup dg, byte bTargetId, long lSize, String strName, byte bStripeSize)
	{
		m_dg 			= dg;
		m_bTargetId 	= bTargetId;
		// m_dg must be assigned first because computeVDSize reads it. m_lSize is still 0 here, so
		// the ceiling is the group's free size alone.
		m_lSize 		= computeVDSize(lSize,bStripeSize);
		m_bStripeSize 	= bStripeSize;
		m_strName 		= strName;
		
	}


	// /////////////////////////////////////////////////////////////////////////////
	public String toString()
	{
		return "Virtual drive :" + m_bTargetId + "," + m_strName + ":" + KernelConstants.getConvertedSize(m_lSize);
	}

	
	
	// /////////////////////////////////////////////////////////////////////////////
	public long getSize() 
	{
		return m_lSize;
	}

	// /////////////////////////////////////////////////////////////////////////////
	public String getName() 
	{
		return m_strName;
	}

	
	// /////////////////////////////////////////////////////////////////////////////
	public byte getTargetId() 
	{
		return m_bTargetId;
	}

	// /////////////////////////////////////////////////////////////////////////////
	public DriveGroup getDriveGroup()
	{
		return m_dg;
	}
	
	

	// /////////////////////////////////////////////////////////////////////////////
	public void setName(String strName) 
	{
		m_strName = strName;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public void setSize(long lSize) 
	{
		// The current m_lSize is added to the free size to form the ceiling, so a drive can grow
		// into the free space plus what it already holds.
		m_lSize = computeVDSize(lSize,m_bStripeSize);
	}

	// /////////////////////////////////////////////////////////////////////////////
	public byte getInitState() 
	{
		return m_bInitState;
	}

	// /////////////////////////////////////////////////////////////////////////////
	public void setInitState(byte bResult) 
	{
		m_bInitState = bResult ;
	}

	
	// /////////////////////////////////////////////////////////////////////////////
	public byte getStripeSize() 
	{
		return m_bStripeSize;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public void setStripeSize(byte bStripeSize) 
	{
		m_bStripeSize = bStripeSize;
		// Re-snaps the existing size to the new stripe. Because the ceiling again counts m_lSize,
		// a size already within bounds is only rounded down.
		m_lSize = computeVDSize(m_lSize,m_bStripeSize);
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public byte getReadPolicy() 
	{
		return m_bReadPolicy;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public void setReadPolicy(byte bReadPolicy) 
	{
		m_bReadPolicy = bReadPolicy;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public byte getWritePolicy() 
	{
		return m_bWritePolicy;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public void setWritePolicy(byte bWritePolicy) 
	{
		m_bWritePolicy = bWritePolicy;
	}
	
	
	// /////////////////////////////////////////////////////////////////////////////
	public byte getIOPolicy() 
	{
		return m_bIOPolicy;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public void setIOPolicy(byte bIOPolicy) 
	{
		m_bIOPolicy = bIOPolicy;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public byte getAccessPolicy() 
	{
		return m_bAccessPolicy;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public void setAccessPolicy(byte bAccessPolicy) 
	{
		m_bAccessPolicy = bAccessPolicy;
	} 
	
	// /////////////////////////////////////////////////////////////////////////////
	public byte getDiskCachePolicy() 
	{
		return m_bDiskCachePolicy;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public void setDiskCachePolicy(byte bDiskCachePolicy) 
	{
		m_bDiskCachePolicy = bDiskCachePolicy;
	} 
	

	// /////////////////////////////////////////////////////////////////////////////
	private long computeVDSize(long lSelectedSize, byte bStripeSize)
	{
		// Converts the requested usable size into whole stripe rows and back. Example: RAID 5 with
		// 4 drives per span, span depth 1, stripe 7, and a request of 1000 blocks with ample free
		// space. Functional drives are 3, and 4*1000/3 = 1333. Rows of 4*128 = 512 give
		// 1333/512*512 = 1024. Then 1024/4*3*1 = 768 blocks are returned.
		long lSize = 0;
		// Limit the size to the free size, factoring in the existing size of
		// the VD when an existing VD is modified.
		long lMaxSize = m_dg.getFreeSizeInBlocks() + m_lSize;
		// A request at or above the ceiling is clamped to it.
		if ( (lMaxSize) <= lSelectedSize)
			lSelectedSize = lMaxSize;

		// Bit 0x40 is cleared so the level can be compared with the values tested below.
		byte bRaidLevel = (byte) (m_dg.getRaidLevel() & ~0x40);
		// Use the number of drives in the first span.
		int iNumDrives = ((Span) m_dg.getSpans().get(0)).getNumberOfDrives();
		int iNumFuncDrives = 0;

		// Functional drive count per level: all drives for 0, one for 1, half for 17, one less for
		// 5 and two less for 6. Levels not listed keep 0.
		if (bRaidLevel == 0)
		{
			iNumFuncDrives = iNumDrives;
		}
		else if (bRaidLevel == 1)
		{
			iNumFuncDrives = 1;
		}
		else if (bRaidLevel == 17)
		{
			iNumFuncDrives = iNumDrives / 2;
		}
		else if (bRaidLevel == 5)
		{
			iNumFuncDrives = iNumDrives - 1;
		}
		else if (bRaidLevel == 6)
		{
			iNumFuncDrives = iNumDrives - 2;
		}

		// Scales the usable request up to the total across the span's drives, then down to one
		// span's share.
		lSelectedSize = iNumDrives * lSelectedSize;
		lSelectedSize = lSelectedSize / iNumFuncDrives;
		lSelectedSize = lSelectedSize / m_dg.getSpanDepth();

		// Stripe blocks: 2 to the power bStripeSize, e.g. 128 for stripe 7 and 1 for stripe 0.
		lSize = (long) Math.pow(2.0d,bStripeSize);
		// Integer division rounds down to a whole number of stripe rows, each row being one stripe
		// on every drive.
		lSelectedSize = (lSelectedSize / (iNumDrives * lSize)) * (iNumDrives*lSize);
		// Back to usable blocks: per-drive size times the functional drives times the span depth.
		lSelectedSize = (lSelectedSize / iNumDrives) * iNumFuncDrives * m_dg.getSpanDepth();

		return lSelectedSize;
	}
	
	
	
	/**
	 * This helper method used to get MR_LD_CONFIG object
	 * @return MR_LD_CONFIG
	 */
	public MR_LD_CONFIG getMRLDConfig(long startBlock, long numBlocks, List<MR_ARRAY> pdArrayList)
	{
		// Parameters and properties come from this drive's settings. One span is then filled per
		// array in pdArrayList, all sharing the same startBlock and numBlocks and each taking its
		// array's reference. The span array returned by getspan() must hold at least
		// pdArrayList.size() entries.
		MR_LD_CONFIG ldConfig = new MR_LD_CONFIG();
		MR_LD_PARAMETERS ldParam = getVirtualDriveParameters();
				
		ldConfig.setparams(ldParam);
		
		MR_LD_PROPERTIES ldProps = getVirualDriveProperties();
		ldConfig.setproperties(ldProps);
		
		for(byte spanNo = 0; spanNo < pdArrayList.size(); spanNo++)
		{
			MR_SPAN span = ldConfig.getspan()[spanNo];
			span.setstartBlock(startBlock);
			span.setarrayRef((pdArrayList.get(spanNo)).getarrayRef());
			span.setnumBlocks(numBlocks);	
		}
		
		return ldConfig;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public MR_LD_PARAMETERS getVirtualDriveParameters()
	{
		MR_LD_PARAMETERS ldParam = new MR_LD_PARAMETERS();
		// The adapter type decides both the level sent for 17 and the init state below.
		SASAdapter controller  = (SASAdapter) m_dg.getAdapterHelper().getDeviceObject();
		byte bRaidLevel = (byte) (m_dg.getRaidLevel() & ~0x40);
		// On adapter type 2, level 17 is sent to the controller as level 1.
		if(   (bRaidLevel == 17)
				&& (controller.getAdapterType() == 2))
		  {
			bRaidLevel = 1;
		  }
		ldParam.setPRL((char)bRaidLevel);
		if( (bRaidLevel == 5) || (bRaidLevel == 6) ) 
		{
			// RAID 5 and RAID 6 use qualifier 3.
			ldParam.setRLQ((char)3);
		}
		else 
		{ 
			ldParam.setRLQ((char)0);
		}
		ldParam.setSRL((char)0);
		ldParam.setstripeSize((char)m_bStripeSize);
		List spans = m_dg.getSpans();
		// The drive count per span comes from the first span, and the span depth from the number
		// of spans.
		ldParam.setnumDrives((char)(((Span) spans.get(0)).getNumberOfDrives()));
		ldParam.setspanDepth((char) spans.size());
		ldParam.setstate((char)3);
		// Adapter types 2 and 3 always get init state 1.
		if( (controller.getAdapterType() == 2) ||
		    (controller.getAdapterType() == 3)  )
		  {
			ldParam.setinitState((char)1);
		  }
		else
		  ldParam.setinitState((char)m_bInitState);
		
		ldParam.setEncryptionType(m_dg.getEncrptionMethod());
		return ldParam;
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	public MR_LD_PROPERTIES getVirualDriveProperties()
	{
		// getBytes encodes the name with the platform default charset, and a null name throws
		// NullPointerException.
		MR_LD_PROPERTIES ldProps = new MR_LD_PROPERTIES();
		
		// Set name
		ldProps.setname(m_strName.getBytes());
		
		//Set properties cachePolicy bits 
		byte bCachePolicy = (byte) (m_bReadPolicy | m_bWritePolicy | m_bIOPolicy);
		ldProps.setdefaultCachePolicy((char)bCachePolicy); // all other bits not set
		
		// Access policy
		ldProps.setaccessPolicy((char) m_bAccessPolicy);
		
		//Disk cache Policy
		ldProps.setdiskCachePolicy((char) m_bDiskCachePolicy);
		
		/// Target ID
		ldProps.getldRef().settargetId((char)m_bTargetId);
		
		return ldProps;
	}
	public void oldFunc()
	{
	}

	// /////////////////////////////////////////////////////////////////////////////
	public void oldFunc2()
	{
	}

	// /////////////////////////////////////////////////////////////////////////////
	public void oldFunc3()
	{
	}
}

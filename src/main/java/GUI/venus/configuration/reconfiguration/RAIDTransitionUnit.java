/*
 * Describes one target RAID level that a logical drive may be reconfigured to. Three flags record
 * which drive-change modes reach that level: adding drives, removing drives, or keeping the same
 * drives. The generator builds these units through the package-private constructor, and a wizard
 * list shows them through toString. The min and max drive-count bounds are only set through their
 * setters.
 */
package GUI.venus.configuration.reconfiguration;

public class RAIDTransitionUnit{
	private byte m_targetPRLevel;
	private boolean m_isAddMode;
	private boolean m_isRemoveMode;
	private boolean m_isNoChnageMode;
	/**
	 * These bounds are not set by the constructor, so they read 0 until a setter is called.
	 */
	private short minDrivesToAdd;
	private short maxDrivesToAdd;
	private short minDrivesToRemove;
	private short maxDrivesToRemove;
	/**
	 * Package-private, so only classes in this package, such as the generator, can create units.
	 */
	RAIDTransitionUnit(byte prlLevel,boolean addMode,boolean removeMode,boolean noChnageMode){
		m_targetPRLevel = prlLevel;
		m_isAddMode = addMode;
		m_isRemoveMode = removeMode;
		m_isNoChnageMode = noChnageMode;
	}
	/**
	 * Maps the PRL codes 0, 1, 5, 17 and 6 to display labels, with 17 shown as RAID 1E. Any other
	 * code gives an empty string.
	 */
	public String toString(){
		String prlStr ;
		if(m_targetPRLevel == 0){
			prlStr ="RAID 0";
		}else if(m_targetPRLevel == 1){
			prlStr ="RAID 1";
		}else if(m_targetPRLevel == 5){
			prlStr ="RAID 5";
		}else if(m_targetPRLevel == 17){
			prlStr ="RAID 1E";
		}else if(m_targetPRLevel == 6){
			prlStr ="RAID 6";
		}else{
			prlStr ="";
		}
		return prlStr;
	}
	public short getMinDrivesToAdd() {
		return minDrivesToAdd;
	}
	public void setMinDrivesToAdd(short minDrivesToAdd) {
		this.minDrivesToAdd = minDrivesToAdd;
	}
	public short getMaxDrivesToAdd() {
		return maxDrivesToAdd;
	}
	public void setMaxDrivesToAdd(short maxDrivesToAdd) {
		this.maxDrivesToAdd = maxDrivesToAdd;
	}
	public short getMinDrivesToRemove() {
		return minDrivesToRemove;
	}
	public void setMinDrivesToRemove(short minDrivesToRemove) {
		this.minDrivesToRemove = minDrivesToRemove;
	}
	public short getMaxDrivesToRemove() {
		return maxDrivesToRemove;
	}
	public void setMaxDrivesToRemove(short maxDrivesToRemove) {
		this.maxDrivesToRemove = maxDrivesToRemove;
	}
	public byte getTargetPRLevel() {
		return m_targetPRLevel;
	}
	public void setTargetPRLevel(byte prlLevel) {
		m_targetPRLevel = prlLevel;
	}
	public boolean isAddMode() {
		return m_isAddMode;
	}
	public void setAddMode(boolean addMode) {
		m_isAddMode = addMode;
	}
	public boolean isRemoveMode() {
		return m_isRemoveMode;
	}
	public void setRemoveMode(boolean removeMode) {
		m_isRemoveMode = removeMode;
	}
	public boolean isNoChnageMode() {
		return m_isNoChnageMode;
	}
	public void setNoChnageMode(boolean noChnageMode) {
		m_isNoChnageMode = noChnageMode;
	}
	
}

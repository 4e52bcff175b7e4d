/*
 * Data object with setters only, whose nine fields are exposed to the agreement layer through
 * getMappingMap under the keys AHPRP1 to AHPRP9 in declaration order.
 */
package com.cyviren.android.armisifamily.busi.index;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;

import java.util.LinkedHashMap;
import java.util.Map;

public class IndexSummary extends BaseAgreementObj {
	private int level;
	private String name;
	private int score;
	private int rank;
	private int grade;
	private long updateTime;
	
	private int flag;
	private long timestamp;
	private String remark;
	public void setLevel(int level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	@Override
	public Map getMappingMap() {
		// LinkedHashMap keeps insertion order, so keys come out 1 to 9. Primitive fields are
		// boxed, and a null name or remark is stored as a null value.
		Map map = new LinkedHashMap();
	    map.put(getMappingName(1),level);
	    map.put(getMappingName(2),name);
	    map.put(getMappingName(3),score);
	    map.put(getMappingName(4),rank);
	    map.put(getMappingName(5),grade);
	    map.put(getMappingName(6),updateTime);
	    map.put(getMappingName(7),flag);
	    map.put(getMappingName(8),timestamp);
	    map.put(getMappingName(9),remark);
		return map;
	}

	@Override
	public String getMAlias() {
		// The alias is the key prefix that getMappingName appends the position to; for example, 6
		// gives AHPRP6 for updateTime.
		return "AHPRP";
	}

	@Override
	public String getMappingName(int index) {
		return getMAlias()+index;
	}

}

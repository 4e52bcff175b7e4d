/*
 * Holds one topic comment and fills it from a key-value map built from JSON. parseJSonObjecttoThis
 * goes through the base class's getMVWithJson and then setValuesWithMV, which reads key names from
 * getMs() by position. Position 0 is the id and position 19 the parent's list name, the same order
 * in which getProtoBeanDef lists the fields. Equality and hashing depend on the id alone.
 */
package com.cyviren.android.armisifamily.busi.topic;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.util.DateUtil;

/**
 * Topic comment bean whose JSON keys are "TPCM" plus a field number (TPCM1 to TPCM19). A parent id
 * above 0 marks a reply, and the parent fields then describe the quoted comment.
 */
public class Comment extends AbstractBean {
	private long id;
	private long topicId;
	private long userId;
	private String nickName;
	private String avatarUrl;
	private int userType;
	private int userFlag;
	private String content;
	private Date createTime;
	private int floor;
	private String imageUrl;
	private long taskListId;
	private String taskListName;
	private long parentId;
	private String parentNickName;
	private String parentContent;
	private Date parentCreateTime;
	private int parentFloor;
	private long parentTaskListId;
	private String parentTaskListName;

	/**
	 * An empty constructor, so a comment can be created first and filled by parsing afterwards.
	 */
	public Comment() {
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject json) {
		// isRemote is passed as false; the setValuesWithMV below does not read it.
		setValuesWithMV(getMVWithJson(json), false);
	}

	public long getId() { return id; }
	public long getUserId() { return userId; }
	public String getNickName() { return nickName; }
	public String getAvatarUrl() { return avatarUrl; }
	public int getUserType() { return userType; }
	public int getUserFlag() { return userFlag; }
	public String getContent() { return content; }
	public Date getCreateTime() { return createTime; }
	public int getFloor() { return floor; }
	public String getImageUrl() { return imageUrl; }
	public long getTaskListId() { return taskListId; }
	public String getTaskListName() { return taskListName; }
	public long getParentId() { return parentId; }
	public String getParentNickName() { return parentNickName; }
	public String getParentContent() { return parentContent; }
	public Date getParentCreateTime() { return parentCreateTime; }
	public int getParentFloor() { return parentFloor; }
	public long getParentTaskListId() { return parentTaskListId; }
	/**
	 * Returns the same parentTaskListId as getParentTaskListId; no separate shared-list id is
	 * stored.
	 */
	public long getParentSharedTaskListId() { return parentTaskListId; }
	public String getParentTaskListName() { return parentTaskListName; }

	/**
	 * Comments are the same when their ids are, so a reloaded page does not list one twice.
	 */
	@Override
	public boolean equals(Object o) {
		// Two comments that both have id 0, such as ones never parsed, count as equal.
		return o instanceof Comment && ((Comment) o).id == id;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XOR of its halves, as Long.hashCode does, so equal
		// ids give equal hashes as equals needs; for example, id 5 hashes to 5.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String getMappingName(int i) {
		// Example: field 4 maps to the key "TPCM4".
		return getMAlias() + i;
	}

	@Override
	public String getMAlias() {
		return "TPCM";
	}

	/**
	 * The text fields (nickname, avatar, content, image, list name and the parent's nickname,
	 * content and list name) go URL-encoded in a comma-joined request.
	 */
	@Override
	public String[] usingEscape() {
		String mn = getMAlias();
		// These numbers are key suffixes joined to the alias, not positions in getMs(); for
		// example, mn + 4 yields "TPCM4".
		return new String[] { mn + 4, mn + 5, mn + 8, mn + 11, mn + 13, mn + 15, mn + 16, mn + 20 };
	}

	@Override
	public List getProtoBeanDef() {
		// Lists the twenty fields in the same order that setValuesWithMV reads them by position,
		// from id first to parentTaskListName last.
		return protoBeanDef(id, topicId, userId, nickName, avatarUrl, userType, userFlag, content,
				createTime, floor, imageUrl, taskListId, taskListName, parentId, parentNickName,
				parentContent, parentCreateTime, parentFloor, parentTaskListId, parentTaskListName);
	}

	private static Date toDate(Object time) {
		// A Date is kept as it is and a String goes through DateUtil.parse; anything else,
		// including null, gives null.
		return time instanceof Date ? (Date) time
				: time instanceof String ? DateUtil.parse((String) time) : null;
	}

	@Override
	public void setValuesWithMV(BeanMap mv, boolean isRemote) {
		String[] k = getMs();
		id = mv.getLong(k[0]);
		topicId = mv.getLong(k[1]);
		userId = mv.getLong(k[2]);
		// Text fields fall back to null when their key is absent.
		nickName = mv.getString(k[3], null);
		avatarUrl = mv.getString(k[4], null);
		userType = mv.getInt(k[5]);
		userFlag = mv.getInt(k[6]);
		content = mv.getString(k[7], null);
		// The raw value is read, not a typed getter, so either a Date or a date string is
		// accepted.
		createTime = toDate(mv.get(k[8]));
		floor = mv.getInt(k[9]);
		imageUrl = mv.getString(k[10], null);
		taskListId = mv.getLong(k[11]);
		taskListName = mv.getString(k[12], null);
		parentId = mv.getLong(k[13]);
		parentNickName = mv.getString(k[14], null);
		parentContent = mv.getString(k[15], null);
		// The parent's time uses the same conversion, so a top-level comment without it gets null.
		parentCreateTime = toDate(mv.get(k[16]));
		parentFloor = mv.getInt(k[17]);
		parentTaskListId = mv.getLong(k[18]);
		parentTaskListName = mv.getString(k[19], null);
	}
}

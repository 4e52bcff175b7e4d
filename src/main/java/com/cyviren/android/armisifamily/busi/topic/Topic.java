/*
 * Topic bean built from a server map. setValuesWithMV reads 21 values by position from the key
 * array that getMs returns. getProtoBeanDef lists the same 21 fields in the same order for
 * sending. getMappingName builds each key as the alias plus an index through getResultField.
 * Several getters are aliases of one field, so screens using different names see the same value.
 */
package com.cyviren.android.armisifamily.busi.topic;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.util.DateUtil;

/**
 * Topic bean whose JSON keys are "TPC" plus a field number (TPC1 to TPC21), numbered in the order
 * CreateTopic sends its parameters.
 */
public class Topic extends AbstractBean {
	private long id;
	private long forumId;
	private String title;
	private String content;
	private Date createTime;
	private long userId;
	private String userName;
	private String userAvatar;
	private int pregnancyStatus;
	private int userAttribute;
	/**
	 * taskListId is what ViewTopicActivity's task list tap passes to loadSharedTasks.
	 */
	private long taskListId;
	private String taskListName;
	/**
	 * taskListOwnerId has no getter: it is only read in setValuesWithMV and sent back through
	 * getProtoBeanDef.
	 */
	private long taskListOwnerId;
	/**
	 * images holds the picture names joined by ';', which TopicImageClickListener splits apart.
	 */
	private String images;
	private int commentCount;
	private int readCount;
	private int favorCount;
	private boolean essence;
	private boolean anonymous;
	private int userLevel;
	private int gender;

	public Topic() {
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject json) {
		setValuesWithMV(getMVWithJson(json), false);
	}

	public long getId() { return id; }
	/**
	 * Both getId and getTopicId return id, and setTopicId sets that same field.
	 */
	public long getTopicId() { return id; }
	public void setTopicId(long id) { this.id = id; }
	public long getForumId() { return forumId; }
	public void setForumId(long forumId) { this.forumId = forumId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public Date getCreateTime() { return createTime; }
	public long getUserId() { return userId; }
	public void setUserId(long userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	/**
	 * getNickName is an alias of getUserName, and getAvatarUrl below is an alias of getUserAvatar.
	 */
	public String getNickName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getUserAvatar() { return userAvatar; }
	public String getAvatarUrl() { return userAvatar; }
	public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
	public int getPregnancyStatus() { return pregnancyStatus; }
	public int getUserAttribute() { return userAttribute; }
	/**
	 * getUserFlag returns userAttribute.
	 */
	public int getUserFlag() { return userAttribute; }
	public long getTaskListId() { return taskListId; }
	public String getTaskListName() { return taskListName; }
	public String getImages() { return images; }
	public void setImages(String images) { this.images = images; }
	public int getCommentCount() { return commentCount; }
	public int getReadCount() { return readCount; }
	public int getFavorCount() { return favorCount; }
	public boolean isEssence() { return essence; }
	public boolean isAnonymous() { return anonymous; }
	public int getUserLevel() { return userLevel; }
	/**
	 * getLevel and getUserType both return userLevel.
	 */
	public int getLevel() { return userLevel; }
	public int getUserType() { return userLevel; }
	public int getGender() { return gender; }

	public String getResultField(int i) {
		// Index 5 gives "TPC5".
		return getMAlias() + i;
	}

	@Override
	public String getMappingName(int i) {
		return getResultField(i);
	}

	@Override
	public String getMAlias() {
		return "TPC";
	}

	@Override
	public List getProtoBeanDef() {
		// The order here sets each field's index: id is 0 and gender is 20, matching the positions
		// read in setValuesWithMV.
		return protoBeanDef(id, forumId, title, content, createTime, userId, userName, userAvatar,
				pregnancyStatus, userAttribute, taskListId, taskListName, taskListOwnerId, images,
				commentCount, readCount, favorCount, essence, anonymous, userLevel, gender);
	}

	@Override
	public void setValuesWithMV(BeanMap mv, boolean isRemote) {
		// A field added or moved has to change both here and in getProtoBeanDef to keep the
		// indexes in step.
		String[] k = getMs();
		id = mv.getLong(k[0]);
		forumId = mv.getLong(k[1]);
		title = mv.getString(k[2], null);
		content = mv.getString(k[3], null);
		// A missing or unreadable time falls back to now.
		Object time = mv.get(k[4]);
		// A Date is kept as it is, a String goes through DateUtil.parse, and any other value, null
		// included, becomes the current time.
		createTime = time instanceof Date ? (Date) time
				: time instanceof String ? DateUtil.parse((String) time) : new Date();
		userId = mv.getLong(k[5]);
		userName = mv.getString(k[6], null);
		userAvatar = mv.getString(k[7], null);
		pregnancyStatus = mv.getInt(k[8]);
		userAttribute = mv.getInt(k[9]);
		taskListId = mv.getLong(k[10]);
		taskListName = mv.getString(k[11], null);
		taskListOwnerId = mv.getLong(k[12]);
		images = mv.getString(k[13], null);
		commentCount = mv.getInt(k[14]);
		readCount = mv.getInt(k[15]);
		favorCount = mv.getInt(k[16]);
		essence = mv.getBoolean(k[17]);
		anonymous = mv.getBoolean(k[18]);
		userLevel = mv.getInt(k[19]);
		gender = mv.getInt(k[20]);
	}
}

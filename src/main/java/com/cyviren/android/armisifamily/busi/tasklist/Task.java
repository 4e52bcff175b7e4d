/*
 * Holds one task of a task list and converts it to and from the server's keyed format, in which
 * each field is stored under TLT plus a number. parseJSonObjecttoThis fills the fields from a
 * JSONObject, and getMappingMap builds the outgoing map; both name their keys through
 * getMappingName. Task names and finished user ids are decoded on read and encoded on write with
 * StringUtils, and dates go through DateUtil.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 任务
 */
public class Task extends BaseAgreementObj {

	/**
	 * Fixed serialization version id for Java serialization of this class.
	 */
	private static final long serialVersionUID = 0l;
	/* id */
	private long id;
	/* 任务分类id */
	private long taskListId;
	/* 任务名称 */
	private String taskName;
	/* 创建时间 */
	private Date createTime;
	/* 更新时间 */
	private Date updateTime;
	/* 是否拥有图片 */
	private boolean haveImage;
	/* 图片地址 */
	private String imageUrl;
	/* 任务排序值 */
	private int taskOrder;
	/* 完成记录 */
	private String finishedUserIds;
	/* 是否删除 */
	private boolean deleted;
	/* 执行频率 */
	private int frequency;
	/* 是否有效 */
	private boolean invalid;
	/* 版本 */
	private int version;
	/* 是否完成 */
	private boolean isDone;
	
	/*任务类型*/
	private int type;
	/*链接地址*/
	private String linkURL;

	public Task() {
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public int getTaskOrder() {
		return taskOrder;
	}

	public void setTaskOrder(int taskOrder) {
		this.taskOrder = taskOrder;
	}

	public boolean getHaveImage() {
		return haveImage;
	}

	public void setHaveImage(boolean haveImage) {
		this.haveImage = haveImage;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFinishedUserIds() {
		return finishedUserIds;
	}

	public void setFinishedUserIds(String finishedUserIds) {
		this.finishedUserIds = finishedUserIds;
	}

	public long getTaskListId() {
		return taskListId;
	}

	public void setTaskListId(long taskListId) {
		this.taskListId = taskListId;
	}

	/**
	 * Returns the primitive flag boxed, so the result is never null.
	 */
	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public Boolean getInvalid() {
		return invalid;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLinkURL() {
		return linkURL;
	}

	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject obj) {
		// Missing keys fall back to the org.json defaults: 0 for optLong and optInt, and an empty
		// string for optString, which is then handed to decode or parseDate.
		id = obj.optLong(getMappingName(1));
		taskListId = obj.optLong(getMappingName(2));
		taskName = StringUtils.decode(obj.optString(getMappingName(3)));
		createTime = DateUtil.parseDate(obj.optString(getMappingName(4)));
		updateTime = DateUtil.parseDate(obj.optString(getMappingName(5)));
		// Only the integer 1 sets this flag; 0, any other number or a missing key leaves it false.
		// The deleted and invalid flags below follow the same rule.
		if (obj.optInt(getMappingName(6)) == 1)
			haveImage = true;
		else
			haveImage = false;
		imageUrl = obj.optString(getMappingName(7));
		taskOrder = obj.optInt(getMappingName(8));
		finishedUserIds = StringUtils.decode(obj.optString(getMappingName(9)));
		if (obj.optInt(getMappingName(10)) == 1)
			deleted = true;
		else
			deleted = false;
		frequency = obj.optInt(getMappingName(11));
		if (obj.optInt(getMappingName(12)) == 1)
			invalid = true;
		else
			invalid = false;
		// Key 14 is not read, and parsing does not set isDone; keys 15 and 16 fill type and
		// linkURL.
		version = obj.optInt(getMappingName(13));
		type = obj.optInt(getMappingName(15));
		linkURL = obj.optString(getMappingName(16));
	}

	@Override
	public String getMappingName(int auto) {
		// Builds the key from the field number; for example, 3 gives TLT3.
		return "TLT" + auto;
	}

	@Override
	public Map getMappingMap() {
		// A LinkedHashMap keeps the keys in insertion order, TLT1 through TLT13; type and linkURL
		// are not included.
		Map map = new LinkedHashMap();
		map.put(getMappingName(1), id);
		map.put(getMappingName(2), taskListId);
		// Only the task name and finished user ids are encoded; imageUrl goes in unchanged.
		map.put(getMappingName(3), StringUtils.encode(taskName));
		map.put(getMappingName(4), DateUtil.formatDate(createTime));
		map.put(getMappingName(5), DateUtil.formatDate(updateTime));
		map.put(getMappingName(6), haveImage);
		map.put(getMappingName(7), imageUrl);
		map.put(getMappingName(8), taskOrder);
		map.put(getMappingName(9), StringUtils.encode(finishedUserIds));
		map.put(getMappingName(10), deleted);
		map.put(getMappingName(11), frequency);
		map.put(getMappingName(12), invalid);
		map.put(getMappingName(13), version);
		return map;
	}

}

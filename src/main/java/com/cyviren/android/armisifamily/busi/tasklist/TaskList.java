/*
 * Holds one task list record and converts it to and from a JSON form whose keys are numbered
 * rather than named. parseJSonObjecttoThis fills every field from a JSONObject, and getMappingMap
 * builds the reverse key-value map. Both build their keys through getMappingName with the same
 * indices, so index n names the same field in each direction. Subject, label and nickname text is
 * decoded on read and encoded on write with StringUtils, and the two dates go through DateUtil.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaskList extends BaseAgreementObj {

    /**
     * Pins the serialization version id; changing it makes instances serialized before the change
     * unreadable by this class.
     */
    private static final long serialVersionUID = 0;

    private long id;
    private String subject;
    private String labelNames;
    private Date createTime;
    private Date updateTime;
    private int source;
    private long sourceId;
    private long creatorId;
    private String creatorNickName;
    private String executorAvatar;
    private int executorFamilyRole;
    private String creatorAvatar;
    private int creatorFamilyRole;
    private int taskCount;
    /**
     * A Boolean object, so it stays null until a setter or parseJSonObjecttoThis assigns it;
     * parsing stores false when the key is absent.
     */
    private Boolean deleted;
    private int version;
    private long executorId;
    private String executorNickName;
    private int status;
    private boolean familyTask;
    private int finishedTaskCount;
    private long activatorId;
    /**
     * A Boolean object like deleted: null until assigned, and false after parsing a JSON object
     * that lacks index 19.
     */
    private Boolean isExecutor;
    private String labelIds;
    /**
     * Read and written under index 25; the setter assigns it without this because the parameter
     * name differs in case.
     */
    private int MsgCount;
    private String defaultImageUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public long getExecutorId() {
        return executorId;
    }

    public void setExecutorId(long executorId) {
        this.executorId = executorId;
    }

    public String getExecutorNickName() {
        return executorNickName;
    }

    public void setExecutorNickName(String executorNickName) {
        this.executorNickName = executorNickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Boolean getFamilyTask() {
        return familyTask;
    }

    public void setFamilyTask(Boolean familyTask) {
        this.familyTask = familyTask;
    }

    public int getFinishedTaskCount() {
        return finishedTaskCount;
    }

    public void setFinishedTaskCount(int finishedTaskCount) {
        this.finishedTaskCount = finishedTaskCount;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getActivatorId() {
        return activatorId;
    }

    public void setActivatorId(long activatorId) {
        this.activatorId = activatorId;
    }

    public boolean getIsExecutor() {
        return isExecutor;
    }

    public void setIsExecutor(boolean isExecutor) {
        this.isExecutor = isExecutor;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getExecutorAvatar() {
        return executorAvatar;
    }

    public void setExecutorAvatar(String executorAvatar) {
        this.executorAvatar = executorAvatar;
    }

    public int getExecutorFamilyRole() {
        return executorFamilyRole;
    }

    public void setExecutorFamilyRole(int executorFamilyRole) {
        this.executorFamilyRole = executorFamilyRole;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public int getCreatorFamilyRole() {
        return creatorFamilyRole;
    }

    public void setCreatorFamilyRole(int creatorFamilyRole) {
        this.creatorFamilyRole = creatorFamilyRole;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int msgCount) {
        MsgCount = msgCount;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }

    /**
     * Overload for a primitive argument: a boolean argument resolves here, while a Boolean
     * argument resolves to the overload above.
     */
    public void setFamilyTask(boolean familyTask) {
        this.familyTask = familyTask;
    }

    /**
     * Stores the Boolean as given, null included; a primitive boolean argument resolves to the
     * other overload instead.
     */
    public void setIsExecutor(Boolean isExecutor) {
        this.isExecutor = isExecutor;
    }

    /**
     * Overwrites every field from the given object, so a partial JSON object resets the absent
     * fields rather than keeping earlier values: the opt getters yield 0 for numbers, false for
     * booleans and an empty string for text when a key is missing.
     */
    @Override
    public void parseJSonObjecttoThis(JSONObject j) {
        // For example {"TLL1": 42} gives id 42, and every other numeric field becomes 0.
        this.id = j.optLong(getMappingName(1));
        // optString gives an empty string for a missing key, so decode receives that rather than
        // null.
        this.subject = StringUtils.decode(j.optString(getMappingName(2)));
        this.labelNames = StringUtils.decode(j.optString(getMappingName(3)));
        // Dates arrive as strings; getMappingMap writes them back with DateUtil.formatDate, so the
        // two methods must agree on one format.
        this.createTime = DateUtil.parseDate(j.optString(getMappingName(4)));
        this.updateTime = DateUtil.parseDate(j.optString(getMappingName(5)));
        this.source = j.optInt(getMappingName(6));
        this.sourceId = j.optLong(getMappingName(7));
        this.creatorId = j.optLong(getMappingName(8));
        this.taskCount = j.optInt(getMappingName(9));
        this.deleted = j.optBoolean(getMappingName(10));
        this.version = j.optInt(getMappingName(11));
        this.creatorNickName = StringUtils.decode(j.optString(getMappingName(12)));
        this.executorId = j.optLong(getMappingName(13));
        this.executorNickName = StringUtils.decode(j.optString(getMappingName(14)));
        this.status = j.optInt(getMappingName(15));
        this.familyTask = j.optBoolean(getMappingName(16));
        this.finishedTaskCount = j.optInt(getMappingName(17));
        this.activatorId = j.optLong(getMappingName(18));
        this.isExecutor = j.optBoolean(getMappingName(19));
        this.labelIds = StringUtils.decode(j.optString(getMappingName(20)));
        // Avatar and default image strings are taken without decode, matching getMappingMap, which
        // writes them without encode.
        this.executorAvatar = j.optString(getMappingName(21));
        this.executorFamilyRole = j.optInt(getMappingName(22));
        this.creatorAvatar = j.optString(getMappingName(23));
        this.creatorFamilyRole = j.optInt(getMappingName(24));
        this.MsgCount = j.optInt(getMappingName(25));
        this.defaultImageUrl = j.optString(getMappingName(26));
    }

    // JSON keys are "TLL" followed by the field's index
    @Override
    public String getMappingName(int i) {
        // For example getMappingName(7) gives "TLL7", the key that carries sourceId in both
        // directions.
        String s = "TLL" + i;
        return s;
    }

    /**
     * Returns a new raw HashMap on each call with keys for indices 1 through 26; primitive fields
     * are autoboxed, so later changes to this object do not alter a map already returned.
     */
    @Override
    public Map getMappingMap() {
        Map map = new HashMap();
        // For example id 42 is stored as the Long 42 under "TLL1".
        map.put(this.getMappingName(1), id);
        // The encode calls here mirror the decode calls in parseJSonObjecttoThis; keeping each
        // pair together lets text survive a round trip unchanged.
        map.put(this.getMappingName(2), StringUtils.encode(subject));
        map.put(this.getMappingName(3), StringUtils.encode(labelNames));
        map.put(this.getMappingName(4), DateUtil.formatDate(createTime));
        map.put(this.getMappingName(5), DateUtil.formatDate(updateTime));
        map.put(this.getMappingName(6), source);
        map.put(this.getMappingName(7), sourceId);
        map.put(this.getMappingName(8), creatorId);
        map.put(this.getMappingName(9), taskCount);
        // Stored as a Boolean object, so the value is null if deleted was never set or parsed; the
        // same holds for isExecutor under index 19.
        map.put(this.getMappingName(10), deleted);
        map.put(this.getMappingName(11), version);
        map.put(this.getMappingName(12), StringUtils.encode(creatorNickName));
        map.put(this.getMappingName(13), executorId);
        map.put(this.getMappingName(14), StringUtils.encode(executorNickName));
        map.put(this.getMappingName(15), status);
        map.put(this.getMappingName(16), familyTask);
        map.put(this.getMappingName(17), finishedTaskCount);
        map.put(this.getMappingName(18), activatorId);
        map.put(this.getMappingName(19), isExecutor);
        map.put(this.getMappingName(20), StringUtils.encode(labelIds));
        map.put(this.getMappingName(21), executorAvatar);
        map.put(this.getMappingName(22), executorFamilyRole);
        map.put(this.getMappingName(23), creatorAvatar);
        map.put(this.getMappingName(24), creatorFamilyRole);
        map.put(this.getMappingName(25), MsgCount);
        // Index 26 is the highest in use; a new field needs the next index in this method and in
        // parseJSonObjecttoThis alike.
        map.put(this.getMappingName(26), defaultImageUrl);
        return map;
    }

}

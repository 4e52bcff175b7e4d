/*
 * Serializable comment on a shared task list, filled from JSON keys made of TLSC plus a field
 * number and compared by comment id. Parsing decodes the text fields through AbstractBean.decode
 * and falls back to the current time when a date does not parse. It travels between screens as an
 * Intent extra, as AddCommentClickListener does with a placeholder parent comment.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.request.JsonParsable;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.util.DateUtil;

public class TaskListComment implements JsonParsable, Serializable {
    /**
     * Server id of the comment; equals compares only this value, and the placeholder parent built
     * by AddCommentClickListener sets it to 0.
     */
    private long commentId;
    private long taskListId;
    private long userId;
    private String content;
    private String avatarUrl;
    private long likeCount;
    private Date createTime;
    /**
     * 评论楼层号
     */
    private int floor;
    private boolean anonymous;
    private String quotedContent;
    private String quotedName;
    private String quotedAvatar;
    private Date updateTime;
    private int level;
    private String ip;

    /**
     * 评论状态
     */
    private int status;

    /**
     * Read from key 19 in parseJSonObjecttoThis; the setter lets callers tag a comment without
     * parsing.
     */
    private int type ;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(long taskListId) {
        this.taskListId = taskListId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * LoadCommentsCallback raises the screen's maxFloor from this value on the first comment of
     * each page.
     */
    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getQuotedContent() {
        return quotedContent;
    }

    public void setQuotedContent(String quotedContent) {
        this.quotedContent = quotedContent;
    }

    public String getQuotedName() {
        return quotedName;
    }

    public void setQuotedName(String quotedName) {
        this.quotedName = quotedName;
    }

    public String getQuotedAvatar() {
        return quotedAvatar;
    }

    public void setQuotedAvatar(String quotedAvatar) {
        this.quotedAvatar = quotedAvatar;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject paramJSON) {
        commentId = paramJSON.optLong(getFieldKey(1));
        taskListId = paramJSON.optLong(getFieldKey(2));
        userId = paramJSON.optLong(getFieldKey(3));
        // A missing key yields an empty string before decoding; content and the three quoted
        // fields are decoded, while avatarUrl and ip are stored as received.
        content = AbstractBean.decode(paramJSON.optString(getFieldKey(4)));
        avatarUrl = paramJSON.optString(getFieldKey(5));
        likeCount = paramJSON.optLong(getFieldKey(6));
        // A date that DateUtil.parse rejects by throwing becomes the current time; if parse
        // returns null instead, null is stored.
        try {
            createTime = DateUtil.parse(paramJSON.optString(getFieldKey(7)));
        } catch (Exception e) {
            createTime = new Date();
        }

        floor = paramJSON.optInt(getFieldKey(8));
        // optBoolean gives false when the key is absent or not a boolean.
        anonymous = paramJSON.optBoolean(getFieldKey(9));
        quotedContent = AbstractBean.decode(paramJSON.optString(getFieldKey(10)));
        quotedName = AbstractBean.decode(paramJSON.optString(getFieldKey(11)));
        quotedAvatar = AbstractBean.decode(paramJSON.optString(getFieldKey(12)));
        try {
            updateTime = DateUtil.parse(paramJSON.optString(getFieldKey(13)));
        } catch (Exception e) {
            updateTime = new Date();
        }

        level = paramJSON.optInt(getFieldKey(14));
        ip = paramJSON.optString(getFieldKey(15));
        status = paramJSON.optInt(getFieldKey(16));
        // type comes from key 19; keys 17 and 18 are not read here.
        type = paramJSON.optInt(getFieldKey(19));
    }

    /**
     * Builds keys such as "TLSC7" for the creation time.
     */
    public String getFieldKey(int i) {
        return "TLSC" + i;
    }

    @Override
    public void clear() {
        content = null;
        avatarUrl = null;
        createTime = null;
        quotedContent = null;
        quotedName = null;
        quotedAvatar = null;
        updateTime = null;
        ip = null;
    }

    @Override
    public boolean equals(Object o){
        // Two comments with the same commentId are equal even if their content differs, so a
        // lookup with a copy whose id is 5 finds loaded comment 5; any other object falls back to
        // Object.equals.
        if(o != null && o instanceof TaskListComment){
            return ((TaskListComment)o).getCommentId() == commentId;
        }
        return super.equals(o);
    }
}

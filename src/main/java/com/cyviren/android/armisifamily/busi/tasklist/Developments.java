/*
 * Holds one record of twelve values (ids, text content, creation time, creator details, integer
 * codes and a resource string) and converts it between three forms: a JSONObject, a BeanMap read
 * by position, and an ordered list of SortableItem entries. The values are numbered 1 to 12, and
 * every conversion method gives each field the same number: id 1, taskListId 2, content 3,
 * createTime 4, creatorId 5, type 6, resourceUrl 7, taskId 8, messageType 9, creatorAvatar 10,
 * creatorFamilyRole 11, creatorNickName 12. Adding or reordering a field means updating all four
 * conversion methods together.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Developments extends BaseAgreementObj {

    private static final long serialVersionUID = 0;

    @Override
    public Map getMappingMap() {
        return null;
    }

    private long id;
    private long taskListId;
    private String content;
    private Date createTime;
    private long creatorId;
    private int type;
    private int messageType;
    private long taskId;
    private String resourceUrl;
    private String creatorAvatar;
    private int creatorFamilyRole;
    private String creatorNickName;

    public Developments() {

        super();
    }

    public Developments(JSONObject jo) {
        super(jo);

    }

    public Developments(AbstractBean.BeanMap mv, boolean decode) {
        super(mv, decode);

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(long taskListId) {
        this.taskListId = taskListId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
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

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject jo) {
        this.id = jo.optLong(getMappingName(1));
        this.taskListId = jo.optLong(getMappingName(2));
        this.content = decode(jo.optString(getMappingName(3)));
        this.createTime = DateUtil.parseDate(jo.optString(getMappingName(4)));
        this.creatorId = jo.optLong(getMappingName(5));
        this.type = jo.optInt(getMappingName(6));
        this.resourceUrl = jo.optString(getMappingName(7));
        this.taskId = jo.optLong(getMappingName(8));
        this.messageType = jo.optInt(getMappingName(9));
        this.creatorAvatar = jo.optString(getMappingName(10));
        this.creatorFamilyRole = jo.optInt(getMappingName(11));
        this.creatorNickName = jo.optString(getMappingName(12));
    }

    @Override
    public String getMappingName(int sn) {
        return "TLD" + sn;
    }

    @Override
    public JSONObject serializationObjToJSONObject() {
        Map map = new HashMap();
        map.put(getMappingName(1), this.id);
        map.put(getMappingName(2), this.taskListId);
        map.put(getMappingName(3), this.content);
        map.put(getMappingName(4), this.createTime);
        map.put(getMappingName(5), this.creatorId);
        map.put(getMappingName(6), this.type);
        map.put(getMappingName(7), this.resourceUrl);
        map.put(getMappingName(8), this.taskId);
        map.put(getMappingName(9), this.messageType);
        map.put(getMappingName(10), this.creatorAvatar);
        map.put(getMappingName(11), this.creatorFamilyRole);
        map.put(getMappingName(12), this.creatorNickName);
        return new JSONObject(map);
    }

    @Override
    public void setValuesWithMV(AbstractBean.BeanMap mv, boolean decode) {
        // Field names come from getMs() by position, so fields[i] holds slot i + 1. The array must
        // have at least twelve entries, or the later lookups throw.
        String[] fields = this.getMs();
        this.id = mv.getLong(fields[0]);
        this.taskListId = mv.getLong(fields[1]);
        String content = mv.getString(fields[2], null);
        this.content = (decode ? content : decode(content));
        String n = fields[3];
        // The creation time may arrive as a Date, which is used directly, or as text, which is
        // parsed. Any other value, including an absent one, falls back to the fixed "1900-01-01
        // 00:00:00" date, so createTime is always set.
        Object d = mv.get(n);
        if (d instanceof Date) {
            this.createTime = (Date) d;
        } else if (d instanceof String) {
            String temp = mv.getString(n, "1900-01-01 00:00:00");
            this.createTime = DateUtil.parseDate(temp);
        } else {
            this.createTime = DateUtil.parseDate("1900-01-01 00:00:00");
        }
        this.creatorId = mv.getLong(fields[4]);
        this.type = mv.getInt(fields[5]);
        // resourceUrl and creatorAvatar default to an empty string, while content and
        // creatorNickName default to null before decoding.
        this.resourceUrl = mv.getString(fields[6], "");
        this.taskId = mv.getLong(fields[7]);
        this.messageType = mv.getInt(fields[8]);
        this.creatorAvatar = mv.getString(fields[9], "");
        this.creatorFamilyRole = mv.getInt(fields[10]);
        String nickName = mv.getString(fields[11], null);
        this.creatorNickName = decode ? nickName : decode(nickName);
    }

    @Override
    public List getProtoBeanDef() {
        int len = 12;
        AbstractBean.WeakList list = new AbstractBean.WeakList(new ArrayList(len));
        List<SortableItem> items = list.getList();
        String alias = this.getMAlias();
        // The loop bounds keep priority within 1 to 12, so every item receives a value from one of
        // the numbered cases.
        for (int i = 0, priority = 1; priority <= len; priority++, i++) {
            SortableItem item = new SortableItem();
            items.add(item);
            item.priority = priority;
            item.key = alias + priority;
            switch (item.priority) {
                case 1:
                    item.value = this.id;
                    break;
                case 2:
                    item.value = this.taskListId;
                    break;
                case 3:
                    item.value = this.content;
                    break;
                case 4:
                    item.value = this.createTime;
                    break;
                case 5:
                    item.value = this.creatorId;
                    break;
                case 6:
                    item.value = this.type;
                    break;
                case 7:
                    item.value = this.resourceUrl;
                    break;
                case 8:
                    item.value = this.taskId;
                    break;
                case 9:
                    item.value = this.messageType;
                    break;
                case 10:
                    item.value = this.creatorAvatar;
                    break;
                case 11:
                    item.value = this.creatorFamilyRole;
                    break;
                case 12:
                    item.value = this.creatorNickName;
                    break;
                default:
                    break;
            }
        }
        return items;
    }

    @Override
    public String getMAlias() {
        return "TLD";
    }

}

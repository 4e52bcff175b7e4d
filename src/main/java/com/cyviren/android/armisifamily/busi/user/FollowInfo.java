/*
 * Holds one followed-user record and converts it to and from a keyed value map. setValuesWithMV
 * fills the fields by reading keys from getMs() in a fixed order with a moving cursor.
 * getProtoBeanDef emits the same eleven fields as items keyed by the "FLW" alias plus positions 1
 * to 11. usingEscape names the keys of remark, avatar and signature, the same three fields that
 * setValuesWithMV decodes when the map is not already unescaped.
 */
package com.cyviren.android.armisifamily.busi.user;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;
import com.cyviren.android.armisifamily.util.DateUtil;

/**
 * 
 * <p>
 * ClassName: com.cyviren.android.armisifamily.busi.user.FollowInfo
 * </p>
 * <p>
 * Description: 关注的人信息
 * </p>
 */
public class FollowInfo extends AbstractBean {
    private long userId;// 关注者
    private long friendId;// 被关注者
    private long groupId;// 关注分组ID
    private String remark;// 昵称
    private String avatar;// 头像
    private Date createdAt;// 关注的时间
    private String sortKey;// 排序
    private String signature;// 签名
    private boolean mutual;// 互相关注标记
    private int status;
    private int level;

    public FollowInfo() {
        super();
    }

    public FollowInfo(JSONObject j) {
        super(j);
    }

    public long getFriendId() {
        return friendId;
    }

    public int getLevel() {
        return level;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getStatus() {
        return status;
    }

    public boolean isMutual() {
        return mutual;
    }

    @Override
    public void setValuesWithMV(BeanMap m, boolean unescaped) {
        // The cursor order must match getProtoBeanDef, with userId at position 1 and level at
        // position 11, so inserting or moving a field means changing both methods together.
        String[] ms = getMs();
        int cursor = 0;
        this.userId = m.getLong(ms[cursor++]);
        this.friendId = m.getLong(ms[cursor++]);
        this.groupId = m.getLong(ms[cursor++]);
        final String key = ms[cursor++];
        // createdAt may arrive as a Date or a string; a null or any other type falls back to the
        // parsed value of "1900-01-01 00:00:00", so every branch assigns createdAt.
        Object value = m.get(key);
        if (value instanceof Date) {
            this.createdAt = (Date) value;
        } else if (value instanceof String) {
            String dateString = m.getString(key, "1900-01-01 00:00:00");
            this.createdAt = DateUtil.parseDate(dateString);
        } else {
            this.createdAt = DateUtil.parseDate("1900-01-01 00:00:00");
        }
        remark = m.getString(ms[cursor++],null);
        // Decoding is skipped when the caller says the values are already unescaped; remark and
        // avatar default to null, and that null is passed to decode as it is.
        if(!unescaped)remark = decode(remark);
        avatar = m.getString(ms[cursor++],null);
        if(!unescaped)avatar = decode(avatar);
        // sortKey is never decoded, which matches its absence from usingEscape; it and signature
        // default to an empty string.
        sortKey = m.getString(ms[cursor++],"");
        signature = m.getString(ms[cursor++],"");
        if(!unescaped)signature = decode(signature);
        // Any positive integer counts as mutual: 1 or 2 give true, while 0 or -1 give false.
        mutual = m.getInt(ms[cursor++])>0;
        status = m.getInt(ms[cursor++]);
        level = m.getInt(ms[cursor++]);
    }

    @Override
    public List getProtoBeanDef() {
        List l = new WeakList(new ArrayList(11)).getList();
        final String a = getMAlias();
        // Each item gets priority i and key alias plus i, e.g. "FLW4" for createdAt, and boxes the
        // matching field value.
        for (int i = 1, n = 11; i <= n; i++) {
            SortableItem item = new SortableItem();
            l.add(item);
            item.priority = i;
            item.key = new StringBuilder(a).append(i).toString();
            switch (i) {
                case 1:
                    item.value = this.userId;
                    break;
                case 2:
                    item.value = this.friendId;
                    break;
                case 3:
                    item.value = this.groupId;
                    break;
                case 4:
                    item.value = (Date) this.createdAt;
                    break;
                case 5:
                    item.value = remark;
                    break;
                case 6:
                    item.value = avatar;
                    break;
                case 7:
                    item.value = sortKey;
                    break;
                case 8:
                    item.value = signature;
                    break;
                case 9:
                    item.value = mutual;
                    break;
                case 10:
                    item.value = status;
                    break;
                case 11:
                    item.value = level;
                    break;
            }
        }
        return l;
    }

    @Override
    public String getMAlias() {
        return "FLW";
    }

    @Override
    public String[] usingEscape() {
        final String a = getMAlias();
        // Returns "FLW5", "FLW6" and "FLW8", the getProtoBeanDef keys of remark, avatar and
        // signature.
        return new String[] { new StringBuilder(a).append(5).toString(),
                new StringBuilder(a).append(6).toString(), new StringBuilder(a).append(8).toString() };
    }
}

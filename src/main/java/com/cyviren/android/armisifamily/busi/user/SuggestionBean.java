/*
 * Maps a user suggestion record onto the bean framework's keyed fields. Each key is the SUG alias
 * followed by a position from 1 to 6.
 */
package com.cyviren.android.armisifamily.busi.user;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.SortableItem;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户反馈的实体
 */
public class SuggestionBean extends AbstractBean {
    private long    suggestionId;
    private long    userId;
    private String  content;
    private String  contact;
    private Date    createdAt;
    private String  imageUrl;

    @Override
    public String getMAlias() {
        return "SUG";
    }

    @Override
    public String[] usingEscape() {
        String mn = getMAlias();
        // These keys, SUG3, SUG4 and SUG6, are content, contact and imageUrl, the three text
        // fields that setValuesWithMV decodes.
        String[] sus = {mn + 3, mn + 4, mn + 6 };
        return sus;
    }

    @Override
    public List getProtoBeanDef() {
        List list = new WeakList(new ArrayList(6)).getList();
        String mn = getMAlias();
        SortableItem sii;
        // Each item gets priority i+1 and key alias plus priority; for example, i=2 yields
        // priority 3, key SUG3 and value content.
        for (int i = 0; i < 6; i++) {
            sii = new SortableItem();
            list.add(sii);
            sii.priority = i + 1;
            sii.key = mn + sii.priority;
            switch (sii.priority) {
            case 1:
                sii.value = suggestionId;
                break;
            case 2:
                sii.value = userId;
                break;
            case 3:
                sii.value = content;
                break;
            case 4:
                sii.value = contact;
                break;
            case 5:
                sii.value = createdAt;
                break;
            case 6:
                sii.value = imageUrl;
                break;
            }
        }
        return list;
    }

    @Override
    public void setValuesWithMV(BeanMap msgMap, boolean valueSource) {
        // Keys are taken from getMs() strictly by position, so their order must match the field
        // order read below.
        String[] keys = getMs();
        int i = 0;
        suggestionId = msgMap.getLong(keys[i++]);
        userId = msgMap.getLong(keys[i++]);
        String temp = msgMap.getString(keys[i++], null);
        // When valueSource is true the text is kept as read; when false it is passed through
        // decode.
        content = valueSource ? temp : decode(temp);
        temp = msgMap.getString(keys[i++], null);
        contact = valueSource ? temp : decode(temp);
        String key = keys[i++];
        Object t = msgMap.get(key);
        // A Date is used directly and a String is parsed. Any other value, including a missing
        // key, falls back to 1900-01-01 00:00:00.
        if (t instanceof Date) {
            createdAt = (Date) t;
        } else if (t instanceof String) {
            createdAt = DateUtil.parse(msgMap.getString(key,
                    "1900-01-01 00:00:00"));
        } else {
            createdAt = DateUtil.parse("1900-01-01 00:00:00");
        }
        temp = msgMap.getString(keys[i++], null);
        imageUrl = valueSource ? temp : decode(temp);
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

}
